/*
 * Click listener that dismisses the dialog stored in the clicked view's tag and opens the system
 * settings screen where the user grants this app permission to draw over other apps.
 */
package callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Objects;

import app.text.StringBuilderUtils;
import ltd.linfei.voicerecorderpro.activity.SpeechToTextActivityCM;

public final class OverlayPermissionClickListener implements View.OnClickListener {
    public final SpeechToTextActivityCM activity;

    @Override
    public final void onClick(View view) {
        SpeechToTextActivityCM speechToTextActivityCM = this.activity;
        int defaultValue = SpeechToTextActivityCM.DEFAULT_VALUE;
        Objects.requireNonNull(speechToTextActivityCM);
        ((Dialog) view.getTag()).dismiss();
        // The "package:" URI built from this app's package name points the settings screen at this
        // app alone.
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse(StringBuilderUtils.newBuilder("package:").append(speechToTextActivityCM.getPackageName()).toString()));
        intent.addFlags(268435456);
        // The result callback does nothing with the result code or data.
        speechToTextActivityCM.launchIntent(intent, (resultCode, data) -> { });
    }

    public OverlayPermissionClickListener(SpeechToTextActivityCM speechToTextActivityCM) {
        this.activity = speechToTextActivityCM;
    }
}
