/*
 * Reads and writes values by key in one private preferences file, fetched from the AppManager
 * context on every call. The setters store strings, ints, booleans and longs, and each getter
 * takes a caller default or uses a fixed one.
 */
package com.talravel.app.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talravel.app.android.app.AppManager;

/**
 * The app's preferences, in one SharedPreferences file of the application context.
 * Missing values read as "", -1, -1L and false unless a default is given.
 */
public class SharedPrefsUtils {
    private static final String NAME = "talravel_prefs";

    /**
     * Looked up anew on each call rather than held in a field; the name and MODE_PRIVATE must stay
     * the same, or values stored earlier are no longer found.
     */
    private static SharedPreferences prefs() {
        return AppManager.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setString(String key, String value) {
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // get right after a set sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        return getInt(key, -1);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }
}
