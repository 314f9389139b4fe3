/*
 * Click listener for a dialog button: the dialog to close is taken from the clicked view's tag and
 * dismissed, then a no-permission message is shown.
 */
package callbacks;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.Objects;

import app.util.UiUtils;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.RecordScreenAudioActivity2;

public final class NoPermissionClickListener implements View.OnClickListener {
    public final RecordScreenAudioActivity2 activity;

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        int defaultFlag = RecordScreenAudioActivity2.DEFAULT_FLAG;
        // The clicked view's tag must hold the Dialog; a null tag or another type makes the next
        // line throw.
        Objects.requireNonNull(context);
        ((Dialog) view.getTag()).dismiss();
        UiUtils.showMessage(context, context.getString(R.string.txt_no_permission));
    }

    public NoPermissionClickListener(RecordScreenAudioActivity2 recordScreenAudioActivity2) {
        this.activity = recordScreenAudioActivity2;
    }
}
