/*
 * Builds a two-second 440 Hz WAV whose two-paragraph transcript is saved as JSON beside it, then
 * opens the transcript screen against a real PlaybackService binder under Robolectric. Each screen
 * test first calls transcribedRecording, then open, which sets the shared field shown so that
 * settle can draw the window while it advances the paused main looper. The tests then check what
 * the screen loaded, a tap that seeks, an edit and an Enter split that are saved, and where the
 * time picker opens. One test calls TNoteUtil directly without opening the screen.
 */
package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.view.View;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.audio.task.WavFiles;
import app.dialog.TimePickerDialog;
import app.speech.model.TimedWord;
import ltd.linfei.audiolab.player.common.PlaybackService;
import ltd.linfei.voicerecorderpro.google.speech.module.TNoteUtil;
import ltd.linfei.audiolab.player.common.PlaybackService;
import ltd.linfei.voicerecorderpro.google.speech.module.plist.TMarker;
import ltd.linfei.audiolab.player.common.PlaybackService;
import ltd.linfei.voicerecorderpro.google.speech.module.plist.TNote;
import ltd.linfei.voicerecorderpro.module.Audio;

/**
 * The transcript screen opened for a recording whose transcript was saved through the app's
 * store: it shows the paragraphs, and an edit made in edit mode (a changed word, a paragraph split
 * by Enter) is saved back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class TranscriptionActivityTest {
    /**
     * Each test gets a fresh root folder, so the WAV and its transcript JSON never leak between
     * tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // Set before every test so that any code checking the external storage state sees it as
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * 2.0 s at 16000 Hz is 32000 samples of a 0.3-amplitude sine, and the metadata matches it
     * (2000 ms, mono, 16 bit). "Hello " is 6 characters, so the marker 6..11 covers exactly
     * "world". The words span 0.1–0.6 s and 0.6–1.0 s, and "Again" spans 1.2–1.8 s.
     */
    Audio transcribedRecording() throws Exception {
        File wav = WavFiles.write(new File(tmp.getRoot(), "talk.wav"), 16000, 2.0,
                t -> (float) (0.3 * Math.sin(2 * Math.PI * 440 * t)));
        Audio audio = new Audio(wav.getPath());
        audio.setId(7L);
        audio.setDuration(2000L);
        audio.setFrequency(16000);
        audio.setChannels(1);
        audio.setBits(16);
        audio.setTranscribed(true);
        List<TNote> notes = new ArrayList<>();
        notes.add(new TNote("Hello world", new ArrayList<>(Arrays.asList(
                new TimedWord("Hello ", 0.1F, 0.6F), new TimedWord("world", 0.6F, 1.0F))),
                new ArrayList<>(Arrays.asList(new TMarker(6, 11)))));
        notes.add(new TNote("Again", new ArrayList<>(Arrays.asList(
                new TimedWord("Again", 1.2F, 1.8F))), new ArrayList<TMarker>()));
        // The marker is saved against the word positions, as the screen saves it.
        TNoteUtil.initTWordsPosition(notes.get(0));
        // The JSON path is derived from the audio path, and the tests later read it back with
        // parseTNotes on that same audio path.
        TNoteUtil.saveTNotesToJsonFile(TNoteUtil.getTNotesJsonPath(audio.getPath()), notes);
        return audio;
    }

    /**
     * Set by open; settle draws only once this is non-null, so a settle before any open only
     * advances time.
     */
    TranscriptionActivity_ shown;

    /** Lets time pass; the screen is drawn every 50 ms as a device would. */
    void settle(long ms) throws InterruptedException {
        // Each 50 ms step sleeps 10 ms of real time so other threads can progress, advances the
        // main looper by 50 ms of virtual time, and draws the decor view into a bitmap so drawing
        // code runs. For example, settle(200) runs 4 steps.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (shown != null) {
                View decor = shown.getWindow().getDecorView();
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /**
     * The service is created first and its binder registered for its component name, so a
     * bindService from the activity gets that binder; the activity starts on paragraph position 0.
     */
    TranscriptionActivity_ open(Audio audio) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranscriptionActivity_.class)
                .putExtra("audio", audio).putExtra("position", 0);
        Application app = RuntimeEnvironment.getApplication();
        IBinder binder = Robolectric.buildService(PlaybackService.class).create().get().onBind(intent);
        ComponentName name = new ComponentName(app, PlaybackService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        TranscriptionActivity_ activity = Robolectric.buildActivity(TranscriptionActivity_.class, intent).setup().get();
        shown = activity;
        // Once the wave view is first drawn it asks for the player.
        settle(200);
        if (activity.playerController.binder == null) {
            // Robolectric shadows only the int-flag bindService; the API 34 overload with
            // BindServiceFlags does not reach the connection, so it is connected here.
            activity.playerController.connection.onServiceConnected(name, binder);
        }
        // 40 more steps give the loaded transcript and player time to settle before the tests
        // inspect the screen.
        settle(2000);
        return activity;
    }

    @Test
    public void savedTranscriptReadsBackIntoTheScreen() throws Exception {
        TranscriptionActivity_ activity = open(transcribedRecording());

        assertEquals(2, activity.notes.size());
        assertTrue(BaseTranscriptActivity.transcriptLoaded);
        assertEquals(2, activity.editorContainer.getChildCount());
        assertEquals("Hello world", activity.notes.get(0).editor.transcriptionEdit.getText().toString());
        assertEquals("Again", activity.notes.get(1).editor.transcriptionEdit.getText().toString());
        // The share/copy text holds every paragraph after its start time.
        String shared = activity.transcriptBuilder.toString();
        // Requiring "Hello world" to come before "Again" checks that the paragraphs keep their
        // order.
        assertTrue(shared.indexOf("Hello world") >= 0 && shared.indexOf("Hello world") < shared.indexOf("Again"));
    }

    @Test
    public void aWordEditedOutOfMatchKeepsTheParagraphAsTyped() {
        // As Enter re-aligns the words of the paragraph after the cursor: "Ho" no longer matches.
        TNote note = new TNote("Hi you", new ArrayList<>(Arrays.asList(
                new TimedWord("Ho", 0.1F, 0.4F), new TimedWord(" you", 0.4F, 0.8F))), new ArrayList<TMarker>());
        // "Ho" does not match the typed "Hi", yet the paragraph text must stay exactly as typed.
        TNoteUtil.initTWordsPosition(note);
        assertEquals("Hi you", note.transcript);
    }

    @Test
    public void tappedWordSeeksAndTheHighlightFollows() throws Exception {
        TranscriptionActivity_ activity = open(transcribedRecording());

        TNote again = activity.notes.get(1);
        // Clicks the click span on the first word of "Again" as if it were tapped in its editor.
        again.clkSpanList.get(0).onClick(again.editor.transcriptionEdit);
        settle(1000);
        // currentFrame times 0.025 is compared in seconds against the word's 1.2 s start, so frame
        // 48 passes, within a 0.05 s tolerance.
        assertEquals(1.2F, activity.currentFrame * 0.025F, 0.05F);
        assertEquals("Again", activity.playingCursor.word.word);
        // The shared word highlight sits on the tapped word.
        assertEquals(0, again.spanBuilder().getSpanStart(activity.wordSpan));
        // 0..5 is the whole of "Again", at the start of its paragraph.
        assertEquals(5, again.spanBuilder().getSpanEnd(activity.wordSpan));
    }

    @Test
    public void editInEditModeIsSaved() throws Exception {
        Audio audio = transcribedRecording();
        TranscriptionActivity_ activity = open(audio);

        // The first click enters edit mode and the second leaves it; the asserts after the second
        // click show the edit was written to the file.
        activity.rightText.performClick();
        // 0.7 s falls in "world" (0.6–1.0 s).
        activity.findWordAt(activity.editingCursor, 0.7F);
        assertEquals("world", activity.editingCursor.word.word);
        EditText edit = activity.notes.get(0).editor.transcriptionEdit;
        edit.setSelection(edit.length());
        // Appending "s" turns the last word into "worlds"; the saved word keeps its 0.6 s start.
        edit.getText().insert(edit.length(), "s");
        assertEquals("Hello worlds", activity.notes.get(0).transcript);
        activity.rightText.performClick();
        assertFalse(activity.modified);

        List<TNote> saved = TNoteUtil.parseTNotes(audio.getPath());
        assertEquals("Hello worlds", saved.get(0).transcript);
        assertEquals("worlds", saved.get(0).tWordList.get(1).word);
        assertEquals(0.6F, saved.get(0).tWordList.get(1).start, 0.001F);
    }

    @Test
    public void timePickerOpensAboveTheMarkItWasCalledFrom() throws Exception {
        TranscriptionActivity_ activity = open(transcribedRecording());

        activity.endPointLayout.performLongClick();
        settle(100);
        // The picker is found by its fragment tag; the check needs its window y plus its view
        // height to stay at or above anchorY, so the whole dialog sits above the mark. The message
        // shows both numbers.
        TimePickerDialog picker = (TimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("DurationDialog");
        int y = picker.getDialog().getWindow().getAttributes().y;
        assertTrue(picker.anchorY + " " + y, picker.anchorY > 0 && y + picker.requireView().getHeight() <= picker.anchorY);
    }

    @Test
    public void enterAfterAWordSplitsTheParagraphAndTheSplitIsSaved() throws Exception {
        Audio audio = transcribedRecording();
        TranscriptionActivity_ activity = open(audio);

        activity.rightText.performClick();
        // 0.3 s falls in "Hello " (0.1–0.6 s).
        activity.findWordAt(activity.editingCursor, 0.3F);
        EditText edit = activity.notes.get(0).editor.transcriptionEdit;
        edit.setSelection(6);
        // Offset 6 is just after "Hello ", so the first paragraph splits into "Hello " and
        // "world", giving three paragraphs.
        edit.getText().insert(6, "\n");
        activity.rightText.performClick();

        List<TNote> saved = TNoteUtil.parseTNotes(audio.getPath());
        assertEquals(3, saved.size());
        assertEquals("Hello ", saved.get(0).transcript);
        assertEquals("world", saved.get(1).transcript);
        // The marker on "world" began where the paragraph was split, so it moved with the word.
        assertTrue(saved.get(0).tMarkerList.isEmpty());
        assertEquals(1, saved.get(1).tMarkerList.size());
        // The marker 6..11 is rebased to 0..5 in the new paragraph, and that paragraph takes its
        // 0.6–1.0 s times from its only word.
        assertEquals(0, saved.get(1).tMarkerList.get(0).start);
        assertEquals(5, saved.get(1).tMarkerList.get(0).end);
        assertEquals(0.6F, saved.get(1).start, 0.001F);
        assertEquals(1.0F, saved.get(1).end, 0.001F);
        assertEquals("Again", saved.get(2).transcript);
    }
}
