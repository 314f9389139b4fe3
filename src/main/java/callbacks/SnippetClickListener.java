/*
 * Handles two clicks, by mode. Mode 0 seeks a transcript screen to the start of the clicked note.
 * Any other mode closes a playlist row's swipe and shares that row's merged file. target and item
 * are cast to the types their mode expects.
 */
package callbacks;

import android.view.View;

import java.util.ArrayList;
import java.util.Objects;

import app.ui.list.PlaylistAdapter;
import app.util.FileUtils;
import ltd.linfei.voicerecorderpro.activity.BaseTranscriptActivity;
import ltd.linfei.voicerecorderpro.activity.PlayListActivity2;
import ltd.linfei.voicerecorderpro.google.speech.module.plist.TNote;
import ltd.linfei.voicerecorderpro.module.MergeSnippet;

public final class SnippetClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object item;

    public SnippetClickListener(Object target, Object item, int mode) {
        this.mode = mode;
        this.target = target;
        this.item = item;
    }

    public final void onClick(View v) {
        switch (mode) {
            case 0:
                BaseTranscriptActivity activity = (BaseTranscriptActivity) target;
                TNote note = (TNote) item;
                Objects.requireNonNull(activity);
                // Playback moves to the note's start time.
                activity.seekToTime(note.start);
                break;
            default:
                PlaylistAdapter adapter = (PlaylistAdapter) target;
                MergeSnippet snippet = (MergeSnippet) item;
                // The swipe is closed and the remembered holder cleared before sharing, so no row
                // stays open behind the share sheet.
                adapter.closeSwipe();
                adapter.lastSwipedHolder = null;
                // Only the one merged file is shared, and the adapter's context must be a
                // PlayListActivity2 or the cast throws.
                ArrayList<String> paths = new ArrayList<>();
                paths.add(snippet.mergePath);
                FileUtils.shareFiles((PlayListActivity2) adapter.context, paths);
                break;
        }
    }
}
