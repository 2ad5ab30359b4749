// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: Google Play services and FCM's
// servers are not on these machines, so a topic subscription is kept on the phone, in the
// preferences file TOPICS of the default FirebaseApp's context.
package com.google.firebase.messaging;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseMessaging {
    static final String TOPICS = "com.google.firebase.messaging.topics";

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    public static FirebaseMessaging getInstance() {
        // A new object each call, where the real getInstance gives one shared instance; both use
        // the same preferences file.
        return new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
    }

    /** Succeeds once the topic is kept as subscribed. */
    public Task<Void> subscribeToTopic(String topic) {
        context.getSharedPreferences(TOPICS, Context.MODE_PRIVATE).edit().putBoolean(topic, true).commit();
        return Tasks.forResult(null);
    }
}
