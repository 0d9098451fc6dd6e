/*
 * Drives the framework as Unity would, under Robolectric, through LTUnityCallNative's statics, and
 * checks what reaches Unity by reading back the log lines written under tag "Unity". Tests start
 * LTUnityPlayerActivity where a call needs UnityPlayer.currentActivity, and MiCommplatform's test
 * hooks choose the login and payment answers. Ad-log events are caught by an AdLogServer listening
 * at the address in the lt.adLogService system property.
 */
package com.lt.framework;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.DisplayCutout;

import com.tencent.tp.TssInfoPublisher;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import adlog.AdLogServer;

@RunWith(RobolectricTestRunner.class)
public class LTFrameworkTest {
    /**
     * Runs the activity through create, start and resume, so onCreate registers it and reads any
     * jump extras before the test calls in.
     */
    private static LTUnityPlayerActivity start(Intent intent) {
        return Robolectric.buildActivity(LTUnityPlayerActivity.class, intent).setup().get();
    }

    /**
     * Returns the messages logged under tag, in order; for "Unity" each is one UnitySendMessage
     * call written as object.method(message).
     */
    private static List<String> unity(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void startInitsTheSdkAndHandsTheActivityOn() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LTXiaomiApplication);
        // Drains the main looper so a toast posted to it at startup is shown before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小米SDK 初始化成功", ShadowToast.getTextOfLatestToast());
        start(null);
        assertEquals("1.0.0", LTUnityCallNative.getAppVersionNumber());
        assertEquals("xiaomi", LTUnityCallNative.getChannelName());
        assertFalse(LTUnityCallNative.getPushToken().isEmpty());
    }

    @Test
    public void tssInfoOfType1AloneReachesUnity() {
        TssInfoPublisher.publish(1, "abc");
        // Only type 1 with non-null info is expected to reach Unity; the null and type-2 publishes
        // must send nothing.
        TssInfoPublisher.publish(1, null);
        TssInfoPublisher.publish(2, "logged");
        assertEquals(List.of("LTFramework.MTPAddData(abc)"), unity("Unity"));
    }

    @Test
    public void enterGameRunsThePendingJumpOnce() {
        start(new Intent().putExtra("jump", "ui").putExtra("param", "shop"));
        LTUnityCallNative.enterGame(7, 3, "kai", "http://host/", "s1", false);
        LTUnityCallNative.enterGame(7, 3, "kai", "http://host", "s1", false);
        assertEquals("http://host/", LTGlobal.ServerHost);
        assertEquals(List.of("LTFramework.GotoUI(shop)"), unity("Unity"));
    }

    @Test
    public void loginSendsTheAccountOrTheFailure() {
        start(null);
        MiCommplatform.setAccountForTest("42", "s42");
        LTUnityCallNative.thirdpartAuthorize("", "http://host");
        // A null account makes the login answer CODE_CANCEL, which arrives as LoginFailed(-1).
        MiCommplatform.setAccountForTest(null, null);
        LTUnityCallNative.thirdpartAuthorize("", "http://host");
        assertEquals(List.of("LTFramework.LoginSuccess({\"uid\":\"42\",\"session\":\"s42\"})",
                "LTFramework.LoginFailed(-1)"), unity("Unity"));
    }

    @Test
    public void paidTicketsAreKeptUntilDeletedAndUnpaidOnesNever() throws Exception {
        start(null);
        MiCommplatform.setPaidForTest(false);
        LTUnityCallNative.purchase("gems", "pack", "p1");
        // An unpaid order stores no ticket, so this restore sends no PurchaseSuccess.
        LTUnityCallNative.restorePurchase();
        assertEquals(List.of("LTFramework.PurchaseFailed(p1)"), unity("Unity"));
        MiCommplatform.setPaidForTest(true);
        LTUnityCallNative.purchase("gems", "pack", "p2");
        LTUnityCallNative.restorePurchase();
        List<String> sent = unity("Unity");
        // Three messages: PurchaseFailed(p1), the paid p2 ticket, and the same ticket resent by
        // restorePurchase.
        assertEquals(3, sent.size());
        assertEquals(sent.get(1), sent.get(2));
        // Cuts off the leading object.method( and the trailing ) to parse the JSON argument.
        JSONObject ticket = new JSONObject(sent.get(1).substring(sent.get(1).indexOf('{'), sent.get(1).length() - 1));
        assertEquals("p2", ticket.getString("productId"));
        LTUnityCallNative.deleteTicket(ticket.getString("ticket"));
        LTUnityCallNative.restorePurchase();
        // After the ticket is deleted the restore sends nothing, so the count stays at three.
        assertEquals(3, unity("Unity").size());
        assertFalse(LTGlobal.isPurchasing);
    }

    @Test
    public void eventsReachTheAdLogAndTheAnalyticsService() throws Exception {
        AdLogServer server = new AdLogServer(System.getProperty("lt.adLogService"));
        try {
            start(null);
            LTUnityCallNative.eventPurchase("gems", "pack", "p1", 2.5f, true);
            String event = server.events.poll(10, TimeUnit.SECONDS);
            // A price of 2.5 is expected in the ad-log query as value 250, a hundred times larger,
            // together with event=4, platform=xiaomi and the device's OAID.
            for (String part : new String[]{"event=4", "platform=xiaomi", "oaid=" + LTUnityCallNative.getOAID(), "\"value\":250,"}) {
                assertTrue(event, event.contains(part));
            }
        } finally {
            server.stop();
        }
        // Checked against the AppLog line, which prints the event name followed by the JSON of its
        // one key and value.
        LTUnityCallNative.eventToutiaoCustomizeEvent("open_bag", "slot", "3");
        assertTrue(unity("AppLog").contains("open_bag {\"slot\":\"3\"}"));
    }

    @Test
    public void adjustSettingsComeFromTheResources() {
        assertEquals("YOUR_ADJUST_APP_TOKEN", LTUnityCallNative.getAdjustAppToken());
        assertArrayEquals(new long[]{1, 0, 0, 0, 0}, LTUnityCallNative.getAdjustAppSecret());
        assertEquals(3, LTUnityCallNative.getAdjustEventNames().length);
    }

    @Test
    public void localNotificationIsPostedWhenItsAlarmFires() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        start(null);
        LTUnityCallNative.addLocalNotication("come back", 60);
        // Fires the alarm at once by sending its PendingIntent, instead of waiting out the 60
        // given to addLocalNotication.
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("come back", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(LTUnityPlayerActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void safeAreaComesFromTheCutout() {
        LTUnityPlayerActivity activity = start(null);
        // Insets of left 0, top 80, right 0 and bottom 0 are expected back as "0,80,0,0", in left,
        // top, right, bottom order.
        activity.displayCutout = new DisplayCutout(Insets.of(0, 80, 0, 0), null, null, null, null);
        assertEquals("0,80,0,0", LTUnityCallNative.getAndroidScreenSafeArea());
    }

    @Test
    public void imeiIsReadOnlyUpToApi28AndWithThePermission() {
        LTUnityPlayerActivity activity = start(null);
        // At the default API level, before SDK_INT is lowered, an empty string is expected.
        assertEquals("", LTUnityCallNative.getIMEIId());
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            assertEquals("", LTUnityCallNative.getIMEIId());
            // At API 28 without READ_PHONE_STATE the call returns empty and asks for the
            // permission, expected with request code 1334.
            assertEquals(1334, shadowOf(activity).getLastRequestedPermission().requestCode);
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            ShadowTelephonyManager phone = shadowOf(activity.getSystemService(TelephonyManager.class));
            phone.setDeviceId("dev1");
            assertEquals("dev1", LTUnityCallNative.getIMEIId());
            phone.setDeviceId(null);
            // With the permission but no device id, the ANDROID_ID setting is expected instead.
            assertEquals(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID),
                    LTUnityCallNative.getIMEIId());
        } finally {
            // SDK_INT is static and shared with later tests, so it is reset even when an assertion
            // fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
