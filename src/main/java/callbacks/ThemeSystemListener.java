/*
 * When its switch turns on, stores theme 0, sets night mode to follow the system through
 * AppCompatDelegate and NightModeUtils, and unchecks m4aCheckbox and wavCheckbox so the other two
 * theme boxes clear.
 */
package callbacks;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

import app.util.NightModeUtils;
import ltd.linfei.voicerecorderpro.activity.SetThemeActivity;

public class ThemeSystemListener implements CompoundButton.OnCheckedChangeListener{
    public final SetThemeActivity activity;
    public ThemeSystemListener(SetThemeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Unchecking is ignored; the listener on the box being checked does the switching.
        if (b){
            activity.prefs.prefs.edit().putInt("THEME", 0).apply();
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            NightModeUtils.setNightMode(activity,AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            activity.m4aCheckbox.setChecked(false);
            activity.wavCheckbox.setChecked(false);
        }

    }
}
