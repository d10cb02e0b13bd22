/*
 * Builds and posts a notification. The uri overload wraps the uri in a VIEW intent limited to this
 * app's package, then goes through the intent overload. On Android O and later the channel is
 * created before each build. A tap opens the intent as a new-task activity, and the notification
 * is dismissed when tapped.
 */
package com.milavan.bgx.accsmodule;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Shows push notifications on the "push" channel; tapping one opens the given intent, or the page
 * of the given route uri in this app. Without an intent the notification opens nothing.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "push";

    public void showNotification(Context context, int id, String title, String message, String uri) {
        // A null uri is swapped for a string before parsing, so Uri.parse always gets a non-null
        // argument.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri == null ? "" : uri));
        // Restricting the package means only this app's activities can resolve the route.
        intent.setPackage(context.getPackageName());
        showNotification(context, id, title, message, intent);
    }

    public void showNotification(Context context, int id, String title, String message, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // The notification id doubles as the request code, so each id keeps its own pending intent
        // and FLAG_UPDATE_CURRENT refreshes its extras. FLAG_IMMUTABLE is required from Android
        // 12.
        PendingIntent pending = intent == null ? null : PendingIntent.getActivity(context, id,
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // An icon of 0 means the app declares none; a small icon is required for the notification
        // to be posted.
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info;
        builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pending);
        // Posting again with the same id replaces the earlier notification instead of adding a new
        // one.
        manager.notify(id, builder.build());
    }
}
