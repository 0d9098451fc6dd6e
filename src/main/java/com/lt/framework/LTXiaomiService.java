/*
 * Implements the Xiaomi channel on MiCommplatform, reporting each SDK answer to Unity through
 * LTTool as LoginSuccess, LoginFailed, PurchaseSuccess or PurchaseFailed. A paid order's ticket is
 * written to SharedPreferences with its product id as value, and restorePurchase resends every
 * stored pair until deleteTicket or clearTickets removes it. SDK calls pass
 * UnityPlayer.currentActivity, so an activity must have been created first.
 */
package com.lt.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.Map;
import java.util.UUID;

/**
 * The Xiaomi channel, through the Xiaomi game SDK. Paid tickets are kept, across restarts, until the
 * game deletes them.
 */
class LTXiaomiService implements LTThirdpartyService {
    private static final int ChannelID = 3;
    private static final String ChannelName = "xiaomi";
    private final SharedPreferences tickets;

    LTXiaomiService(Context context) {
        tickets = context.getSharedPreferences("lt_xiaomi_tickets", Context.MODE_PRIVATE);
    }

    @Override
    public void login(String param, String hostStr) {
        MiCommplatform.getInstance().miLogin(UnityPlayer.currentActivity, (code, uid, session) -> {
            if (code == MiCommplatform.CODE_OK) {
                // uid and session are put into the JSON as they are; uid 42 with session s42 gives
                // {"uid":"42","session":"s42"}.
                LTTool.unitySendMessage("LoginSuccess", String.format("{\"uid\":\"%s\",\"session\":\"%s\"}", uid, session));
            } else {
                // Any code other than CODE_OK is sent as its number; a cancel arrives as -1.
                LTTool.unitySendMessage("LoginFailed", String.valueOf(code));
            }
        });
    }

    @Override
    public void logout() {
        MiCommplatform.getInstance().miLogout();
        LTTool.unitySendMessage("LogoutSuccess", "");
    }

    @Override
    public boolean canAutoLogin(String channelInfo) {
        return true;
    }

    @Override
    public void userAgreedPrivacyAgreement() {
        MiCommplatform.getInstance().onUserAgreed(UnityPlayer.currentActivity);
    }

    @Override
    public void createRole(String roleId, String roleName) {
        // A newly created role is reported at level 1.
        MiCommplatform.getInstance().submitRole(roleId, roleName, 1);
    }

    @Override
    public void enterGame(int uid, int playerLevel, String playerName, String hostStr, String serviceId, boolean isTestServer) {
        MiCommplatform.getInstance().submitRole(String.valueOf(uid), playerName, playerLevel);
    }

    @Override
    public boolean showNativeQuitDialog() {
        // Returns true at once, before the dialog answers, since the channel shows its own quit
        // dialog; only a CODE_OK answer finishes the task's activities and kills the process.
        MiCommplatform.getInstance().miAppExit(UnityPlayer.currentActivity, code -> {
            if (code == MiCommplatform.CODE_OK) {
                UnityPlayer.currentActivity.finishAffinity();
                Process.killProcess(Process.myPid());
            }
        });
        return true;
    }

    /**
     * Pays for productId under a new order id, the ticket.
     */
    @Override
    public void purchase(String itemName, String itemDesc, String productId) {
        // A random UUID per call, so buying the same product again gets a different ticket.
        String ticket = UUID.randomUUID().toString();
        MiCommplatform.getInstance().miUniPay(UnityPlayer.currentActivity, ticket, productId, code -> {
            // Cleared on every answer, paid or not.
            LTGlobal.isPurchasing = false;
            if (code == MiCommplatform.CODE_OK) {
                // Stored before Unity is told, so the ticket is still there for restorePurchase if
                // the process dies after payment.
                tickets.edit().putString(ticket, productId).apply();
                sendTicket(ticket, productId);
            } else {
                LTTool.unitySendMessage("PurchaseFailed", productId);
            }
        });
    }

    @Override
    public void restorePurchase() {
        // Nothing is removed here, so each restore resends the same tickets; the order is the
        // map's and not purchase order.
        for (Map.Entry<String, ?> entry : tickets.getAll().entrySet()) {
            sendTicket(entry.getKey(), (String) entry.getValue());
        }
    }

    private void sendTicket(String ticket, String productId) {
        LTTool.unitySendMessage("PurchaseSuccess", String.format("{\"ticket\":\"%s\",\"productId\":\"%s\"}", ticket, productId));
    }

    @Override
    public void deleteTicket(String ticket) {
        // Removing a ticket that is not stored changes nothing.
        tickets.edit().remove(ticket).apply();
    }

    @Override
    public void clearTickets() {
        tickets.edit().clear().apply();
    }

    @Override
    public int getChannelID() {
        return ChannelID;
    }

    @Override
    public String getChannelName() {
        return ChannelName;
    }

    @Override
    public boolean useChannelAntiAddictionAndRealName() {
        return true;
    }

    @Override
    public boolean getChatEnabled() {
        return true;
    }

    @Override
    public boolean getBindMobileEnabled() {
        return false;
    }

    @Override
    public boolean isRateEnabled() {
        return true;
    }
}
