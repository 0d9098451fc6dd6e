package com.tencent.tersafe2;

import android.util.Log;

/**
 * Stand-in for the anti-cheat SDK, which can't be had here. It has no cipher: decTssInfo hands the
 * info back as it came, and "-1" is its word for info it can't read.
 */
public class TP2Sdk {
    public static String decTssInfo(String info) {
        return info == null ? "-1" : info;
    }

    public static void onUserLogin(int accountType, int worldId, String openId, String roleId) {
        Log.i("TP2Sdk", "user login: " + openId + " " + roleId);
    }
}
