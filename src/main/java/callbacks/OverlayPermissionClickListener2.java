/*
 * Closes the Dialog stored in the clicked view's tag and opens the system screen where the user
 * can let this package draw over other apps. A null activity makes the click throw before anything
 * is dismissed.
 */
package callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Objects;

import ltd.linfei.voicerecorderpro.activity.SpeechToTextActivity;

public final class OverlayPermissionClickListener2 implements View.OnClickListener {
    public final SpeechToTextActivity activity;
    public OverlayPermissionClickListener2(SpeechToTextActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        SpeechToTextActivity activity = this.activity;
        int defaultCode = SpeechToTextActivity.DEFAULT_CODE;
        Objects.requireNonNull(activity);
        ((Dialog) v.getTag()).dismiss();
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName()));
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the settings screen opens in a new task.
        intent.addFlags(268435456);
        // The result callback is empty, so nothing happens when the user comes back.
        activity.launchIntent(intent, (resultCode, data) -> { });
    }
}
