package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.y_2;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.audio.task.WavFiles;
import app.util.SpUtils;
import auth.AuthManager;
import ltd.linfei.audiolab.player.common.PlaybackService;
import ltd.linfei.audiolab.recorder.service.RecordService;
import ltd.linfei.audiolab.recorder.service.RecordServiceTest;
import ltd.linfei.googlelib.speechtotext.service.TranscribeService;
import ltd.linfei.voicerecorderpro.google.speech.module.TNoteUtil;
import ltd.linfei.voicerecorderpro.google.speech.module.plist.TNote;
import ltd.linfei.voicerecorderpro.module.Audio;

/**
 * A paid user transcribes a recording of tone, silence, tone: the recording is streamed to the
 * speech service (the local stand-in answers one result per stretch of sound) and the transcript
 * saved with it has one note per tone, timed like the tones. Started with a folder instead, the
 * screen records from the microphone and transcribes as it records, showing each stretch's word live
 * on the screen and in the floating window while it goes on. Unpaid and signed out, the
 * subscription screen opens instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class TranscribeRecordingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void unpaid() {
        y_2.d = false;
    }

    /** Lets time pass; the screen is drawn every 50 ms as a device would. */
    static void settle(TranscriptionActivity_ activity, long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View decor = activity.getWindow().getDecorView();
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Lets the screen transcribe to the end, drawn every 50 ms. */
    static void untilTranscribed(TranscriptionActivity_ activity) throws InterruptedException {
        for (int i = 0; i < 3000 && activity.transcribing; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            View decor = activity.getWindow().getDecorView();
            if (i % 5 == 0 && decor.getWidth() > 0) {
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    @Test
    public void toneSilenceToneGivesTwoTimedNotes() throws Exception {
        y_2.d = true;
        // The player knows the length of any sound it is given (the service's silent loop).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Tones at 0.5–1.5 s and 3.0–4.0 s of a 4.5 s recording.
        File wav = WavFiles.write(new File(tmp.getRoot(), "tones.wav"), 16000, 4.5,
                t -> (t >= 0.5 && t < 1.5) || (t >= 3.0 && t < 4.0) ? (float) (0.4 * Math.sin(2 * Math.PI * 440 * t)) : 0f);
        Audio audio = new Audio(wav.getPath());
        audio.setId(5L);
        audio.setDuration(4500L);
        audio.setFrequency(16000);
        audio.setChannels(1);
        audio.setBits(16);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranscriptionActivity_.class)
                .putExtra("audio", audio).putExtra("position", 0).putExtra("languageCode", "en-US");

        Application app = RuntimeEnvironment.getApplication();
        ComponentName playback = new ComponentName(app, PlaybackService.class);
        IBinder playbackBinder = Robolectric.buildService(PlaybackService.class).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(playback, playbackBinder);
        ComponentName transcribe = new ComponentName(app, TranscribeService.class);
        IBinder transcribeBinder = Robolectric.buildService(TranscribeService.class).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(transcribe, transcribeBinder);

        TranscriptionActivity_ activity = Robolectric.buildActivity(TranscriptionActivity_.class, intent).setup().get();
        // The first frame is drawn before the player reports, as on a device.
        View first = activity.getWindow().getDecorView();
        first.draw(new Canvas(Bitmap.createBitmap(first.getWidth(), first.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        if (activity.transcribeBinder == null) {
            // Robolectric shadows only the int-flag bindService; the API 34 overload does not reach it.
            activity.transcribeConnection.onServiceConnected(transcribe, transcribeBinder);
        }
        untilTranscribed(activity);

        List<TNote> notes = TNoteUtil.parseTNotes(audio.getPath());
        assertEquals(2, notes.size());
        assertEquals(0.5F, notes.get(0).tWordList.get(0).start, 0.05F);
        assertEquals(1.5F, notes.get(0).tWordList.get(notes.get(0).tWordList.size() - 1).end, 0.05F);
        assertEquals(3.0F, notes.get(1).tWordList.get(0).start, 0.05F);
        assertEquals(4.0F, notes.get(1).tWordList.get(notes.get(1).tWordList.size() - 1).end, 0.05F);
        assertTrue(activity.audio.getTranscribed());
        // The screen shows the two notes; tapping the second one's word seeks playback to it.
        assertEquals(2, activity.notes.size());
        if (activity.playerController.binder == null) {
            activity.playerController.connection.onServiceConnected(playback, playbackBinder);
        }
        settle(activity, 1000);
        TNote second = activity.notes.get(1);
        second.clkSpanList.get(0).onClick(second.editor.transcriptionEdit);
        settle(activity, 1000);
        assertEquals(3.0F, activity.currentFrame * 0.025F, 0.05F);
    }

    @Test
    public void withoutLicenceOrAccountStartingOpensTheSubscriptionScreen() {
        // Play services' sign-in storage outlives a test: sign out whoever an earlier test signed in.
        AuthManager.Holder.INSTANCE.signOut();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranscriptionActivity_.class)
                .putExtra("folderPath", tmp.getRoot().getPath()).putExtra("languageCode", "en-US");
        TranscriptionActivity_ activity = Robolectric.buildActivity(TranscriptionActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SubsActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(activity.recognizer);
        assertNull(activity.recordBinder);
    }

    /** A paid user starts live transcription from the microphone; returns once it records. */
    TranscriptionActivity_ startLive() throws InterruptedException {
        y_2.d = true;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpUtils.getInstance("LIN.FEI").prefs.edit().putString("format", "wav").commit();
        // As the speech-to-text screen's start button opens it: a folder and a language, no recording.
        Intent intent = new Intent(app, TranscriptionActivity_.class).putExtra("folderPath", tmp.getRoot().getPath())
                .putExtra("languageCode", "en-US").putExtra("isRecordScreen", false);
        ComponentName record = new ComponentName(app, RecordService.class);
        IBinder recordBinder = Robolectric.buildService(RecordService.class).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(record, recordBinder);

        TranscriptionActivity_ activity = Robolectric.buildActivity(TranscriptionActivity_.class, intent).setup().get();
        // Once the stream has started (its timer runs) the screen binds the record service.
        for (int i = 0; i < 500 && activity.recognizer.timer == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (activity.recordBinder == null) {
            // Robolectric shadows only the int-flag bindService; the API 34 overload does not reach it.
            activity.recordConnection.onServiceConnected(record, recordBinder);
        }
        return activity;
    }

    /** Ends the recording with the stop button and waits until the run is saved. */
    static void stop(TranscriptionActivity_ activity) throws InterruptedException {
        activity.deleteButton2.performClick();
        for (int i = 0; i < 500 && activity.transcribing; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void liveTranscriptionFromTheMicrophoneSavesTheRecordingAndItsTranscript() throws Exception {
        // The microphone hears tones at 0.5–1.5 s and 3.0–4.0 s, then nothing.
        RecordServiceTest.feed(4.5, t -> (t >= 0.5 && t < 1.5) || (t >= 3.0 && t < 4.0) ? (float) (0.2 * Math.sin(2 * Math.PI * 440 * t)) : 0f);
        TranscriptionActivity_ activity = startLive();
        // Each tone becomes a note on the screen while it records.
        for (int i = 0; i < 1000 && activity.notes.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(2, activity.notes.size());
        stop(activity);

        Audio audio = activity.audio;
        assertEquals(new File(tmp.getRoot(), audio.getName() + ".wav"), new File(audio.getPath()));
        assertEquals(4500, audio.getDuration());
        assertEquals(4.5, RecordServiceTest.duration(RecordServiceTest.probe(audio.getPath())), 0.05);
        assertTrue(audio.getTranscribed());
        List<TNote> notes = TNoteUtil.parseTNotes(audio.getPath());
        assertEquals(2, notes.size());
        assertEquals(0.5F, notes.get(0).start, 0.1F);
        assertEquals(1.5F, notes.get(0).end, 0.1F);
        assertEquals(3.0F, notes.get(1).start, 0.1F);
        assertEquals(4.0F, notes.get(1).end, 0.1F);
    }

    @Test
    public void theFloatingWindowAndTheScreenShowEachBurstWhileItGoesOn() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // Bursts of 523 Hz at 0.5–1.5, 2.5–3.5 and 4.5–5.5 s of 6.5 s.
        RecordServiceTest.feed(6.5, t -> t % 2 >= 0.5 && t % 2 < 1.5 ? (float) (0.2 * Math.sin(2 * Math.PI * 523 * t)) : 0f);
        TranscriptionActivity_ activity = startLive();
        activity.stopButton.performClick();
        // Each time the overlay is given the word, the screen's live text shows it too, timed at
        // the burst still going (a burst's live text gives way to its note once it ends).
        Set<String> live = new HashSet<>();
        activity.floatWindow.textView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if ("sound".contentEquals(s) && "sound".contentEquals(activity.sharedEditor.transcriptionEdit.getText())) {
                    live.add(activity.sharedEditor.durationText.getText().toString());
                }
            }
        });
        for (int i = 0; i < 1000 && activity.notes.size() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(Set.of("00:00", "00:02", "00:04"), live);
        stop(activity);

        List<TNote> notes = TNoteUtil.parseTNotes(activity.audio.getPath());
        assertEquals(3, notes.size());
        for (int k = 0; k < 3; k++) {
            assertEquals(0.5F + 2 * k, notes.get(k).start, 0.1F);
            assertEquals(1.5F + 2 * k, notes.get(k).end, 0.1F);
        }
    }
}
