/*
 * Turns a bottom-menu pick into a loop-mode index, applies it to the activity, then stores a value
 * through markers2.loopMode().
 */
package callbacks;

import app.dialog.BottomMenuDialog;
import ltd.linfei.voicerecorderpro.activity.BaseTranscriptPlayerControllerActivity;

public final class PlaybackModeSelectListener implements BottomMenuDialog.OnItemClickListener {

    public final BaseTranscriptPlayerControllerActivity activity;

    public PlaybackModeSelectListener(BaseTranscriptPlayerControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index) {
        BaseTranscriptPlayerControllerActivity activity = this.activity;
        // The menu has no "close" entry unless the loop mode is already closed, so shift the index
        int adjusted = index + ((activity.loopMode == BaseTranscriptPlayerControllerActivity.LoopMode.CLOSE) ? 0 : -1);
        // Unless the mode is CLOSE, the two steps cancel out, so index 2 stays 2; with CLOSE,
        // index 2 becomes 3.
        int safeIndex = adjusted + 1;
        activity.selectLoopMode(safeIndex);
        // An AB loop is stored as 0 instead of its index.
        int fallback = (activity.loopMode == BaseTranscriptPlayerControllerActivity.LoopMode.AB) ? 0 : safeIndex;
        activity.markers2.loopMode().put(fallback);
    }
}
