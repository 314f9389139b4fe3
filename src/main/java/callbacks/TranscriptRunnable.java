/*
 * Runnable with two jobs, chosen by mode. Mode 0 adds a finished recognized note to a
 * transcription screen. Any other mode pushes a folder list onto a folder picker dialog. target
 * and item are cast to the types their mode expects.
 */
package callbacks;

import app.audiolist.FolderListFragment;
import app.dialog.FolderPickerDialogFragment;
import ltd.linfei.voicerecorderpro.activity.BaseTranscriptActivity;
import ltd.linfei.voicerecorderpro.activity.RecognizerCallback;
import ltd.linfei.voicerecorderpro.google.speech.module.plist.TNote;

public final class TranscriptRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object item;

    public TranscriptRunnable(Object target, Object item, int mode) {
        this.mode = mode;
        this.target = target;
        this.item = item;
    }

    public final void run() {
        switch (mode) {
            case 0:
                RecognizerCallback callback = (RecognizerCallback) target;
                TNote note = (TNote) item;
                callback.activity.addNoteView(-1, note);
                // Clearing sharedEditor makes TranscriptUpdateRunnable build a fresh gray editor
                // for the next partial result, instead of writing into the one just used.
                callback.activity.sharedEditor = null;
                // 130 is View.FOCUS_DOWN, so this scrolls to the bottom, where the new note is.
                callback.activity.scrollView.fullScroll(130);
                // Adding a note turns auto-scroll back on if it was off.
                if (!BaseTranscriptActivity.autoScrollEnabled) {
                    BaseTranscriptActivity.autoScrollEnabled = true;
                }
                break;
            default:
                FolderPickerDialogFragment dialog = (FolderPickerDialogFragment) target;
                FolderListFragment target = (FolderListFragment) item;
                int none = FolderPickerDialogFragment.NONE;
                dialog.pushFolder(target);
                break;
        }
    }
}
