/*
 * Keeps the format boxes a single choice: the MP3 box's listener records MP3 under the "format"
 * preference key.
 */
package callbacks;

import android.widget.CompoundButton;

import ltd.linfei.voicerecorderpro.activity.SetFormatActivity;

public class Mp3FormatCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SetFormatActivity activity;

    public Mp3FormatCheckListener(SetFormatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a check stores MP3 and unchecks the other two boxes.
        if (isChecked) {
            activity.prefs.prefs.edit().putString("format", "MP3").apply();
            // The M4A listener ignores the false this fires, so clearing the box does not recurse.
            activity.m4aCheckBox.setChecked(false);
            activity.wavCheckBox.setChecked(false);
        }
    }
}
