/*
 * Groups one transcript segment's text with its timed words and marker ranges, plus the editor row
 * and selection helper that display it. The constructor takes the segment's start and end from the
 * first word's start and the last word's end. spanBuilder reads the editable text from the
 * attached editor, so editor must be assigned before it is called.
 */
package ltd.linfei.voicerecorderpro.google.speech.module.plist;

import android.text.Editable;
import android.text.style.ClickableSpan;

import java.util.List;

import app.speech.model.TimedWord;

import app.dialog.EditorItemViewHolder;

import app.ui.touch.SelectableTextHelper;

public class TNote {

    public EditorItemViewHolder editor;
    public SelectableTextHelper selectableTextHelper;
    public float start;
    public float end;
    public String transcript;
    public List<TimedWord> tWordList;
    public List<TMarker> tMarkerList;
    public List<ClickableSpan> clkSpanList;

    public TNote(String transcript, List<TimedWord> tWordList, List<TMarker> tMarkerList) {
        // With a null or empty word list, start and end stay at 0.
        if (tWordList != null && !tWordList.isEmpty()) {
            this.start = tWordList.get(0).start;
            this.end = tWordList.get(tWordList.size() - 1).end;
        }

        this.transcript = transcript;
        this.tWordList = tWordList;
        this.tMarkerList = tMarkerList;
    }

    public Editable spanBuilder() {
        return editor.transcriptionEdit.getEditableText();
    }
}
