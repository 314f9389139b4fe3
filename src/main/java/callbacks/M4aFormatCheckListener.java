/*
 * Makes the format boxes act as a single choice: the M4A box's listener records M4A under the
 * "format" preference key.
 */
package callbacks;

import android.widget.CompoundButton;

import ltd.linfei.voicerecorderpro.activity.SetFormatActivity;

public class M4aFormatCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SetFormatActivity activity;

    public M4aFormatCheckListener(SetFormatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a check stores M4A and unchecks the other two boxes.
        if (isChecked) {
            activity.prefs.prefs.edit().putString("format", "M4A").apply();
            // The MP3 listener ignores the false this fires, so clearing the box does not recurse.
            activity.mp3CheckBox.setChecked(false);
            activity.wavCheckBox.setChecked(false);
        }
    }
}
