/*
 * Reads the Adjust token, secret, event names and default tracker from the app's resources on each
 * call; only the Resources handle, taken from the context at construction, is kept.
 */
package com.lt.framework;

import android.content.Context;
import android.content.res.Resources;

import com.lta.hsahc.R;

/**
 * The Adjust settings, from the app's resources.
 */
class LTAdjustResourceService implements LTAdjustService {
    private final Resources resources;

    LTAdjustResourceService(Context context) {
        resources = context.getResources();
    }

    @Override
    public String getAdjustAppToken() {
        return resources.getString(R.string.adjust_app_token);
    }

    /**
     * The secret id followed by its four info numbers.
     */
    @Override
    public long[] getAdjustAppSecret() {
        // Each entry must be a decimal long, or Long.parseLong throws NumberFormatException out of
        // this method; the result is as long as the resource array, so entries "7","1","2","3","4"
        // give {7,1,2,3,4}.
        String[] numbers = resources.getStringArray(R.array.adjust_app_secret);
        long[] secret = new long[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            secret[i] = Long.parseLong(numbers[i]);
        }
        return secret;
    }

    @Override
    public String[] getAdjustEventNames() {
        return resources.getStringArray(R.array.adjust_event_names);
    }

    @Override
    public String getAdjustDefaultTracker() {
        return resources.getString(R.string.adjust_default_tracker);
    }
}
