/*
 * Binds one long key of a SharedPreferences file to its default, so callers read and write it
 * without repeating either.
 */
package pref;

import android.content.SharedPreferences;

/**
 * One long preference: key with its default.
 */
public final class LongPref {
    public final SharedPreferences preferences;
    public final String key;
    public final long defaultValue;

    public LongPref(SharedPreferences preferences, String key, long defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public long get() {
        return preferences.getLong(key, defaultValue);
    }

    public void put(long value) {
        // apply() writes to disk in the background, and a get that follows already sees the new
        // value in memory.
        preferences.edit().putLong(key, value).apply();
    }
}
