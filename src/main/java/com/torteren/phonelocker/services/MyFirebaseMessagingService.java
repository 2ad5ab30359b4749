/*
 * Handles push messages delivered while the messaging service runs. A message with a non-empty
 * data map is logged as JSON and checked against the last stored message id. If the id is new, it
 * is saved and the JSON is passed to CommonUtils.showNotification. The id is saved before showing,
 * so a second delivery with the same id returns early. New tokens are only logged.
 */
package com.torteren.phonelocker.services;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torteren.phonelocker.utils.CommonUtils;
import com.torteren.phonelocker.utils.SharedPrefs;

import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM FMS";

    private String messageId = null;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        try {
            Log.e("FCM FMS Service", "onMessageReceived");

            // Messages with an empty data map, such as pure notification messages, are neither
            // deduplicated nor shown here.
            if (!remoteMessage.getData().isEmpty()) {
                Map<String, String> params = remoteMessage.getData();
                JSONObject object = new JSONObject(params);
                Log.e(TAG, object.toString());

                messageId = remoteMessage.getMessageId();
                if (remoteMessage.getNotification() != null)
                    Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

                // Example: two deliveries with id 7. The first stores 7 and shows a notification;
                // the second matches the stored 7 and returns.
                if (SharedPrefs.getStringValue("LastMessageId", getApplicationContext()).equals(messageId)) {
                    Log.e(TAG, "getLastMessageId - Repeated");
                    return;
                }

                SharedPrefs.setStringValue("LastMessageId", messageId, getApplicationContext());

                CommonUtils.showNotification(getApplicationContext(), object);
            }
        } catch (Exception e) {
            // Catching every exception means a malformed message is logged instead of ending the
            // callback with an error.
            Log.e(TAG, "Exception - " + e.getMessage());
        }

    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d("FCM FMS NEW_TOKEN", s);
    }
}
