package pref;

import android.content.SharedPreferences;

/**
 * One int preference (a counter or a mode): key with its default.
 */
public final class AnalyticsEvent {
    public final SharedPreferences preferences;
    public final String key;
    public final int defaultValue;

    public AnalyticsEvent(SharedPreferences preferences, String key, int defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public int get() {
        return preferences.getInt(key, defaultValue);
    }

    public void put(int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
