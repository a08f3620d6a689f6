/*
 * Keeps string values in a private SharedPreferences file named "qcfx_sdk" behind a static
 * instance. init must run before any call through instance; until then instance is null. Calling
 * init again replaces the instance.
 */
package com.torsatro.qcfx.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkStorage {

    public static SdkStorage instance;
    private final SharedPreferences preferences;

    private SdkStorage(Context context) {
        preferences = context.getSharedPreferences("qcfx_sdk", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new SdkStorage(context);
    }

    public String getString(String key) {
        // A missing key gives "" rather than null.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
