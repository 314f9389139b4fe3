package callbacks;

import android.view.View;

import app.util.DialogUtils;
import ltd.linfei.voicerecorderpro.activity.MainActivity3;

/**
 * Click handler chosen by caseId: 0 = the toolbar back arrow of an opened folder (owner
 * MainActivity3, goes back one folder), 1 = cancel of the list's edit dialog (closes it).
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object owner;
    public final int caseId;

    public ActionClickListener(Object owner, int caseId) {
        this.owner = owner;
        this.caseId = caseId;
    }

    @Override
    public final void onClick(View v) {
        switch (caseId) {
            case 0:
                ((MainActivity3) owner).handleBackPressed();
                break;
            default:
                if (DialogUtils.sharedDialog != null) {
                    DialogUtils.sharedDialog.dismiss();
                }
                break;
        }
    }
}
