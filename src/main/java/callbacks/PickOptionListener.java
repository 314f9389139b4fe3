/*
 * Bottom-menu handler whose meaning depends on how many options were shown. With two options,
 * index 0 creates a folder and index 1 picks an audio file. With any other count, only index 0
 * does anything, and it picks an audio file.
 */
package callbacks;

import pref.AnalyticsEvent;
import pref.AnalyticsTracker;
import app.dialog.BottomMenuDialog;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.MainActivity3;
import ltd.linfei.voicerecorderpro.fragment2.LocalFragment;

public final class PickOptionListener implements BottomMenuDialog.OnItemClickListener {
    public final MainActivity3 activity;
    public final String[] options;

    @Override
    public final void onItemSelected(int index) {
        MainActivity3 activity = this.activity;
        String[] options = this.options;
        if (options.length == 2) {
            if (index == 0) {
                AnalyticsTracker tracker = activity.fileHelper;
                AnalyticsEvent event = new AnalyticsEvent(tracker.preferences, "addFolderCount", 0);
                // Folder creation is counted under addFolderCount and goes ahead only while
                // checkCounterLimit returns false against the add_folder_count limit. The
                // new-folder dialog then opens only if the current fragment is a LocalFragment.
                if (!activity.checkCounterLimit(event, activity.getResources().getInteger(R.integer.add_folder_count), true, 48)) {
                    if (activity.currentFragment2 instanceof LocalFragment) {
                        activity.currentFragment2.showNewFolderDialog();
                    }
                }
            } else if (index == 1) {
                activity.pickAudioFile();
            }
        } else if (index == 0) {
            activity.pickAudioFile();
        }
    }

    public PickOptionListener(MainActivity3 activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }
}
