/*
 * Tests the older player screen under Robolectric in three ways: a WAV recording played to its
 * end, a record counter at its limit opening the subscription page, and skips of plus and minus
 * five seconds. Each test builds PlayerActivityV1_ from an intent carrying an Audio extra. It then
 * polls, idling the main looper and sleeping briefly, until a state is reached or twenty seconds
 * pass. The first two tests use the FloatAudioTrack shadow. The skip test swaps in
 * DeviceAudioTrack and borrows recordings from PlayerControlsTest by handing it this test's
 * temporary folder.
 */
package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.audio.playback.AudioPlayerTest;
import app.audio.playback.DeviceAudioTrack;
import app.audio.task.WavFiles;
import app.audio.state.PlayState;
import app.util.TimeFormatter;
import ltd.linfei.voicerecorderpro.module.Audio;

/** The older player opened by an explicit intent plays a WAV recording to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioPlayerTest.FloatAudioTrack.class)
public class PlayerActivityV1Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void playsAWavRecording() throws Exception {
        // 0.4 s at 8000 Hz is 3200 samples; the duration set below is the same 400 ms.
        File wav = WavFiles.write(folder.newFile("old.wav"), 8000, 0.4, t -> (float) Math.sin(2 * Math.PI * 440 * t) * 0.4f);
        Audio audio = new Audio(wav.getPath());
        audio.setId(3L);
        audio.setDuration(400);
        audio.setSpeed(1f);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivityV1_.class).putExtra("audio", audio);
        PlayerActivityV1_ activity = Robolectric.buildActivity(PlayerActivityV1_.class, intent).setup().get();
        long deadline = System.currentTimeMillis() + 20000;
        // The loop ends at FINISH or at the deadline, and the assertion after it reports a
        // timeout.
        while (System.currentTimeMillis() < deadline && activity.playState != PlayState.FINISH) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(PlayState.FINISH, activity.playState);
        // The track head (fed with the decoded PCM) reached the end: 0.4 s at 48 kHz, in frames.
        assertEquals(19200, activity.playerController.positionMs, 1200);
        // The gain stage and denoiser were built for the decoded format when the player got ready.
        assertEquals(48000, activity.effectProcessor.sampleRate);
    }

    /** A save from the recorder counts against the record limit; at the limit the unpaid user gets the subscription page. */
    @Test
    public void recordCounterAtItsLimitOpensTheSubscriptionPage() throws Exception {
        File wav = WavFiles.write(folder.newFile("rec.wav"), 8000, 0.2, t -> 0.1f);
        Audio audio = new Audio(wav.getPath());
        audio.setSpeed(1f);
        // Committed before the screen is built. With fromRecorder set, a stored count of 3 is
        // expected to open the subscription page and reset the counter to 0, which is read back
        // with -1 as the default so a missing key fails.
        RuntimeEnvironment.getApplication().getSharedPreferences("SubsPref", 0).edit().putInt("recordCount", 3).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivityV1_.class)
                .putExtra("audio", audio).putExtra("fromRecorder", true);
        PlayerActivityV1_ activity = Robolectric.buildActivity(PlayerActivityV1_.class, intent).setup().get();
        long deadline = System.currentTimeMillis() + 20000;
        // A non-null effectProcessor is the point by which the test expects the subscription page
        // to have been started.
        while (System.currentTimeMillis() < deadline && activity.effectProcessor == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubsActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("SubsPref", 0).getInt("recordCount", -1));
    }

    /** On two recordings of different lengths, +5 s and -5 s move the position by 5 s up to the ends, playing or paused; the wave shows. */
    @Test
    @Config(shadows = DeviceAudioTrack.class)
    public void skipsFiveSecondsEachWayAndShowsTheWave() throws Exception {
        PlayerControlsTest recordings = new PlayerControlsTest();
        recordings.folder = folder;
        // Two lengths exercise the back-skip clamp: after three back skips from the end, 16 s
        // gives 16000 - 15000 = 1000 ms, while 12 s gives a negative value and so stops at 0.
        for (int seconds : new int[]{12, 16}) {
            Audio audio = recordings.audio(seconds + ".wav", seconds, seconds);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivityV1_.class).putExtra("audio", audio);
            PlayerActivityV1_ activity = Robolectric.buildActivity(PlayerActivityV1_.class, intent).setup().get();
            waitFor(() -> activity.playState == PlayState.PLAYING && activity.getPositionMs() > 0);
            // the wave holds the recording's 25 ms frames, drawn to the view's height
            assertEquals(seconds * 40, activity.waveView.getWaveYs().size(), 1);
            assertTrue(Collections.max(activity.waveView.getWaveYs()) > 10);

            activity.playButton.performClick();
            waitFor(() -> activity.playState == PlayState.PAUSE);
            // Pause and resume; the resumed position must not fall behind the paused one.
            long paused = activity.getPositionMs();
            activity.playButton.performClick();
            waitFor(() -> activity.playState == PlayState.PLAYING && activity.getPositionMs() > 0);
            assertTrue(activity.getPositionMs() >= paused);
            waitFor(() -> activity.getPositionMs() > paused + 1000);
            // Skipping forward while playing, once at least a second has passed since the pause.
            long target = skip(activity, activity.endDurationLayout, 5000);
            // playing on from the new position
            waitFor(() -> activity.getPositionMs() > target);
            // Playback keeps moving while this is read, hence the 700 ms tolerance.
            assertEquals(target, activity.getPositionMs(), 700);

            activity.playButton.performClick();
            waitFor(() -> activity.playState == PlayState.PAUSE);
            // While paused, the assertion requires that the second forward skip is clamped to the
            // recording's duration.
            skip(activity, activity.endDurationLayout, 5000);
            assertEquals(seconds * 1000, skip(activity, activity.endDurationLayout, 5000));
            // Three back skips from the end give the duration minus 15 s, floored at 0.
            skip(activity, activity.startDurationLayout, -5000);
            skip(activity, activity.startDurationLayout, -5000);
            long start = skip(activity, activity.startDurationLayout, -5000);
            assertEquals(Math.max(0, seconds * 1000 - 15000), start);
            activity.playButton.performClick();
            waitFor(() -> activity.playState == PlayState.PLAYING && activity.getPositionMs() > start);
            activity.finish();
        }
    }

    /** Taps a skip control; the position moves by the step, kept within the recording. */
    private static long skip(PlayerActivityV1_ activity, View control, long step) throws InterruptedException {
        // The target is computed from the position before the click and clamped to the range 0 to
        // the duration; for example, at 14000 ms of a 16000 ms recording, +5000 gives 16000.
        long target = Math.max(0, Math.min(activity.getPositionMs() + step, activity.audio.getDuration()));
        control.performClick();
        // The position counts as reached within 300 ms of the target.
        waitFor(() -> Math.abs(activity.getPositionMs() - target) <= 300);
        // The label must read exactly as the target formatted by formatTime, so the shown time is
        // checked at that formatter's precision.
        assertEquals(TimeFormatter.formatTime(target), activity.positionText.getText().toString());
        return target;
    }

    /**
     * Unlike a plain poll, this asserts the condition after the loop, so a timeout fails right
     * here.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
