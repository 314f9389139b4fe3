/*
 * Shows a recognizer's in-progress result on the transcription screen. On first use it creates one
 * shared editor row, styled gray and not focusable, and adds it to the editor container. Each run
 * then updates that row's time and text and scrolls to the bottom. TranscriptRunnable clears
 * sharedEditor once a note is final, so the next partial result gets a new row.
 */
package callbacks;

import app.dialog.EditorItemViewHolder;
import app.util.TimeFormatter;
import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.RecognizerCallback;
import ltd.linfei.voicerecorderpro.activity.TranscriptionActivity;

public final class TranscriptUpdateRunnable implements Runnable {
    public final RecognizerCallback owner;

    public final float progress;
    public final String text;

    public TranscriptUpdateRunnable(RecognizerCallback owner, float progress, String text) {
        this.owner = owner;
        this.progress = progress;
        this.text = text;
    }

    public final void run() {
        RecognizerCallback owner = this.owner;
        float progress = this.progress;
        String text = this.text;

        TranscriptionActivity activity = owner.activity;
        int defaultIndex = TranscriptionActivity.DEFAULT_INDEX;
        // The row is created only when none exists, so repeated updates reuse the same view.
        if (activity.sharedEditor == null) {
            activity.sharedEditor = new EditorItemViewHolder(activity.editorContainer);
            activity.sharedEditor.transcriptionEdit.setTextColor(activity.getColor(R.color.gray));
            activity.sharedEditor.transcriptionEdit.setFocusable(false);
            activity.sharedEditor.transcriptionEdit.setFocusableInTouchMode(false);
            activity.editorContainer.addView(activity.sharedEditor.itemView);
        }

        if (activity.sharedEditor != null) {
            // A progress of -1 means no time update, and the time shown stays as it was.
            if (progress != -1.0f) {
                // The time in seconds is lastFrameCount times 25 divided by 1000, plus progress,
                // then multiplied by 1000 for milliseconds. For example, 400 frames and 2.5 give
                // 10 + 2.5 = 12.5 s, so 12500 ms.
                String formattedTime = TimeFormatter.formatTime((long) ((activity.lastFrameCount * 25 / 1000.0f + progress) * 1000.0f));
                activity.sharedEditor.durationText.setText(formattedTime);
            }
            // Empty or null text leaves the earlier text in place.
            if (UnitUtils.isNotEmpty(text)) {
                activity.sharedEditor.transcriptionEdit.setText(text);
            }
        }
        RecognizerCallback callback = this.owner;
        // 130 is View.FOCUS_DOWN, which keeps the growing row in view at the bottom.
        callback.activity.scrollView.fullScroll(130);
    }
}
