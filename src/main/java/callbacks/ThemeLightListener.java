/*
 * When its switch turns on, stores theme 2, turns night mode off through AppCompatDelegate and
 * NightModeUtils, and unchecks mp3Checkbox and m4aCheckbox so the other two theme boxes clear.
 */
package callbacks;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

import app.util.NightModeUtils;
import ltd.linfei.voicerecorderpro.activity.SetThemeActivity;

// 监听浅色模式
public class ThemeLightListener implements CompoundButton.OnCheckedChangeListener {
    public final SetThemeActivity activity;
    public ThemeLightListener(SetThemeActivity act){
        this.activity = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Unchecking is ignored; the listener on the box being checked does the switching.
        if (b){
            activity.prefs.prefs.edit().putInt("THEME", 2).apply();

            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            NightModeUtils.setNightMode(activity,AppCompatDelegate.MODE_NIGHT_NO);
            activity.mp3Checkbox.setChecked(false);
            activity.m4aCheckbox.setChecked(false);
        }
    }
}
