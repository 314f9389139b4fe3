/*
 * Click listener that pauses transcript playback and then shows a bottom menu asking whether to
 * restore the transcript to the original. The menu holds a single confirm item plus a cancel text.
 * The choice is passed to a TranscriptRestoreCallback bound to the same activity, and the dialog
 * is shown under the "BottomMenuDialog" fragment tag.
 */
package callbacks;

import android.view.View;

import java.util.ArrayList;

import app.dialog.BottomMenuDialog;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.BaseTranscriptPlayerActivity;
import ltd.linfei.voicerecorderpro.activity.TranscriptRestoreCallback;

public class BottomMenuClickListener implements View.OnClickListener {
    public final BaseTranscriptPlayerActivity activity;

    public BottomMenuClickListener(BaseTranscriptPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final BaseTranscriptPlayerActivity activity = this.activity;
        // Pausing first stops playback from moving on while the confirmation is open.
        activity.pausePlayback();
        ArrayList<String> items = new ArrayList<>();
        items.add(activity.getString(R.string.txt_ensure));
        BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder();
        builder.title = activity.getString(R.string.txt_restore_to_original);
        builder.cancelText = activity.getString(R.string.txt_cancel);
        builder.items = items;
        builder.listener = new TranscriptRestoreCallback(activity);
        builder.build().show(activity.getSupportFragmentManager(), "BottomMenuDialog");
    }
}
