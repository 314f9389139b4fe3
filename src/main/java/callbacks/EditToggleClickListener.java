/*
 * Toggles the current file list fragment between NORMAL and CHECK item styles and sets the
 * activity's right-hand text to match. Entering CHECK shows the finish label; going back to NORMAL
 * shows the edit label.
 */
package callbacks;

import android.view.View;

import app.audiolist.FileListFragment;
import app.ui.list.SelectionAdapter;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.MomentActivity;

public final class EditToggleClickListener implements View.OnClickListener {

    public final MomentActivity activity;

    public EditToggleClickListener(MomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MomentActivity activity = this.activity;
        FileListFragment fragment = activity.currentFragment2;
        SelectionAdapter.ItemStyle itemStyle = fragment.listMode;
        SelectionAdapter.ItemStyle itemStyle2 = SelectionAdapter.ItemStyle.NORMAL;
        // Only NORMAL switches to CHECK; any other style switches back to NORMAL.
        if (itemStyle == itemStyle2) {
            fragment.setMode(SelectionAdapter.ItemStyle.CHECK, true);
            activity.setRightText(activity.getString(R.string.txt_finish));
            return;
        }
        fragment.setMode(itemStyle2, true);
        activity.setRightText(activity.getString(R.string.txt_edit));
    }
}
