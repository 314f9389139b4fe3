/*
 * Holds the three theme-option checkboxes that SetThemeActivity_ binds and drives.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.widget.CheckBox;

public class SetThemeActivity extends BaseActivity {
    public CheckBox mp3Checkbox;
    public CheckBox m4aCheckbox;
    public CheckBox wavCheckbox;
}
