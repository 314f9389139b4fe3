/*
 * Opens the playlist screen with a DateModule of short WAV recordings and records the order in
 * which their ids start playing. Audio goes through AudioPlayerTest's FloatAudioTrack shadow. The
 * played helper polls for up to twenty seconds. On each pass it idles the main looper and, when
 * the screen is PLAYING an id that differs from the last one noted, appends that id. A track is
 * therefore counted once however long it plays, and the result can hold fewer than n ids if time
 * runs out.
 */
package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.audio.playback.AudioPlayerTest;
import app.audio.task.WavFiles;
import app.audio.state.PlayState;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.DateModule;

/** The playlist screen opened with two recordings plays them one after the other. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioPlayerTest.FloatAudioTrack.class)
public class PlayListActivity2Test {
    /**
     * Each test gets its own folder for the WAV files, deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void playsTheSelectionInOrder() throws Exception {
        DateModule day = new DateModule();
        day.setAudioList(new ArrayList<>(Arrays.asList(audio("first.wav", 1L), audio("second.wav", 2L))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayListActivity2_.class).putExtra("data", day);
        PlayListActivity2_ activity = Robolectric.buildActivity(PlayListActivity2_.class, intent).setup().get();
        activity.setLoopMode(2); // ALL: a finished track moves on to the next one
        assertEquals(Arrays.asList(1L, 2L), played(activity, 2));
        activity.finish();
    }

    /** Moving the playing first entry down one place makes the list 2, 1, 3: after 1 comes 3, then 2. */
    @Test
    public void aReorderedListPlaysInTheNewOrder() throws Exception {
        DateModule day = new DateModule();
        day.setAudioList(new ArrayList<>(Arrays.asList(audio("a.wav", 1L), audio("b.wav", 2L), audio("c.wav", 3L))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayListActivity2_.class).putExtra("data", day);
        PlayListActivity2_ activity = Robolectric.buildActivity(PlayListActivity2_.class, intent).setup().get();
        activity.setLoopMode(2);
        activity.findViewById(ltd.linfei.voicerecorderpro.R.id.imgDown).performClick();
        // audioIds holds the reordered ids straight after the tap, before any of them has finished
        // playing.
        assertEquals(Arrays.asList(2L, 1L, 3L), activity.audioIds);
        assertEquals(Arrays.asList(1L, 3L, 2L), played(activity, 3));
        activity.finish();
    }

    /** The ids of the first n recordings the screen plays, in the order they start. */
    private static List<Long> played(PlayListActivity2_ activity, int n) throws InterruptedException {
        List<Long> played = new ArrayList<>();
        // A twenty-second cap; the assertion on the returned list reports any shortfall.
        long deadline = System.currentTimeMillis() + 20000;
        while (played.size() < n && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            long id = activity.audio.getId();
            // played.get returns a Long, and comparing it with the long id unboxes it, so !=
            // compares values rather than references.
            if (activity.playState == PlayState.PLAYING && (played.isEmpty() || played.get(played.size() - 1) != id)) {
                played.add(id);
            }
            // The sleep lets playback move on between passes instead of spinning on the looper.
            Thread.sleep(10);
        }
        return played;
    }

    private Audio audio(String name, long id) throws Exception {
        // 0.3 s at 8000 Hz is 2400 samples of a 440 Hz sine at 0.4 amplitude; the duration of 300
        // ms and frequency of 8000 set below match what was written.
        File wav = WavFiles.write(folder.newFile(name), 8000, 0.3, t -> (float) Math.sin(2 * Math.PI * 440 * t) * 0.4f);
        Audio audio = new Audio(wav.getPath());
        audio.setId(id);
        audio.setDuration(300);
        audio.setFrequency(8000);
        return audio;
    }
}
