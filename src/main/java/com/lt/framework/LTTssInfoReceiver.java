/*
 * Takes info messages from TssInfoPublisher and runs each through TP2Sdk.decTssInfo; type 1
 * results are logged and sent to Unity as MTPAddData, type 2 results are only logged, other types
 * are ignored.
 */
package com.lt.framework;

import android.util.Log;

import com.tencent.tersafe2.TP2Sdk;
import com.tencent.tp.TssInfoPublisher;

public class LTTssInfoReceiver implements TssInfoPublisher.TssInfoReceiver {
    @Override
    public void onReceive(int type, String message) {
        if (type==1) {
            String decInfo = TP2Sdk.decTssInfo(message);
            // A result of "-1" ends handling, so nothing is logged or sent.
            if(decInfo.equals("-1")) return;
            Log.d("MTP","[Java TSS INFO]:"+type+"|"+decInfo);
            LTTool.unitySendMessage("MTPAddData",decInfo);
        }
        else if(type==2)
        {
            String decInfo = TP2Sdk.decTssInfo(message);
            if(decInfo.equals("-1")) return;
            Log.d("MTP","[Java TSS INFO]:"+type+"|"+decInfo);
        }
    }
}
