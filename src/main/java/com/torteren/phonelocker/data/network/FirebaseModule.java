package com.torteren.phonelocker.data.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.torteren.phonelocker.BuildConfig;
import com.torteren.phonelocker.utils.SharedPrefs;

public class FirebaseModule {
    /**
     * Resolved when the class loads, so the default FirebaseApp must already exist at that point.
     */
    private static final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("version");

    /**
     * Each call adds another persistent listener. onStateChange runs on every change whose value
     * beats VERSION_CODE, e.g. remote 11 against local 10.
     */
    public static void updateApp(Runnable onStateChange) {
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                try {
                    if (snapshot.exists()) {
                        // A non-numeric value throws here and is only logged.
                        Long versionCode = snapshot.getValue(Long.class);
                        if (versionCode != null) {
                            if (versionCode > BuildConfig.VERSION_CODE) {
                                onStateChange.run();
                            }
                        }
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                error.toException().printStackTrace();
            }
        });
    }

    public static void firebaseSubscription(Context context) {
        // The flag is stored only after a successful subscribe, so a failed attempt is retried on
        // the next call.
        if (!SharedPrefs.isBooleanSet(context, "SUBSCRIBED")) {
            FirebaseMessaging.getInstance().subscribeToTopic(BuildConfig.NOTIFICATION_KEY).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    SharedPrefs.setABoolean(context, "SUBSCRIBED", true);
                }
            });
        }
    }
}
