/*
 * Binds the superclass to the private "FilePickerPref" preferences file and adds no keys of its
 * own.
 */
package app.delegate;

import android.content.Context;

import pref.AnalyticsTracker;

public final class FilePickerPrefs extends AnalyticsTracker {
    public FilePickerPrefs(Context context) {
        super(context.getSharedPreferences("FilePickerPref", Context.MODE_PRIVATE));
    }
}
