/*
 * Switches the transcription screen between a play mode and an edit mode on each click, and stores
 * the new mode in the activity's shared highlightStyle field. The same click updates the
 * right-hand label and icon, makes each note's text field focusable or not, and redraws the
 * highlights. Leaving edit mode hides the keyboard and, if text was flagged as modified, refreshes
 * markers and saves the transcripts. Entering edit mode moves the editing cursor to a valid
 * playing cursor and opens the keyboard on that note.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.view.View;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.google.speech.module.plist.TNote;

import app.util.AppConstants;
import app.util.UiUtils;
import app.util.UnitUtils;

/**
 * 转录编辑页“编辑/完成”按钮点击监听。
 */
public class TranscriptionEditToggleListener implements View.OnClickListener {

    /**
     * Values stored in activity.highlightStyle; the toggle sends 1 to 2 and any other value, 0
     * included, to 1.
     */
    private static final int MODE_PLAY = 1;
    private static final int MODE_EDIT = 2;

    public final TranscriptionActivity activity;

    public TranscriptionEditToggleListener(TranscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearPlayedHighlight();
        activity.highlightStyle = activity.highlightStyle == MODE_PLAY
                ? MODE_EDIT : MODE_PLAY;
        activity.rightText.setText(
                activity.getString(activity.highlightStyle == MODE_PLAY
                        ? R.string.txt_edit : R.string.txt_finish));
        activity.rightImage.setVisibility(
                activity.highlightStyle == MODE_PLAY ? View.VISIBLE : View.GONE);

        if (activity.highlightStyle == MODE_EDIT) {
            // Clearing the flag on entry means the save on exit depends only on changes flagged
            // during this edit session.
            activity.modified = false;
        }
        // Without focusability in play mode, touching a note's text cannot take focus or raise the
        // keyboard.
        for (TNote note : activity.notes) {
            note.editor.transcriptionEdit.setFocusable(activity.highlightStyle == MODE_EDIT);
            note.editor.transcriptionEdit.setFocusableInTouchMode(activity.highlightStyle == MODE_EDIT);
        }
        activity.applyEditingHighlight();

        if (activity.highlightStyle == MODE_PLAY) {
            UiUtils.hideKeyboard(activity);
            if (activity.modified) {
                // Markers are refreshed only for a non-null last edited note that has markers, and
                // always before the save.
                if (UnitUtils.isNotNull(activity.lastEditedCursor.note)) {
                    if (!activity.lastEditedCursor.note.tMarkerList.isEmpty()) {
                        activity.refreshMarkers(activity.lastEditedCursor.note);
                    }
                }
                int debug = AppConstants.DEBUG;
                activity.saveTranscripts();
                activity.modified = false;
                BaseTranscriptActivity.autoScrollEnabled = true;
            } else {
                int debug = AppConstants.DEBUG;
            }
        } else if (activity.highlightStyle == MODE_EDIT) {
            // If the playing cursor is invalid, the mode still flips but the cursor is not copied
            // and no keyboard opens.
            if (activity.isCursorValid(activity.playingCursor)) {
                activity.editingCursor.copyFrom(activity.playingCursor);
                activity.updatePlayingHighlight();
                activity.logCursors();
                UiUtils.showKeyboard(activity, activity.playingCursor.note.editor.transcriptionEdit);
            }
        }
    }
}
