package com.xiaomi.push;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the push service, which can't be had here. There is no push server, so register hands
 * back a registration token made on this device.
 */
public class PushClient {
    private static String token;

    public static String register(Context context) {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
