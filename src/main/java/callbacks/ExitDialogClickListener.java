/*
 * Dialog button listener whose action is fixed at construction: with finishOnClick true it
 * finishes the whole activity, otherwise it only dismisses the dialog and the activity stays open.
 */
package callbacks;

import android.content.DialogInterface;

import ltd.linfei.voicerecorderpro.activity.BaseActivity;

public class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public final boolean finishOnClick;

    public ExitDialogClickListener(BaseActivity baseActivity, boolean isExitApp) {
        this.activity = baseActivity;
        this.finishOnClick = isExitApp;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (finishOnClick) {
            activity.finish();
        } else {
            dialogInterface.dismiss();
        }
    }
}
