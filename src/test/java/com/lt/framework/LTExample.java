package com.lt.framework;

import com.tencent.tp.TssInfoPublisher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

import adlog.AdLogServer;

/**
 * Plays Unity's part: starts the game, calls a few statics and prints what they return and what
 * Unity receives (log tag "Unity"). Run with: mvn test -Dtest=LTExample
 */
@RunWith(RobolectricTestRunner.class)
public class LTExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        AdLogServer adLog = new AdLogServer(System.getProperty("lt.adLogService"));
        Robolectric.buildActivity(LTUnityPlayerActivity.class).setup();
        System.out.println("channel " + LTUnityCallNative.getChannelName() + ", version " + LTUnityCallNative.getAppVersionNumber());
        LTUnityCallNative.thirdpartAuthorize("", "http://127.0.0.1/");
        LTUnityCallNative.purchase("gems", "pack", "p1");
        TssInfoPublisher.publish(1, "tss-info");
        LTUnityCallNative.eventLogin("xiaomi", true);
        adLog.events.poll(10, TimeUnit.SECONDS);
        adLog.stop();
    }
}
