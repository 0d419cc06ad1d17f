package com.dravitia.androidlibs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * Key-value storage in the app's SharedPreferences, and app facts.
 */
public class PlatformUtils {
    protected static PlatformUtils instance = new PlatformUtils();

    public static PlatformUtils getInstance() {
        return instance;
    }

    /**
     * Read at each call: the application can change (a new one per Robolectric test).
     */
    protected SharedPreferences getPreferences() {
        return PluginHelper.getApplicationContext().getSharedPreferences("dravitia_platform", Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key.
     */
    public void save(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following load already sees the value.
        editor.apply();
    }

    public String load(String key) {
        // Null when the key was never saved or was removed.
        return getPreferences().getString(key, null);
    }

    public String getApplicationName(Context context) {
        // Uses the given context, not PluginHelper's application.
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
