/*
 * Stores a night-mode setting in its own preferences file and answers whether night mode applies,
 * falling back to the system setting when nothing is stored.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

public class NightModeUtils {
    public static boolean isNightMode(Context context) {
    	int NIGHT_MODE_TAG = -1;
      	String NIGHT_MODE_STATE_SP = "night_mode_state_sp";
      	String mStateSP = NIGHT_MODE_STATE_SP;
          SharedPreferences mSharedPreferences = context.getSharedPreferences(mStateSP, 0);
          NIGHT_MODE_TAG = mSharedPreferences.getInt(NIGHT_MODE_STATE_SP, -1);
          boolean isNightMode = false;
          // -1 means nothing is stored; it also equals AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM.
          // In that case uiMode is masked with 48 (UI_MODE_NIGHT_MASK) and compared with 32
          // (UI_MODE_NIGHT_YES).
          if (NIGHT_MODE_TAG == -1) {
              if ((context.getResources().getConfiguration().uiMode & 48) == 32) {
                  isNightMode = true;
              }
          } else if (NIGHT_MODE_TAG == AppCompatDelegate.MODE_NIGHT_YES) {
              isNightMode = true;
          }
          return isNightMode;
  	}

    public static void setNightMode(Context context, int i) {
      	String NIGHT_MODE_STATE_SP = "night_mode_state_sp";
      	String mStateSP = NIGHT_MODE_STATE_SP;
          SharedPreferences mSharedPreferences = context.getSharedPreferences(mStateSP, 0);
          SharedPreferences.Editor edit = mSharedPreferences.edit();
          // apply() updates the in-memory value at once and writes to disk in the background, so
          // isNightMode sees the new value right away.
          edit.putInt(NIGHT_MODE_STATE_SP, i).apply();
  	}
}
