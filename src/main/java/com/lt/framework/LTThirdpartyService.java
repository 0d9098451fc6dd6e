/*
 * Declares what a sales channel supplies: login, logout and role reporting, the quit dialog,
 * purchase with ticket restore and deletion, and the channel's id, name and feature switches.
 */
package com.lt.framework;

/**
 * A channel's account, role, purchase and switches, as LTUnityCallNative calls them.
 */
interface LTThirdpartyService {
    void login(String param, String hostStr);

    void logout();

    boolean canAutoLogin(String channelInfo);

    void userAgreedPrivacyAgreement();

    void createRole(String roleId, String roleName);

    void enterGame(int uid, int playerLevel, String playerName, String hostStr, String serviceId, boolean isTestServer);

    boolean showNativeQuitDialog();

    void purchase(String itemName, String itemDesc, String productId);

    void restorePurchase();

    /**
     * In LTXiaomiService the ticket is the one a PurchaseSuccess message reported, and deleting it
     * stops restorePurchase from resending it.
     */
    void deleteTicket(String ticket);

    void clearTickets();

    int getChannelID();

    String getChannelName();

    boolean useChannelAntiAddictionAndRealName();

    boolean getChatEnabled();

    boolean getBindMobileEnabled();

    boolean isRateEnabled();
}
