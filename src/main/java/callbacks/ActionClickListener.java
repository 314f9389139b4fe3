package callbacks;

import android.view.View;

import app.dialog.RecordTimePickerDialog;
import app.util.DialogUtils;
import ltd.linfei.voicerecorderpro.activity.MainActivity3;

/**
 * Click handler chosen by caseId: 0 = the toolbar back arrow of an opened folder (owner
 * MainActivity3, goes back one folder), 1 = cancel of the list's edit dialog (closes it), 2 = the
 * record time picker's first confirm (owner RecordTimePickerDialog): the picked time becomes the
 * start and the picker moves on to the end time.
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
            case 2:
                RecordTimePickerDialog picker = (RecordTimePickerDialog) owner;
                picker.baseTime = picker.getTimePickerSec(picker.selectedTime);
                picker.refreshDayOptions(picker.baseTime + 60000L);
                break;
            default:
                if (DialogUtils.sharedDialog != null) {
                    DialogUtils.sharedDialog.dismiss();
                }
                break;
        }
    }
}
