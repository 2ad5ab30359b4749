/*
 * Receives push-message broadcasts as a wakeful receiver and rebuilds a RemoteMessage from the
 * intent extras. It logs the message's data map as JSON and compares the message id with the one
 * stored under its own preference key. A repeated id is logged and dropped; a new id replaces the
 * stored one. Nothing is displayed here, and any exception while reading the message is only
 * logged.
 */
package com.torteren.phonelocker.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.google.firebase.messaging.RemoteMessage;
import com.torteren.phonelocker.utils.SharedPrefs;

import java.util.Map;

import org.json.JSONObject;

public class FirebaseBroadcastReceiver extends WakefulBroadcastReceiver {
    private static final String TAG = "FCM FMS Receiver";

    /**
     * Set from each message before the duplicate check; the comparison uses the stored preference,
     * not an earlier value of this field.
     */
    private String messageId;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e(TAG, "onMessageReceived");

        // Without extras there is nothing to rebuild a RemoteMessage from, so the broadcast is
        // ignored.
        if (intent == null || intent.getExtras() == null)
            return;

        RemoteMessage remoteMessage = new RemoteMessage(intent.getExtras());

        // Only messages with a non-empty data map are processed; a notification-only broadcast
        // falls through and stores no id.
        if (remoteMessage.getData() != null && !remoteMessage.getData().isEmpty()) {
            try {
                Map<String, String> params = remoteMessage.getData();
                JSONObject object = new JSONObject(params);
                Log.e(TAG, object.toString());

                messageId = remoteMessage.getMessageId();
                if (remoteMessage.getNotification() != null)
                    Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
                // Its own key, apart from MyFirebaseMessagingService's "LastMessageId", so the
                // service still shows a message that this receiver saw first.
                if (SharedPrefs.getStringValue("LastBroadcastMessageId", context).equals(messageId)) {
                    Log.e(TAG, "getLastMessageId - Repeated");
                    return;
                }

                // The id is stored only after the check, so the first delivery of an id is the one
                // that passes.
                SharedPrefs.setStringValue("LastBroadcastMessageId", messageId, context);
            } catch (Exception e) {
                Log.e(TAG, "Exception - " + e.getMessage());
            }
        }
    }
}
