/*
 * Opens the settings screen from the main activity.
 */
package callbacks;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;

import ltd.linfei.voicerecorderpro.activity.MainActivity3;
import ltd.linfei.voicerecorderpro.activity.SettingsActivity_;

public final class SettingsClickListener2 implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        MainActivity3 instance2 = MainActivity3.instance2;
        Intent intent = new Intent(activity, SettingsActivity_.class);
        // A request code of -1 starts the activity without asking for a result, so
        // onActivityResult is not called for it.
        ActivityCompat.startActivityForResult(activity, intent, -1, null);
    }

    public SettingsClickListener2(MainActivity3 mainActivity3) {

        this.activity = mainActivity3;
    }
    public final MainActivity3 activity;

}
