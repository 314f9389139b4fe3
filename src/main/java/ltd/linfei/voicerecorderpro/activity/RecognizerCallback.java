/*
 * Carries the transcription activity, the millisecond start time taken when recognition begins,
 * and an index that starts at zero, for a RecognitionListener.
 */
package ltd.linfei.voicerecorderpro.activity;

import recognition.RecognitionListener;

public class RecognizerCallback implements RecognitionListener {
    public final TranscriptionActivity activity;

    public final long startTime;
    public int index;

    public RecognizerCallback(TranscriptionActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
        this.index = 0;
    }

}
