/*
 * Sets up process-wide services in onCreate: it stores itself as LTTool's context, starts
 * MiCommplatform with the app id and key, hands service objects to LTUnityCallNative, registers
 * the TSS info receiver, initializes LTOAIDTool and saves the push token.
 */
package com.lt.framework;

import android.app.Application;

import com.tencent.tp.TssInfoPublisher;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.push.PushClient;

import java.util.List;

public class LTXiaomiApplication extends Application {

    static final String AppId="YOUR_APP_ID";
    static final String AppKey="YOUR_APP_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        LTTool.context = this;
        MiAppInfo info = new MiAppInfo();
        info.setAppId(AppId);
        info.setAppKey(AppKey);
        MiCommplatform.Init(this, info, new OnInitProcessListener() {

            @Override
            public void finishInitProcess(List<String> list, int returnCode) {
                // Any return code other than CODE_OK is reported as a failed init.
                LTTool.showToastTips(returnCode == MiCommplatform.CODE_OK ? "小米SDK 初始化成功" : "小米SDK 初始化失败");
            }

            @Override
            public void onMiSplashEnd() {
            }
        });
        LTUnityCallNative.setThirdpartyService(new LTXiaomiService(this));
        LTUnityCallNative.setAdAnalyzeService(new LTToutiaoService());
        LTUnityCallNative.setAdjustService(new LTAdjustResourceService(this));
        // After this call, published TSS info is delivered to LTTssInfoReceiver.onReceive.
        TssInfoPublisher.register(new LTTssInfoReceiver());
        LTOAIDTool.init(this);
        // The value returned by PushClient.register is kept in LTGlobal.pushToken.
        LTGlobal.pushToken = PushClient.register(this);
    }
}
