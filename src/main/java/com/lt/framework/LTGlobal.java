package com.lt.framework;

/**
 * Values the framework shares: the player that entered the game, the pending jump that a tapped push
 * asked for, and the purchase state.
 */
public class LTGlobal {
    public static String ServerHost = "";
    public static int uid = 0;
    public static int playerLevel = 0;
    public static String playerName = "";
    public static boolean isDebug = false;
    public static boolean gotoActivity = false;
    public static boolean gotoUI = false;
    public static String param = "";
    public static boolean isPurchasing = false;
    public static String pushToken = "";
    public static String purchaseChannelName = "xiaomi";
    public static String purchaseCurrency = "CNY";
}
