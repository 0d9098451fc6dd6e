package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;

/**
 * Stand-in for the Xiaomi game SDK, a sign-in and billing service that can't be had here. It answers
 * a login "cancelled", a payment "unpaid" and the exit dialog "stay", unless a test's own call sets a
 * signed-in account or a paid result.
 */
public class MiCommplatform {
    public static final int CODE_OK = 0;
    public static final int CODE_CANCEL = -1;
    public static final int CODE_UNPAID = -2;
    private static final MiCommplatform instance = new MiCommplatform();
    private static String accountUid = null;
    private static String accountSession = null;
    private static boolean paid = false;

    public interface LoginListener {
        void finishLogin(int code, String uid, String session);
    }

    public interface PayListener {
        void finishPay(int code);
    }

    public interface ExitListener {
        void onExit(int code);
    }

    public static void Init(Context context, MiAppInfo info, OnInitProcessListener listener) {
        listener.finishInitProcess(new ArrayList<>(), CODE_OK);
        listener.onMiSplashEnd();
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** A test's own call: the account that the next logins sign in, or null to cancel them. */
    public static void setAccountForTest(String uid, String session) {
        accountUid = uid;
        accountSession = session;
    }

    /** A test's own call: whether the next payments are paid. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    public void onUserAgreed(Activity activity) {
    }

    public void miLogin(Activity activity, LoginListener listener) {
        if (accountUid == null) {
            listener.finishLogin(CODE_CANCEL, null, null);
        } else {
            listener.finishLogin(CODE_OK, accountUid, accountSession);
        }
    }

    public void miLogout() {
    }

    public void submitRole(String roleId, String roleName, int level) {
    }

    public void miUniPay(Activity activity, String orderId, String productCode, PayListener listener) {
        listener.finishPay(paid ? CODE_OK : CODE_UNPAID);
    }

    public void miAppExit(Activity activity, ExitListener listener) {
        listener.onExit(CODE_CANCEL);
    }
}
