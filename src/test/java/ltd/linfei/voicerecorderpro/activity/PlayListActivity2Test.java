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
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void playsTheSelectionInOrder() throws Exception {
        DateModule day = new DateModule();
        day.setAudioList(new ArrayList<>(Arrays.asList(audio("first.wav", 1L), audio("second.wav", 2L))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayListActivity2_.class).putExtra("data", day);
        PlayListActivity2_ activity = Robolectric.buildActivity(PlayListActivity2_.class, intent).setup().get();
        activity.setLoopMode(2); // ALL: a finished track moves on to the next one
        List<Long> played = new ArrayList<>();
        long deadline = System.currentTimeMillis() + 20000;
        while (played.size() < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            long id = activity.audio.getId();
            if (activity.playState == PlayState.PLAYING && (played.isEmpty() || played.get(played.size() - 1) != id)) {
                played.add(id);
            }
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList(1L, 2L), played);
    }

    private Audio audio(String name, long id) throws Exception {
        File wav = WavFiles.write(folder.newFile(name), 8000, 0.3, t -> (float) Math.sin(2 * Math.PI * 440 * t) * 0.4f);
        Audio audio = new Audio(wav.getPath());
        audio.setId(id);
        audio.setDuration(300);
        audio.setFrequency(8000);
        return audio;
    }
}
