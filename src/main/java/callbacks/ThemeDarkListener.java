/*
 * When its switch turns on, stores theme 1, applies night mode through AppCompatDelegate and
 * NightModeUtils, and unchecks mp3Checkbox and wavCheckbox so the other two theme boxes clear.
 */
package callbacks;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

import app.util.NightModeUtils;
import ltd.linfei.voicerecorderpro.activity.SetThemeActivity;

public class ThemeDarkListener implements CompoundButton.OnCheckedChangeListener{

    public final SetThemeActivity activity;
    public ThemeDarkListener(SetThemeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Unchecking is ignored; the listener on the box being checked does the switching.
        if (b){
            activity.prefs.prefs.edit().putInt("THEME", 1).apply();
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            NightModeUtils.setNightMode(activity,AppCompatDelegate.MODE_NIGHT_YES);
            activity.mp3Checkbox.setChecked(false);
            activity.wavCheckbox.setChecked(false);
        }
    }
}
