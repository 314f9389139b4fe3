package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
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

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.audio.task.WavFiles;
import ltd.linfei.audiolab.player.common.PlaybackService;
import ltd.linfei.googlelib.speechtotext.service.TranscribeService;
import ltd.linfei.voicerecorderpro.google.speech.module.TNoteUtil;
import ltd.linfei.voicerecorderpro.google.speech.module.plist.TNote;
import ltd.linfei.voicerecorderpro.module.Audio;

/**
 * A paid user transcribes a recording of tone, silence, tone: the recording is streamed to the
 * speech service (the local stand-in answers one result per stretch of sound) and the transcript
 * saved with it has one note per tone, timed like the tones.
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
        shadowOf(Looper.getMainLooper()).idle();
        if (activity.transcribeBinder == null) {
            // Robolectric shadows only the int-flag bindService; the API 34 overload does not reach it.
            activity.transcribeConnection.onServiceConnected(transcribe, transcribeBinder);
        }
        for (int i = 0; i < 3000 && activity.transcribing; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            View decor = activity.getWindow().getDecorView();
            if (i % 5 == 0 && decor.getWidth() > 0) {
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }

        List<TNote> notes = TNoteUtil.parseTNotes(audio.getPath());
        assertEquals(2, notes.size());
        assertEquals(0.5F, notes.get(0).tWordList.get(0).start, 0.05F);
        assertEquals(1.5F, notes.get(0).tWordList.get(notes.get(0).tWordList.size() - 1).end, 0.05F);
        assertEquals(3.0F, notes.get(1).tWordList.get(0).start, 0.05F);
        assertEquals(4.0F, notes.get(1).tWordList.get(notes.get(1).tWordList.size() - 1).end, 0.05F);
        assertTrue(activity.audio.getTranscribed());
        // The screen shows the two notes.
        assertEquals(2, activity.notes.size());
    }
}
