/*
 * Opens the private "SubsPref" preferences file and exposes three keys, each wrapped in a fresh
 * AnalyticsEvent on every call with default 0.
 */
package app.delegate;

import android.content.Context;

import pref.AnalyticsEvent;
import pref.AnalyticsTracker;

public final class SubsPrefs extends AnalyticsTracker {
    public SubsPrefs(Context context) {
        super(context.getSharedPreferences("SubsPref", Context.MODE_PRIVATE));
    }

    /**
     * Each key string equals its method name, but stored data follows the string, so renaming a
     * method alone leaves existing values readable.
     */
    public AnalyticsEvent recordCount() {
        return new AnalyticsEvent(this.preferences, "recordCount", 0);
    }

    public AnalyticsEvent saveToAlbumCount() {
        return new AnalyticsEvent(this.preferences, "saveToAlbumCount", 0);
    }

    public AnalyticsEvent shareCount() {
        return new AnalyticsEvent(this.preferences, "shareCount", 0);
    }
}
