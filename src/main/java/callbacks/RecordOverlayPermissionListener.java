/*
 * Click listener for the screen-audio recorder that works like the speech-to-text overlay
 * listener: it dismisses the dialog held in the clicked view's tag, then launches the system
 * settings screen for letting this app draw over other apps.
 */
package callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Objects;

import app.text.StringBuilderUtils;
import ltd.linfei.voicerecorderpro.activity.RecordScreenAudioActivity2;

public final class RecordOverlayPermissionListener implements View.OnClickListener {
    public final RecordScreenAudioActivity2 activity;

    @Override
    public final void onClick(View view) {
        RecordScreenAudioActivity2 recordScreenAudioActivity2 = this.activity;
        int defaultFlag = RecordScreenAudioActivity2.DEFAULT_FLAG;
        Objects.requireNonNull(recordScreenAudioActivity2);
        ((Dialog) view.getTag()).dismiss();
        // The "package:" URI built from this app's package name narrows the settings screen to
        // this app.
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse(StringBuilderUtils.newBuilder("package:").append(recordScreenAudioActivity2.getPackageName()).toString()));
        intent.addFlags(268435456);
        // The result callback ignores both the result code and the returned data.
        recordScreenAudioActivity2.launchIntent(intent, (resultCode, data) -> { });
    }

    public RecordOverlayPermissionListener(RecordScreenAudioActivity2 recordScreenAudioActivity2) {
        this.activity = recordScreenAudioActivity2;
    }
}
