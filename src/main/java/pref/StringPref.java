/*
 * Binds one String key of a SharedPreferences file to its default, so callers read and write it
 * without repeating either.
 */
package pref;

import android.content.SharedPreferences;

/**
 * One String preference: key with its default.
 */
public final class StringPref {
    public final SharedPreferences preferences;
    public final String key;
    public final String defaultValue;

    public StringPref(SharedPreferences preferences, String key, String defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String get() {
        // The default comes back only when the key is absent, and a key that holds a value of
        // another type throws ClassCastException.
        return preferences.getString(key, defaultValue);
    }

    public void put(String value) {
        preferences.edit().putString(key, value).apply();
    }
}
