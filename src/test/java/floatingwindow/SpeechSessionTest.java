/*
 * Builds a real TranscriptionActivity_ for a silent two-second WAV, then wires a SpeechSession
 * into it by hand: an empty audio queue, a RecognizerCallback bound to the activity, and the
 * session set as the activity's recognizer. Starting at V2 lets the test see the switch to V1 and
 * then reach the V1 client's observer directly. Recognition results and errors can then be
 * injected with no network stream. Each injected callback is followed by idling the main looper,
 * and only then are the notes list, the saved notes and the visible error checked.
 */
package floatingwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.cloud.speech.v1.SpeechRecognitionAlternative;
import com.google.cloud.speech.v1.StreamingRecognitionResult;
import com.google.cloud.speech.v1.StreamingRecognizeResponse;
import com.google.cloud.speech.v1.WordInfo;
import com.google.protobuf.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

import app.audio.task.WavFiles;
import app.speech.cloud.StreamSpeechV1;
import ltd.linfei.voicerecorderpro.activity.RecognizerCallback;
import ltd.linfei.voicerecorderpro.activity.TranscriptionActivity_;
import ltd.linfei.voicerecorderpro.google.speech.module.TNoteUtil;
import ltd.linfei.voicerecorderpro.google.speech.module.plist.TNote;
import ltd.linfei.voicerecorderpro.module.Audio;

/**
 * A transcription session on the transcript screen, with no recognizer keys shipped: the v2
 * client fails to start and the session falls back to v1; results fed to the recognizer's
 * observer become timed notes of the screen, and a stream error ends the run with a message.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechSessionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void unpaid() {
        // Runs after each test to put the static flag the test sets back to false, so its value
        // does not carry into later tests in the same JVM.
        com.android.billingclient.api.y_2.d = false;
    }

    /**
     * Builds a protobuf Duration; for example, at(2, 350000000) is 2.35 s.
     */
    private static Duration at(long seconds, int nanos) {
        return Duration.newBuilder().setSeconds(seconds).setNanos(nanos).build();
    }

    private static WordInfo word(String w, Duration start, Duration end) {
        return WordInfo.newBuilder().setWord(w).setStartTime(start).setEndTime(end).build();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string.
     * contentEquals compares characters, so styled text matches too.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void recognizedWordsBecomeNotesAndAnErrorIsShown() throws Exception {
        // Reports external storage as mounted before the activity is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        com.android.billingclient.api.y_2.d = true; // paid: nothing is charged
        // A signal that is always zero gives two seconds of silence at 16 kHz. Its content never
        // matters, because results are injected below.
        File wav = WavFiles.write(new File(tmp.getRoot(), "talk.wav"), 16000, 2.0, t -> 0f);
        Audio audio = new Audio(wav.getPath());
        audio.setId(9L);
        audio.setDuration(2000L);
        audio.setTranscribed(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranscriptionActivity_.class)
                .putExtra("audio", audio).putExtra("position", 0);
        // setup() takes the activity through create, start, resume and visible before the test
        // touches it.
        TranscriptionActivity_ activity = Robolectric.buildActivity(TranscriptionActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        SpeechSession session = new SpeechSession();
        // The deque stays empty, so no audio is fed to the recognizer in this test.
        session.audioQueue = new LinkedBlockingDeque<>();
        session.uiCallback = new RecognizerCallback(activity, System.currentTimeMillis());
        activity.recognizer = session;
        session.apiVersion = SpeechSession.ApiVersion.V2;
        session.startRecognition(activity, "en-US");

        // No keys: v2 reports an init error and the session falls back to v1 (served on this machine).
        assertEquals(SpeechSession.ApiVersion.V1, session.apiVersion);
        // This cast holds only after the switch to V1; the V1 client's observer is what the test
        // drives from here on.
        StreamSpeechV1 v1 = (StreamSpeechV1) session.recognizer;

        int before = activity.notes.size();
        // Seconds added to every time in the response, so word times of 0.5–2.3 s become 10.5–12.3
        // s on the note.
        session.timeOffset = 10f;
        v1.observer.onStart(null);
        // A single final result with two timed words. Its resultEndTime is 2.35 s, but the note's
        // end checked below comes from the last word's end, 2.3 s.
        v1.observer.onResponse(StreamingRecognizeResponse.newBuilder().addResults(StreamingRecognitionResult.newBuilder()
                .setIsFinal(true).setResultEndTime(at(2, 350000000))
                .addAlternatives(SpeechRecognitionAlternative.newBuilder().setTranscript("Hello world")
                        .addWords(word("Hello", at(0, 500000000), at(1, 0)))
                        .addWords(word("world", at(1, 200000000), at(2, 300000000))))).build());
        shadowOf(Looper.getMainLooper()).idle();

        // The new note is appended at the old list size, so notes that were already there do not
        // shift this index.
        TNote note = activity.notes.get(before);
        assertEquals("Hello world", note.transcript);
        // The space between the words becomes a word of its own, timed at the next word's start.
        assertEquals(3, note.tWordList.size());
        assertEquals("world", note.tWordList.get(2).word);
        // The start is 10 + 0.5 from the first word; the end is 10 + 2.3 from the last word, not
        // the 2.35 s end of the result.
        assertEquals(10.5f, note.start, 1e-4);
        assertEquals(12.3f, note.end, 1e-4);
        // Index 2 is "world", after the space inserted at index 1: 10 + 1.2 = 11.2.
        assertEquals(11.2f, note.tWordList.get(2).start, 1e-4);

        v1.observer.onError(new RuntimeException("UNAVAILABLE"));
        shadowOf(Looper.getMainLooper()).idle();

        // The stream error clears the session's recognizer reference, ending the run.
        assertNull(session.recognizer);
        // The notes are read back from storage by the audio's path, and the last one saved is the
        // injected transcript.
        List<TNote> saved = TNoteUtil.parseTNotes(audio.getPath());
        assertEquals("Hello world", saved.get(saved.size() - 1).transcript);
        // The failure text is searched for across the whole window, wherever the screen shows it.
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(ltd.linfei.voicerecorderpro.R.string.txt_operation_failed)));
    }
}
