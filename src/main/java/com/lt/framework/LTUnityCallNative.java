/*
 * Bridges calls from the Unity game layer to Android services, SDK hooks and a set of optional
 * service objects held in static fields. Each service is installed through its setter; while one
 * is null, the methods that depend on it fall back to a fixed default or do nothing. Device
 * queries read from the stored activity, so setActivity must run before them. Each analytics event
 * builds a shared parameter map, sends it as an async GET to adLogService, then forwards the same
 * event to the analytics service if one is set.
 */
package com.lt.framework;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.lta.hsahc.R;
import com.tencent.tersafe2.TP2Sdk;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public class LTUnityCallNative {

    /**
     * Optional channel service for login, purchases, tickets and channel feature flags; while
     * null, each of the many methods that check it returns its own default.
     */
    private static LTThirdpartyService thirdpartyService = null;
    private static LTAdAnalyzeService adAnalyzeService = null;
    private static LTAdjustService adAdjustService = null;
    private static LTRateService rateService = null;
    /**
     * Host activity used for package, locale, permission and cutout queries; null until
     * setActivity runs, and those methods dereference it without a check.
     */
    private static LTUnityPlayerActivity activity = null;
    /**
     * Stays empty until setUDID is called; its value goes into every event's "udid" parameter.
     */
    private static String udid = "";
    /**
     * The address ends in '?', so the event params can be appended directly as a query string. The
     * system property lt.adLogService points it elsewhere, such as a replacement on this machine.
     */
    private static String adLogService = System.getProperty("lt.adLogService", "https://adlog.example/v1/ad_callback?");
    /**
     * Event codes are strings because they are sent as query-parameter values in the "event"
     * field.
     */
    private static final String EventRegister = "1";
    private static final String EventLogin = "2";
    private static final String EventSetUserId = "3";
    private static final String EventPurchase = "4";
    private static final String EventUserLevelUpgrade = "5";
    private static final String EventCompleteTutorial = "6";

    public static void setActivity(LTUnityPlayerActivity unityActivity) {
        activity = unityActivity;
    }

    /**
     * The four service setters have package access, so only code in this package can install
     * services, while Unity reaches only the public methods.
     */
    static void setThirdpartyService(LTThirdpartyService service) {
        thirdpartyService = service;
    }

    static void setAdAnalyzeService(LTAdAnalyzeService service) {
        adAnalyzeService = service;
    }

    static void setAdjustService(LTAdjustService service) {
        adAdjustService = service;
    }

    static void setRateService(LTRateService service) {
        rateService = service;
    }

    /**
     * Stores the login session in LTGlobal, notifies the TP2Sdk login hook, then runs any pending
     * navigation before forwarding to the channel service.
     */
    @SuppressWarnings({"SameReturnValue", "unused"})
    public static void enterGame(int uid, int playerLevel, String playerName, String hostStr, String serviceId, boolean isTestServer) {
        // hostStr must be non-empty, since charAt(length - 1) throws on an empty string; a
        // trailing slash is added only when missing, so "api" becomes "api/" and "api/" is kept.
        if (hostStr.charAt(hostStr.length() - 1) == '/') {
            LTGlobal.ServerHost = hostStr;
        } else {
            LTGlobal.ServerHost = hostStr + "/";
        }
        LTGlobal.uid = uid;
        LTGlobal.playerLevel = playerLevel;
        LTGlobal.playerName = playerName;
        LTGlobal.isDebug = isTestServer;

        TP2Sdk.onUserLogin(0, 0, String.valueOf(uid), playerName);

        // A pending activity jump takes precedence over a pending UI jump; both reuse
        // LTGlobal.param.
        if (LTGlobal.gotoActivity) {
            LTTool.gotoActivity(LTGlobal.param);
        } else if (LTGlobal.gotoUI) {
            LTTool.gotoUI(LTGlobal.param);
        }
        // The channel service receives the raw hostStr, not the slash-normalized ServerHost.
        if (thirdpartyService != null) {
            thirdpartyService.enterGame(uid, playerLevel, playerName, hostStr, serviceId, isTestServer);
        }
    }

    /**
     * Returns "" if the package lookup throws; versionName itself may also be null.
     */
    public static String getAppVersionNumber() {
        String versionName = "";
        PackageManager packageManager = activity.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * With no channel service, rating, quit dialog, auto-login, chat and mobile binding all
     * default to enabled.
     */
    public static boolean isRateEnabled() {
        if (thirdpartyService != null) {
            return thirdpartyService.isRateEnabled();
        }
        return true;
    }

    /**
     * A configured rate service fully replaces the store-page fallback.
     */
    public static void goToRate() {
        if (rateService != null) {
            rateService.gotoRate();
            return;
        }

        // Opens the store listing for this package; if no app handles the market URI, the
        // exception is printed and the call does nothing.
        try {
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the primary configuration locale; getCountry returns "" when that locale has no
     * region.
     */
    public static String getCountryShortName() {
        return activity.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * The blocking Play services call returns null info when either exception is caught, which
     * yields "".
     */
    public static String getAAID() {
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
        } catch (IOException e) {
            Log.e("LTFramework", "AAID IO异常");
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            Log.e("LTFramework", "获取AAID异常");
        }
        if (adInfo != null) {
            return adInfo.getId();
        } else {
            return "";
        }
    }

    public static String getDeviceLanguage() {
        return activity.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * isPurchasing is set only when a channel service exists to carry out the purchase.
     */
    public static void purchase(String itemName, String itemDesc, String productId) {
        if (thirdpartyService != null) {
            LTGlobal.isPurchasing = true;
            thirdpartyService.purchase(itemName, itemDesc, productId);
        }
    }

    public static void restorePurchase() {
        if (thirdpartyService != null) {
            thirdpartyService.restorePurchase();

        }
    }

    public static void deleteTicket(String ticket) {
        if (thirdpartyService != null) {
            thirdpartyService.deleteTicket(ticket);
        }
    }

    public static void continueTicket(String ticket) {
    }

    public static void clearTickets() {
        if (thirdpartyService != null) {
            thirdpartyService.clearTickets();

        }
    }

    public static int getChannelLoginType() {
        return 0;
    }

    public static boolean showNativeQuitDialog() {
        if (thirdpartyService != null) {
            return thirdpartyService.showNativeQuitDialog();
        }
        return true;
    }

    /**
     * Only type 0, notification permission, is checked; every other type reports false.
     */
    public static boolean checkDeviceAuthority(int authorityType) {
        switch (authorityType) {
            case 0: // 通知
                return NotificationManagerCompat.from(activity).areNotificationsEnabled();
            default:
                return false;
        }
    }

    public static String getPushToken() {
        return LTGlobal.pushToken;
    }

    /**
     * Schedules a one-shot broadcast to LTNotificationReceiver delayedTime seconds from now, so
     * 3600 fires an hour later and wakes the device.
     */
    @SuppressWarnings("WeakerAccess")
    public static void addLocalNotication(String text, int delayedTime) {
        Calendar futureDate = Calendar.getInstance();
        futureDate.setTimeInMillis(System.currentTimeMillis());
        futureDate.add(Calendar.SECOND, delayedTime);
        // Uses Unity's current activity rather than the stored activity field.
        Activity activity = UnityPlayer.currentActivity;
        Intent notificationIntent = new Intent(activity, LTNotificationReceiver.class);
        notificationIntent.setClass(activity, LTNotificationReceiver.class);
        // PendingIntent matching ignores extras, so with the same data URI and request code 0,
        // each call matches the earlier intent. FLAG_UPDATE_CURRENT swaps in the new text, and the
        // alarm replaces the earlier one, leaving only the latest notification scheduled.
        notificationIntent.setData(Uri.parse(activity.getString(R.string.app_name)));
        notificationIntent.putExtra("msg", "play_hskay");
        notificationIntent.putExtra("content", text);
        PendingIntent broadcast = PendingIntent.getBroadcast(activity, 0, notificationIntent, PendingIntent
                .FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
        if (am != null) {
            am.set(AlarmManager.RTC_WAKEUP, futureDate.getTimeInMillis(), broadcast);
        }
    }

    /**
     * Normalizes the server host the same way enterGame does, then starts channel login with the
     * raw hostStr.
     */
    @SuppressWarnings("WeakerAccess")
    public static void thirdpartAuthorize(String param, String hostStr) {
        if (hostStr.charAt(hostStr.length() - 1) == '/') {
            LTGlobal.ServerHost = hostStr;
        } else {
            LTGlobal.ServerHost = hostStr + "/";
        }
        if (thirdpartyService != null) {
            thirdpartyService.login(param, hostStr);
        }
    }

    public static void createRole(String roleId, String roleName) {
        if (thirdpartyService != null) {
            thirdpartyService.createRole(roleId, roleName);
        }
    }

    public static void logout() {
        if (thirdpartyService != null) {
            thirdpartyService.logout();
        }
    }

    /**
     * Returns -1 as the channel ID when no channel service is set.
     */
    public static int getChannelID() {
        if (thirdpartyService != null) {
            return thirdpartyService.getChannelID();
        }
        return -1;
    }

    public static String getChannelName() {
        if (thirdpartyService != null) {
            return thirdpartyService.getChannelName();
        }
        return "";
    }

    public static boolean useChannelAntiAddictionAndRealName() {
        if (thirdpartyService != null) {
            return thirdpartyService.useChannelAntiAddictionAndRealName();
        }
        return false;
    }

    public static boolean canAutoLogin(String channelInfo) {
        if (thirdpartyService != null) {
            return thirdpartyService.canAutoLogin(channelInfo);
        }
        return true;
    }

    public static boolean getChatEnabled() {
        if (thirdpartyService != null) {
            return thirdpartyService.getChatEnabled();
        }
        return true;
    }

    /**
     * Returns "" on API levels above 28, and also on any call made while READ_PHONE_STATE is still
     * missing.
     */
    public static String getIMEIId() {
        String pseudoId = "";
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // Without the permission, this call only requests it and returns "", so a later
                // call can read the ID once the user grants it.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            1334);
                } else {
                    // Falls back to the Secure ANDROID_ID when the telephony device ID is null.
                    if (telephonyManager.getDeviceId() != null) {
                        pseudoId = telephonyManager.getDeviceId();
                    } else {
                        pseudoId = Settings.Secure.getString(activity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                }
                Log.i("LTFramework", "IMEI = : " + pseudoId);
            }
        }
        return pseudoId;
    }

    public static String getOAID() {
        return LTOAIDTool.getOAID();
    }

    public static void setUDID(String id) {
        udid = id;
    }

    public static String getUDID() {
        return udid;
    }

    public static String getAdjustAppToken() {
        if (adAdjustService != null) {
            return adAdjustService.getAdjustAppToken();
        }
        return "";
    }

    /**
     * The Adjust getters return null, not an empty value, when no Adjust service is set, so
     * callers must check for null.
     */
    public static long[] getAdjustAppSecret() {
        if (adAdjustService != null) {
            return adAdjustService.getAdjustAppSecret();
        }
        return null;
    }

    public static String[] getAdjustEventNames() {
        if (adAdjustService != null) {
            return adAdjustService.getAdjustEventNames();
        }
        return null;
    }

    public static String getAdjustDefaultTracker() {
        if (adAdjustService != null) {
            return adAdjustService.getAdjustDefaultTracker();
        }
        return null;
    }

    /**
     * Builds "left,top,right,bottom" from the cutout's safe insets in pixels, for example
     * "0,80,0,0". It returns "" below API 28 or when the activity has no cutout.
     */
    public static String getAndroidScreenSafeArea() {
        StringBuilder result = new StringBuilder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (activity.displayCutout != null) {
                Log.d("getSafeArea", "getBoundingRects:" + activity.displayCutout.getBoundingRects());
                result.append(activity.displayCutout.getSafeInsetLeft()).append(",");
                Log.d("getSafeArea", "getSafeInsetLeft:" + activity.displayCutout.getSafeInsetLeft());
                result.append(activity.displayCutout.getSafeInsetTop()).append(",");
                Log.d("getSafeArea", "getSafeInsetTop:" + activity.displayCutout.getSafeInsetTop());
                result.append(activity.displayCutout.getSafeInsetRight()).append(",");
                Log.d("getSafeArea", "getSafeInsetRight:" + activity.displayCutout.getSafeInsetRight());
                result.append(activity.displayCutout.getSafeInsetBottom());
                Log.d("getSafeArea", "getSafeInsetBottom:" + activity.displayCutout.getSafeInsetBottom());
            }
        }
        return result.toString();

    }

    public static void userAgreedPrivacyAgreement() {
        if (thirdpartyService != null) {
            thirdpartyService.userAgreedPrivacyAgreement();
        }
    }

    public static boolean getBindMobileEnabled() {
        if (thirdpartyService != null) {
            return thirdpartyService.getBindMobileEnabled();
        }
        return true;
    }

    /**
     * Each event* method follows the same order: common params, event code, a JSON "parameter"
     * string, the async GET to adLogService, then forwarding to the analytics service.
     */
    public static void eventRegister(String method, boolean isSuccess) {
        Map<String, String> params = createEventCommonParams();
        params.put("event", EventRegister);
        params.put("parameter", String.format("{\"platform\":\"%s\",\"isSuccess\":%b}", method, isSuccess));
        // Because createEventCommonParams calls getIMEIId, an event sent on API 28 or lower
        // without READ_PHONE_STATE also triggers the permission request.
        LTNetwork.sendGetAsync(adLogService, params);
        if (adAnalyzeService != null) {
            adAnalyzeService.eventRegister(method, isSuccess);
        }
    }

    public static void eventLogin(String method, boolean isSuccess) {
        Map<String, String> params = createEventCommonParams();
        params.put("event", EventLogin);
        params.put("parameter", String.format("{\"platform\":\"%s\",\"isSuccess\":%b}", method, isSuccess));
        LTNetwork.sendGetAsync(adLogService, params);
        if (adAnalyzeService != null) {
            adAnalyzeService.eventLogin(method, isSuccess);
        }
    }

    public static void eventSetUserId(String user) {
        Map<String, String> params = createEventCommonParams();
        params.put("event", EventSetUserId);
        params.put("parameter", String.format("{\"uid\":\"%s\"}", user));
        LTNetwork.sendGetAsync(adLogService, params);
        if (adAnalyzeService != null) {
            adAnalyzeService.eventSetUserId(user);
        }
    }

    /**
     * itemDesc goes into "itemType" and itemName into "itemName"; channel and currency come from
     * LTGlobal at send time.
     */
    public static void eventPurchase(String itemName, String itemDesc, String productId, float price, boolean isSuccess) {
        Map<String, String> params = createEventCommonParams();
        params.put("event", EventPurchase);
        // A fixed locale keeps the %d output as ASCII digits. value is price in hundredths
        // rounded to int, so 2.5 becomes 250. number is always 1.
        params.put("parameter", String.format(Locale.CHINA,
                "{\"itemType\":\"%s\",\"itemName\":\"%s\",\"itemId\":\"%s\",\"number\":%d,\"channel\":\"%s\",\"currency\":\"%s\",\"value\":%d,\"isSuccess\":%b}",
                itemDesc, itemName, productId, 1, LTGlobal.purchaseChannelName,
                LTGlobal.purchaseCurrency, Math.round(price * 100), isSuccess));
        LTNetwork.sendGetAsync(adLogService, params);
        if (adAnalyzeService != null) {
            adAnalyzeService.eventPurchase(itemName, itemDesc, productId, price, isSuccess);
        }
    }

    public static void eventUserLevelUpgrade(int level) {
        Map<String, String> params = createEventCommonParams();
        params.put("event", EventUserLevelUpgrade);
        // Uses the same fixed locale as eventPurchase so the level is formatted as ASCII digits.
        params.put("parameter", String.format(Locale.CHINA, "{\"level\":%d}", level));
        LTNetwork.sendGetAsync(adLogService, params);
        if (adAnalyzeService != null) {
            adAnalyzeService.eventUserLevelUpgrade(level);
        }
    }

    public static void eventCompleteTutorial(String tutorial) throws JSONException {
        Map<String, String> params = createEventCommonParams();
        params.put("event", EventCompleteTutorial);
        params.put("parameter", String.format("{\"tutorialName\":\"%s\"}", tutorial));
        LTNetwork.sendGetAsync(adLogService, params);
        if (adAnalyzeService != null) {
            adAnalyzeService.eventCompleteTutorial(tutorial);
        }
    }

    /**
     * Only forwarded to the analytics service; nothing is sent to adLogService.
     */
    public static void eventToutiaoCustomizeEvent(String name, String key, String value) {
        if (adAnalyzeService != null) {
            adAnalyzeService.eventToutiaoCustomizeEvent(name, key, value);
        }
    }

    /**
     * Returns a new map on each call, so adding the event-specific keys cannot leak into another
     * event.
     */
    private static Map<String, String> createEventCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("imei", getIMEIId());
        params.put("oaid", getOAID());
        // idfa and idfv are always sent empty from this platform, while channel is the fixed
        // "android".
        params.put("idfa", "");
        params.put("idfv", "");
        params.put("udid", getUDID());
        params.put("channel", "android");
        // "platform" carries the channel name, which is "" when no channel service is set.
        params.put("platform", getChannelName());
        return params;
    }
}
