/*
 * Reads and writes the app's private preferences file "truckRoad" through one shared instance,
 * using the application object GlobalApplication keeps.
 */
package com.galnoza.repair.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnoza.repair.GlobalApplication;

/**
 * The app's settings store (login state and cached user fields).
 */
public class SharedPreferencesUtils {

    private static final SharedPreferencesUtils instance = new SharedPreferencesUtils();

    public static SharedPreferencesUtils getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        // Looked up on every call rather than cached, so it works only after
        // GlobalApplication.onCreate has set the instance; the platform returns the same
        // SharedPreferences object for the same name.
        return GlobalApplication.getInstance().getSharedPreferences("truckRoad", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background; readers in this process see the new value at
        // once.
        prefs().edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
