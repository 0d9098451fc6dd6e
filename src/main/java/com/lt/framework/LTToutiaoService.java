/*
 * Maps each analytics event onto a Toutiao event name and a flat JSON object of key-value pairs,
 * built by one varargs helper and handed to AppLog.onEventV3.
 */
package com.lt.framework;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the ad-attribution events, with their values, to the Toutiao analytics SDK.
 */
class LTToutiaoService implements LTAdAnalyzeService {
    /**
     * keysAndValues alternates key, value: an odd count throws ArrayIndexOutOfBoundsException at
     * the last key, a non-String key throws ClassCastException, and a repeated key keeps its last
     * value.
     */
    private static void onEvent(String event, Object... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        AppLog.onEventV3(event, new JSONObject(params));
    }

    @Override
    public void eventRegister(String method, boolean isSuccess) {
        onEvent("register", "method", method, "is_success", isSuccess);
    }

    @Override
    public void eventLogin(String method, boolean isSuccess) {
        onEvent("log_in", "method", method, "is_success", isSuccess);
    }

    @Override
    public void eventSetUserId(String user) {
        onEvent("set_user_id", "user_id", user);
    }

    @Override
    public void eventPurchase(String itemName, String itemDesc, String productId, float price, boolean isSuccess) {
        // The float price goes in as given, with the currency read from LTGlobal at call time, so
        // 2.5 in CNY is sent as currency_amount 2.5 and currency CNY.
        onEvent("purchase", "content_type", itemDesc, "content_name", itemName, "content_id", productId,
                "currency", LTGlobal.purchaseCurrency, "currency_amount", price, "is_success", isSuccess);
    }

    @Override
    public void eventUserLevelUpgrade(int level) {
        onEvent("update_level", "level", level);
    }

    @Override
    public void eventCompleteTutorial(String tutorial) {
        onEvent("complete_tutorial", "tutorial", tutorial);
    }

    @Override
    public void eventToutiaoCustomizeEvent(String name, String key, String value) {
        onEvent(name, key, value);
    }
}
