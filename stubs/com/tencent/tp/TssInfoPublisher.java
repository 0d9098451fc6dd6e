package com.tencent.tp;

/**
 * Stand-in for the anti-cheat SDK's info publisher, which can't be had here. publish plays the SDK's
 * part: it hands one piece of info to the registered receiver.
 */
public class TssInfoPublisher {
    public interface TssInfoReceiver {
        void onReceive(int type, String message);
    }

    private static TssInfoReceiver receiver;

    public static void register(TssInfoReceiver infoReceiver) {
        receiver = infoReceiver;
    }

    public static void publish(int type, String info) {
        if (receiver != null) {
            receiver.onReceive(type, info);
        }
    }
}
