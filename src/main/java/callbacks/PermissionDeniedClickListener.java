/*
 * Closes the Dialog stored in the clicked view's tag and shows the no-permission message on the
 * speech-to-text screen. A null activity makes the click throw before anything is dismissed.
 */
package callbacks;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.Objects;

import app.util.UiUtils;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.SpeechToTextActivity;

public final class PermissionDeniedClickListener implements View.OnClickListener {
    public final SpeechToTextActivity activity;
    public PermissionDeniedClickListener(SpeechToTextActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Context activity = this.activity;
        int defaultCode = SpeechToTextActivity.DEFAULT_CODE;
        Objects.requireNonNull(activity);
        ((Dialog) v.getTag()).dismiss();
        // The text is loaded from resources through the same activity it is shown on.
        UiUtils.showMessage(activity, activity.getString(R.string.txt_no_permission));
    }
}
