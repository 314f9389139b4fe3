package callbacks;

import android.view.View;

import app.audiolist.FileListFragment;
import app.ui.list.SelectionAdapter;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.MainActivity3;

/**
 * The main screen's "Edit" text: toggles the current list between normal and check (multi-select)
 * mode. The recorder bar of the Files tab is hidden while checking and shown again after.
 */
public final class EditModeClickListener implements View.OnClickListener {

    public final MainActivity3 activity;

    public EditModeClickListener(MainActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity3 activity = this.activity;
        FileListFragment fragment = activity.currentFragment2;
        if (fragment.listMode == SelectionAdapter.ItemStyle.NORMAL) {
            fragment.setMode(SelectionAdapter.ItemStyle.CHECK, true);
            activity.setRightText(activity.getString(R.string.txt_finish));
            if (activity.currentTabIndex == MainActivity3.localTabIndex) {
                activity.toolbarLayout.setVisibility(View.GONE);
            }
            return;
        }
        fragment.setMode(SelectionAdapter.ItemStyle.NORMAL, true);
        activity.setRightText(activity.getString(R.string.txt_edit));
        if (activity.currentTabIndex == MainActivity3.localTabIndex) {
            activity.toolbarLayout.setVisibility(View.VISIBLE);
        }
    }
}
