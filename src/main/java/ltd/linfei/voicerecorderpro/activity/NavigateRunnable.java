/*
 * Chooses the screen that follows the launch screen: with no stored password it opens
 * MainActivity3_, otherwise LoginActivity_, and in both cases it finishes LaunchActivity without a
 * transition animation.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

public class NavigateRunnable implements Runnable {
    public final LaunchActivity owner;

    public NavigateRunnable(LaunchActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.prefs.prefs.getString("password", "").equals("")) {
            LaunchActivity activity = owner;
            int marker = MainActivity3_.DEFAULT_INDEX;
            Intent intent = new Intent(activity, MainActivity3_.class);
            if (activity instanceof Activity) {
                // A negative request code means no result is delivered back, so this acts like a
                // plain start.
                ActivityCompat.startActivityForResult(activity, intent, -1, null);
            } else {
                activity.startActivity(intent, null);
            }
            // Zero for both transition resources turns off the enter and exit animations, and
            // finishing keeps the launch screen off the back stack.
            owner.overridePendingTransition(0, 0);
            owner.finish();
        } else {
            LaunchActivity activity = owner;
            int marker = LoginActivity_.DEFAULT_FLAG;
            Intent intent = new Intent(activity, LoginActivity_.class);
            if (activity instanceof Activity) {
                ActivityCompat.startActivityForResult(activity, intent, -1, null);
            } else {
                activity.startActivity(intent, null);
            }
            owner.overridePendingTransition(0, 0);
            owner.finish();
        }
    }
}
