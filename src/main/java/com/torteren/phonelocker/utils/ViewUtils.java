/*
 * Thin wrappers for short toasts and debug logs.
 */
package com.torteren.phonelocker.utils;

import android.util.Log;
import android.widget.Toast;

import com.torteren.phonelocker.ReactKeygenApp;

public class ViewUtils {
    public static void showToast(String value) {
        // Uses the application held in ReactKeygenApp.instance, which must be set before any toast
        // is shown.
        Toast.makeText(ReactKeygenApp.instance, value, Toast.LENGTH_SHORT).show();
    }

    public static void logPrint(String tag, String content) {
        Log.d(tag, content);
    }
}
