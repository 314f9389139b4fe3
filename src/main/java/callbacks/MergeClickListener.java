/*
 * Handles two clicks, by mode. Mode 0 toggles the snippet list of an AudioMergeActivity between
 * mode 1 and mode 2, and on return to mode 1 saves the snippets and current position. Any other
 * mode moves a RecordTimePickerDialog back to its start-time step. The target is cast to the type
 * its mode expects.
 */
package callbacks;

import android.view.View;
import android.view.animation.AnimationUtils;

import app.plist.PlistStore;

import app.dialog.RecordTimePickerDialog;
import app.ui.list.MergeAdapter;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.AudioMergeActivity;

public final class MergeClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public MergeClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final void onClick(View v) {
        switch (mode) {
            case 0:
                AudioMergeActivity activity = (AudioMergeActivity) target;
                MergeAdapter adapter = activity.snippetAdapter;
                // Leaving mode 2 clears the selection before the mode flips.
                if (adapter.mode == 2) {
                    adapter.clearSelection();
                }
                // Modes 1 and 2 swap; any other value becomes 1.
                adapter.mode = adapter.mode == 1 ? 2 : 1;
                adapter.notifyDataSetChanged();

                if (activity.snippetAdapter.mode == 1) {
                    activity.refreshSnippets();
                    // The snippets are saved under the audio's path, together with the position
                    // current frame times frame duration; for example, 120 frames at 25 ms gives
                    // 3000.
                    PlistStore.saveMerges(activity.audio.getPath(), activity.mergeSnippets, (long) activity.currentFrame * activity.frameDurationMs);
                    // The right-hand label reads edit in mode 1 and finish in mode 2.
                    activity.setRightText(activity.getString(R.string.txt_edit));
                } else {
                    activity.setRightText(activity.getString(R.string.txt_finish));
                }
                break;
            default:
                RecordTimePickerDialog picker = (RecordTimePickerDialog) target;
                // The picker plays the close-enter animation and is relabelled for the start time,
                // with its left text hidden and its confirm button reading continue.
                picker.cltPicker.setAnimation(AnimationUtils.loadAnimation(picker.requireContext(), R.anim.anim_close_enter));
                picker.titleText.setText(R.string.txt_start_time);
                picker.leftText.setVisibility(View.GONE);
                picker.confirmButton.setText(R.string.txt_continue);
                // The old baseTime is passed to refreshDayOptions after the field itself is set to
                // -1.
                long baseTime = picker.baseTime;
                picker.baseTime = -1;
                picker.refreshDayOptions(baseTime);
                break;
        }
    }
}
