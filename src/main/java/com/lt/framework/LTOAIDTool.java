package com.lt.framework;

import android.content.Context;

import com.oaid.OAIDProvider;

public class LTOAIDTool {
    private static String oaid = "";

    /**
     * Asks the device's OAID provider once, at start, and keeps its answer.
     */
    static void init(Context context) {
        OAIDProvider.request(context, id -> {
            if (id != null) {
                oaid = id;
            }
        });
    }

    /**
     * Returns "" while the provider has given no OAID.
     */
    public static String getOAID() {
        return oaid;
    }
}
