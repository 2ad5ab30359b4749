package com.torteren.phonelocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torteren.phonelocker.services.MyFirebaseMessagingService;
import com.torteren.phonelocker.ui.MainActivity;
import com.torteren.phonelocker.utils.SharedPrefs;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

public class PushNotificationTest extends PortalTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private static Intent message(String id, String title, String body) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("google.message_id", id).putExtra("from", "/topics/" + BuildConfig.NOTIFICATION_KEY)
                .putExtra("notification_body", body);
        return title == null ? intent : intent.putExtra("notification_title", title);
    }

    private List<Notification> deliver(Intent intent) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        ServiceController<MyFirebaseMessagingService> service =
                Robolectric.buildService(MyFirebaseMessagingService.class, intent).create();
        service.startCommand(0, 1);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void firstLaunchSubscribesToTheTopicOnce() {
        SharedPreferences topics = app.getSharedPreferences("com.google.firebase.messaging.topics", Context.MODE_PRIVATE);
        launch();
        assertTrue(topics.getBoolean(BuildConfig.NOTIFICATION_KEY, false));
        assertTrue(SharedPrefs.isBooleanSet(app, "SUBSCRIBED"));

        topics.edit().clear().commit();
        launch();
        assertFalse(topics.contains(BuildConfig.NOTIFICATION_KEY));
    }

    @Test
    public void dataMessagePostsANotificationOnce() {
        List<Notification> posted = deliver(message("m-1", "Payment due", "Pay by Friday"));
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Payment due", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pay by Friday", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        assertTrue(deliver(message("m-1", "Payment due", "Pay by Friday")).isEmpty());
        assertTrue(deliver(message("m-2", null, "No title")).isEmpty());
    }

    @Test
    public void rawBroadcastRecordsTheMessageId() {
        Intent broadcast = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "m-3").putExtra("notification_title", "Hi");
        app.sendBroadcast(broadcast);
        ShadowLooper.idleMainLooper();
        // The messaging service still shows the same message.
        assertEquals(1, deliver(message("m-3", "Hi", "Body")).size());

        app.sendBroadcast(broadcast);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowLog.getLogsForTag("FCM FMS Receiver").stream()
                .anyMatch(log -> log.msg.equals("getLastMessageId - Repeated")));
    }

    @Test
    public void newTokenIsLogged() {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-1");
        assertTrue(ShadowLog.getLogsForTag("FCM FMS NEW_TOKEN").stream().anyMatch(log -> log.msg.equals("token-1")));
    }
}
