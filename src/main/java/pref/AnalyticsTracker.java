package pref;

import android.content.SharedPreferences;

/**
 * Base of the *Prefs delegates: holds the SharedPreferences file their fields read and write.
 */
public abstract class AnalyticsTracker {
    public final SharedPreferences preferences;

    public AnalyticsTracker(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
