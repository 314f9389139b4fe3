package usage;

import android.content.Context;
import android.content.SharedPreferences;

import ltd.linfei.voicerecorderpro.MyApplication;

/**
 * Transcription time used on this device but not yet written to the Drive record, kept in the
 * app's preferences until the record is rewritten (clear).
 */
public class UsageCache {
    private static final String KEY = "unsaved_duration";
    private static UsageCache instance;

    private final SharedPreferences prefs;

    private UsageCache(Context context) {
        prefs = context.getSharedPreferences("UsageCache", Context.MODE_PRIVATE);
    }

    public static synchronized UsageCache getInstance() {
        if (instance == null) {
            instance = new UsageCache(MyApplication.instance);
        }
        return instance;
    }

    public long getUnsavedDuration() {
        return prefs.getLong(KEY, 0L);
    }

    public void consume(long duration) {
        prefs.edit().putLong(KEY, getUnsavedDuration() + duration).apply();
    }

    public void clear() {
        prefs.edit().remove(KEY).apply();
    }
}
