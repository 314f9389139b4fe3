/*
 * Makes WAV the chosen format when its box is checked: it saves "WAV" under the format preference
 * and unchecks the MP3 and M4A boxes, while unchecking changes nothing.
 */
package callbacks;

import android.widget.CompoundButton;

import ltd.linfei.voicerecorderpro.activity.SetFormatActivity;

public class WavFormatCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SetFormatActivity activity;

    public WavFormatCheckListener(SetFormatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.prefs.prefs.edit().putString("format", "WAV").apply();
            activity.mp3CheckBox.setChecked(false);
            activity.m4aCheckBox.setChecked(false);
        }
    }
}
