package com.xiaomi.gamecenter.sdk;

import java.util.List;

/** Stand-in for the Xiaomi game SDK's init callback (see MiCommplatform). */
public interface OnInitProcessListener {
    void finishInitProcess(List<String> list, int returnCode);

    void onMiSplashEnd();
}
