package com.lt.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class LTTool {
    // The Unity game object that receives the framework's messages.
    static final String UnityObject = "LTFramework";
    // The application, so toasts show before any activity exists.
    static Context context = null;

    public static void unitySendMessage(String method, String message) {
        UnityPlayer.UnitySendMessage(UnityObject, method, message);
    }

    /**
     * Hands the pending jump to Unity and clears it, so it runs once.
     */
    public static void gotoActivity(String param) {
        LTGlobal.gotoActivity = false;
        LTGlobal.param = "";
        unitySendMessage("GotoActivity", param);
    }

    public static void gotoUI(String param) {
        LTGlobal.gotoUI = false;
        LTGlobal.param = "";
        unitySendMessage("GotoUI", param);
    }

    public static void showToastTips(String text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }
}
