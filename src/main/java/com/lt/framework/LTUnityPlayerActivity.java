package com.lt.framework;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.unity3d.player.UnityPlayerActivity;

public class LTUnityPlayerActivity extends UnityPlayerActivity {
    /**
     * Taken from the window's insets once attached, on API 28 and up; null without a cutout.
     */
    public DisplayCutout displayCutout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LTUnityCallNative.setActivity(this);
        // A tapped push opens the game with its jump ("activity" or "ui", and a param), which waits
        // in LTGlobal until enterGame runs it.
        Intent intent = getIntent();
        String jump = intent.getStringExtra("jump");
        if (jump != null) {
            LTGlobal.gotoActivity = jump.equals("activity");
            LTGlobal.gotoUI = jump.equals("ui");
            LTGlobal.param = intent.getStringExtra("param");
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                displayCutout = insets.getDisplayCutout();
            }
        }
    }
}
