package launch;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import ltd.linfei.voicerecorderpro.activity.LaunchActivity;
import ltd.linfei.voicerecorderpro.activity.SubsActivity_;

/**
 * Run by the launch screen when no verified licence is present: opens the subscription screen
 * for request 64; the launch screen goes on to the main screen when it returns.
 */
public class LaunchTask {
    public static final int REQUEST_SUBSCRIPTION = 64;

    public final LaunchActivity activity;

    public LaunchTask(LaunchActivity activity) {
        this.activity = activity;
    }

    public void run(Bundle options) {
        Intent intent = new Intent(activity, SubsActivity_.class);
        intent.putExtra("trialByViewAd", false);
        ActivityCompat.startActivityForResult(activity, intent, REQUEST_SUBSCRIPTION, options);
        activity.overridePendingTransition(0, 0);
    }
}
