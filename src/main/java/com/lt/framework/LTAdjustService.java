package com.lt.framework;

/**
 * The Adjust settings that LTUnityCallNative gives to Unity.
 */
interface LTAdjustService {
    String getAdjustAppToken();

    long[] getAdjustAppSecret();

    String[] getAdjustEventNames();

    String getAdjustDefaultTracker();
}
