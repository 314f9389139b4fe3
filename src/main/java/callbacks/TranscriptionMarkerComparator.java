/*
 * Comparator that orders MyMarkerSpan objects by where each one starts in the selected note's span
 * builder.
 */
package callbacks;

import java.util.Comparator;

import ltd.linfei.voicerecorderpro.activity.BaseTranscriptActivity;
import ltd.linfei.voicerecorderpro.activity.TranscriptionActivity;
import ltd.linfei.voicerecorderpro.view.selector.MyMarkerSpan;

public final class TranscriptionMarkerComparator implements Comparator {

    public final TranscriptionActivity activity;

    public TranscriptionMarkerComparator(TranscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object first, Object second) {
        // The activity's selectedNote is read on every comparison, so it must stay the same for a
        // whole sort.
        BaseTranscriptActivity transcriptActivity = this.activity;
        // getSpanStart returns -1 for a span not attached to that text, so such spans sort before
        // attached ones.
        MyMarkerSpan span = (MyMarkerSpan) first;
        MyMarkerSpan otherSpan = (MyMarkerSpan) second;
        int d = TranscriptionActivity.DEFAULT_INDEX;
        // Orders marker spans by their start offset in the transcript text
        return Integer.compare(transcriptActivity.selectedNote.spanBuilder().getSpanStart(span),
                transcriptActivity.selectedNote.spanBuilder().getSpanStart(otherSpan));
    }
}
