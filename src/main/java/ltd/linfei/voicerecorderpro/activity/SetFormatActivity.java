/*
 * Declares the three checkboxes for choosing MP3, M4A or WAV format.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.widget.CheckBox;

public class SetFormatActivity extends BaseActivity {

    public CheckBox mp3CheckBox;

    public CheckBox m4aCheckBox;

    public CheckBox wavCheckBox;
}
