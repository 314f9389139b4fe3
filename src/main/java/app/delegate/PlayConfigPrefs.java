/*
 * Wraps the private "PlayConfigPref" preferences file, building a fresh wrapper on each call for
 * the "ffTime", "rewTime" and "loopMode" keys.
 */
package app.delegate;

import android.content.Context;

import pref.AnalyticsEvent;
import pref.AnalyticsTracker;
import pref.LongPref;

public final class PlayConfigPrefs extends AnalyticsTracker {
    public PlayConfigPrefs(Context context) {
        super(context.getSharedPreferences("PlayConfigPref", Context.MODE_PRIVATE));
    }

    public LongPref ffTime() {
        return new LongPref(this.preferences, "ffTime", 5000L);
    }

    /**
     * loopMode uses an AnalyticsEvent wrapper with int default 0, unlike the two LongPref keys,
     * which default to 5000L.
     */
    public AnalyticsEvent loopMode() {
        return new AnalyticsEvent(this.preferences, "loopMode", 0);
    }

    public LongPref rewTime() {
        return new LongPref(this.preferences, "rewTime", 5000L);
    }
}
