/*
 * Handles confirm clicks for three dialogs, chosen by mode, with the target cast to the type that
 * mode expects. Mode 0 opens a bottom menu with a single import entry on a MomentActivity. Mode 1
 * creates a new folder under a FileListFragment's current parent folder and shows it at the top of
 * the list. Any other mode reads the time chosen in a RecordTimePickerDialog and starts the
 * recorder screen for that range. A target of the wrong type for its mode throws
 * ClassCastException on click.
 */
package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import pref.AnalyticsTracker;
import pref.AnalyticsEvent;
import app.audiolist.FileListFragment;
import app.audiolist.ScrollToPositionRunnable;
import app.dialog.RecordTimePickerDialog;
import app.util.DialogUtils;
import app.util.FileUtils;
import app.util.UiUtils;
import app.util.UnitUtils;
import androidx.core.app.ActivityCompat;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.BaseActivity;
import ltd.linfei.voicerecorderpro.activity.MainActivity3;
import ltd.linfei.voicerecorderpro.activity.MomentActivity;
import ltd.linfei.voicerecorderpro.activity.RecorderActivity_;
import ltd.linfei.voicerecorderpro.module.Folder;

public final class DialogConfirmClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public DialogConfirmClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final void onClick(View v) {
        switch (mode) {
            case 0:
                MomentActivity activity = (MomentActivity) target;
                int defaultIndex = MomentActivity.defaultIndex;
                // The menu has an empty title and one item, handled by ImportOptionListener.
                activity.showBottomMenu("", new String[]{activity.getString(R.string.txt_import)}, new ImportOptionListener(activity));
                break;
            case 1:
                FileListFragment fragment = (FileListFragment) target;
                int zero = FileListFragment.DEFAULT_INDEX;
                Objects.requireNonNull(fragment);

                // The shared dialog is dismissed before the name is read, so it closes even when
                // no folder is made.
                DialogUtils.sharedDialog.dismiss();
                EditText editText = DialogUtils.getEditText();
                if (editText != null) {
                    String folderName = editText.getText().toString().trim();
                    editText.clearFocus();
                    UiUtils.hideKeyboard(fragment.requireContext());
                    // The name is trimmed, and nothing is created when it is empty or the fragment
                    // has no parent folder.
                    if (UnitUtils.isNotEmpty(folderName) && UnitUtils.isNotNull(fragment.parentFolder)) {
                        String targetFolderPath = fragment.parentFolder.getPath() + File.separator + folderName;
                        File targetFolder = new File(targetFolderPath);

                        // An existing file or folder with that name only shows a message; it is
                        // never overwritten.
                        if (targetFolder.exists()) {
                            UiUtils.showMessageRes(fragment.requireContext(), R.string.txt_folder_name_already_exists);
                        } else {
                            FileUtils.prepareDirectory(targetFolderPath, true);

                            Folder folder = new Folder();
                            // The current time in milliseconds is used both as the id and as the
                            // creation time. The child lists start empty, not null.
                            folder.setId(System.currentTimeMillis());
                            folder.setName(folderName);
                            folder.setPath(targetFolderPath);
                            folder.setCreated(folder.getId());
                            folder.folders = new ArrayList<>();
                            folder.audios = new ArrayList<>();
                            // The new folder goes in at row 0, so every row below moves down by
                            // one.
                            fragment.insertItem(0, 0, folder, false);
                            int position = fragment.selectedFolderPosition;
                            // A selected row moves down with the insert: a selection at 3 becomes
                            // 4. A value of -1 means nothing is selected and is left as is.
                            if (position != -1) {
                                fragment.selectedFolderPosition = position + 1;
                            }

                            // Without a RecyclerView, the adapter is refreshed in full; otherwise
                            // a scroll runnable is posted to run after the current layout pass.
                            if (fragment.recyclerView == null) {
                                fragment.listAdapter.notifyDataSetChanged();
                            } else {
                                fragment.recyclerView.post(new ScrollToPositionRunnable(fragment, true));
                            }

                            fragment.postRefreshDelayed();
                            AnalyticsTracker analyticsHelper = fragment.playbackController;
                            // Each folder created adds to the "addFolderCount" counter through the
                            // hosting BaseActivity.
                            AnalyticsEvent event = new AnalyticsEvent(analyticsHelper.preferences, "addFolderCount", 0);
                            ((BaseActivity) fragment.requireActivity()).increaseCounter(event);
                        }
                    }
                }
                break;
            default:
                RecordTimePickerDialog picker = (RecordTimePickerDialog) target;
                // The end of the range is the picker's selected time, and the start is its
                // baseTime.
                long endTime = picker.getTimePickerSec(picker.selectedTime);
                RecordTimePickerDialog.DialogHost host = picker.host;
                if (host != null) {
                    long startTime = picker.baseTime;
                    // The host must be a MainActivityListener, or the cast throws.
                    MainActivityListener onRecordRangeSet = (MainActivityListener) host;
                    // The main screen is first switched back to normal mode by passing its
                    // lltNormal view to onSelectionModeClick.
                    onRecordRangeSet.activity.onSelectionModeClick(onRecordRangeSet.activity.findViewById(R.id.lltNormal));
                    MainActivity3 launcher = onRecordRangeSet.activity;
                    Intent intent = new Intent(launcher, RecorderActivity_.class);
                    // The recorder gets the current fragment's parent folder path together with
                    // the start and end times.
                    intent.putExtra("folderPath", onRecordRangeSet.activity.currentFragment2.parentFolder.getPath());
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    if (launcher instanceof Activity) {
                        // Request code 41 sends the recorder's result back to MainActivity3.
                        ActivityCompat.startActivityForResult(launcher, intent, 41, null);
                    } else {
                        launcher.startActivity(intent, null);
                    }
                }
                // The picker is dismissed even when it has no host and nothing was launched.
                picker.dismiss();
                break;
        }
    }
}
