package com.bytedance.applog;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the Toutiao analytics SDK, an ad service that can't be had here. It logs each event it
 * gets, tag "AppLog".
 */
public class AppLog {
    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLog", event + " " + params);
    }
}
