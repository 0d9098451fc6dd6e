package com.oaid;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the device's OAID provider, a device service that can't be had here. It answers with
 * one id made for this device.
 */
public class OAIDProvider {
    public interface Listener {
        void onOAID(String oaid);
    }

    private static final String deviceOaid = UUID.randomUUID().toString();

    public static void request(Context context, Listener listener) {
        listener.onOAID(deviceOaid);
    }
}
