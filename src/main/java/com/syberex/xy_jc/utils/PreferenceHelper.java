/*
 * Stores and reads string, int and boolean values in one private SharedPreferences file named by
 * the static PREFERENCE_NAME.
 */
package com.syberex.xy_jc.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper. Set PREFERENCE_NAME before constructing it.
 */
public class PreferenceHelper {
    public static String PREFERENCE_NAME;
    private final SharedPreferences sp;

    public PreferenceHelper(Context context) {
        // The name is read once here, so changing PREFERENCE_NAME later does not move an existing
        // instance to another file.
        sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once, so a get right after sees the new value, and
        // it writes the file in the background.
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
