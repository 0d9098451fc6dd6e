/*
 * Turns a fired alarm broadcast into a visible notification titled with the app name, whose text
 * is the intent's "content" extra; on API 26 and up the notification channel is created first.
 */
package com.lt.framework;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lta.hsahc.R;

/**
 * Posts the local notification that addLocalNotication's alarm carries; a tap on it opens the game.
 */
public class LTNotificationReceiver extends BroadcastReceiver {
    private static final String ChannelId = "lt_local_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.app_name);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from API 26; creating one with an id that already exists does
            // not add a second channel, so this runs on every receive.
            manager.createNotificationChannel(new NotificationChannel(ChannelId, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, ChannelId);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent open = new Intent(context, LTUnityPlayerActivity.class);
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(intent.getStringExtra("content"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
        // The fixed id 1 makes each new alarm replace a notification still showing instead of
        // adding another.
        manager.notify(1, builder.build());
    }
}
