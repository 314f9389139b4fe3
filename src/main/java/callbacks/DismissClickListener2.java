/*
 * One click listener class serves two targets, chosen by kind. Kind 0 casts the target to
 * SpeechToTextActivityCM, dismisses the shared dialog in DialogUtils and shows the no-permission
 * message. Every other kind casts the target to BottomMenuDialog and only dismisses it, so the
 * target must match the kind.
 */
package callbacks;

import android.view.View;

import app.dialog.BottomMenuDialog;
import app.util.DialogUtils;
import app.util.UiUtils;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.SpeechToTextActivityCM;

public final class DismissClickListener2 implements View.OnClickListener {

    public final Object target;

    public final int kind;

    public DismissClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                SpeechToTextActivityCM activity = (SpeechToTextActivityCM) this.target;
                DialogUtils.sharedDialog.dismiss();
                UiUtils.showMessage(activity, activity.getString(R.string.txt_no_permission));
                break;
            default:
                ((BottomMenuDialog) this.target).dismiss();
                break;
        }
    }
}
