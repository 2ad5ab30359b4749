package com.torteren.phonelocker.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own flags and values, in one private preferences file.
 */
public class SharedPrefs {
    private static final String PREFS_NAME = "PhoneLockerPrefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isBooleanSet(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setABoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Gives "" when nothing is stored, so callers can call equals on the result.
     */
    public static String getStringValue(String key, Context context) {
        return prefs(context).getString(key, "");
    }

    public static void setStringValue(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }
}
