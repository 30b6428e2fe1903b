/*
 * Thin wrapper over the "prefs" preferences file; each getInstance call makes a new wrapper, but
 * all of them read and write the same file.
 */
package com.belvarel.minecraftvr.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings; a missing string is "", a missing boolean false
 */
public class Prefs {
    private SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static Prefs getInstance(Context context) {
        return new Prefs(context);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
