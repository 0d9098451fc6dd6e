/*
 * Declares the ad-attribution events to report: sign-up and login with method and outcome, user
 * id, purchase with price and outcome, level reached, finished tutorial, and one custom key-value
 * event.
 */
package com.lt.framework;

import org.json.JSONException;

/**
 * The analytics service that LTUnityCallNative hands the ad-attribution events to.
 */
interface LTAdAnalyzeService {
    void eventRegister(String method, boolean isSuccess);

    void eventLogin(String method, boolean isSuccess);

    void eventSetUserId(String user);

    void eventPurchase(String itemName, String itemDesc, String productId, float price, boolean isSuccess);

    void eventUserLevelUpgrade(int level);

    void eventCompleteTutorial(String tutorial) throws JSONException;

    void eventToutiaoCustomizeEvent(String name, String key, String value);
}
