package com.torteren.phonelocker;

import android.app.Application;

import com.google.firebase.FirebaseApp;

public class ReactKeygenApp extends Application {
    public static ReactKeygenApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Firebase must be initialised here, before FirebaseModule's static database reference is
        // first touched.
        FirebaseApp.initializeApp(this);
    }
}
