/*
 * Exposes typed accessors over the private "AppConfigPref" preferences file. The constructor opens
 * the file and passes it to the superclass. Each method builds a fresh wrapper on every call
 * around one key and its default.
 */
package app.delegate;

import android.content.Context;

import pref.AnalyticsTracker;
import pref.LongPref;
import pref.StringPref;

public final class AppConfigPrefs extends AnalyticsTracker {
    public AppConfigPrefs(Context context) {
        super(context.getSharedPreferences("AppConfigPref", Context.MODE_PRIVATE));
    }

    public StringPref appRootPath() {
        return new StringPref(this.preferences, "appRootPath", "");
    }

    public StringPref changeSoundResVer() {
        return new StringPref(this.preferences, "changeSoundResVer", "");
    }

    /**
     * Both time keys default to -1L, while the string keys default to an empty string.
     */
    public LongPref currentTime() {
        return new LongPref(this.preferences, "currentTime", -1L);
    }

    public LongPref ntpTime() {
        return new LongPref(this.preferences, "ntpTime", -1L);
    }

    public StringPref uriTree() {
        return new StringPref(this.preferences, "uriTree", "");
    }
}
