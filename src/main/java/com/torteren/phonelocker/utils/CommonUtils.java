/*
 * Holds two helpers: one runs a JavaScript snippet inside a WebView, and the other turns a JSON
 * payload into a system notification that opens MainActivity when tapped.
 */
package com.torteren.phonelocker.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;

import androidx.core.app.NotificationCompat;

import com.torteren.phonelocker.R;
import com.torteren.phonelocker.ui.MainActivity;

import org.json.JSONObject;

public class CommonUtils {
    public static void evaluateJs(WebView webView, String value) {
        // The snippet becomes the body of an immediately invoked function, so its local variables
        // stay out of page scope; because the callback is null, any value it returns is dropped.
        webView.evaluateJavascript(
                "javascript: (function() {" + value + "})()", null);
    }

    public static void showNotification(Context ctx, JSONObject response) {
        try {
            PendingIntent pendingIntent = PendingIntent
                    .getActivity(
                            ctx, 0, new Intent(ctx, MainActivity.class),
                            PendingIntent.FLAG_IMMUTABLE);
            // Throws JSONException if notification_title or notification_body is missing; the
            // catch below then logs it and no notification appears.
            Notification notification = new NotificationCompat.Builder(
                    ctx, "channelId").setSmallIcon(R.drawable.app_icon)
                    .setContentTitle(response.getString("notification_title"))
                    .setContentText(response.getString("notification_body"))
                    .setContentIntent(pendingIntent).build();
            NotificationManager notificationManager = (NotificationManager) ctx
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O a notification only shows if its channel exists; creating the
                // same channel id again does not add a second channel.
                NotificationChannel notificationChannel = new NotificationChannel(
                        "channelId", response.getString("notification_title"), NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // Because the id is fixed at 101, each new notification replaces the previous one
            // instead of stacking.
            notificationManager.notify(101, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
