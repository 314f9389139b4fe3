/*
 * Drives the Insert and Mix editors in Robolectric. Each paid test opens a generated recording,
 * moves the cursor with drawFrame and picks a second recording through the bottom menu and a
 * MomentActivity_ result. It then saves and checks the file's length and per-window RMS with
 * ffprobe and WavFiles. The last test taps save while y_2.d is false and expects SubsActivity_ to
 * be started and the file to stay byte for byte as it was. The @After method puts the static y_2.d
 * back to false.
 */
package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.audio.task.WavFiles;
import com.android.billingclient.api.y_2;
import ltd.linfei.voicerecorderpro.module.Audio;

/** Insert and mix from their editor screens, the second recording picked from the list; both behind the paywall. */
@RunWith(RobolectricTestRunner.class)
public class StudioMixInsertTest {

    @After
    public void unpaid() {
        y_2.d = false;
    }

    private static float tone(double t) {
        return (float) (0.5 * Math.sin(2 * Math.PI * 440 * t));
    }

    /** Puts the cursor at one second and picks the other recording from the recordings list. */
    private static void pickAtOneSecond(BasePlayerActivity activity, Audio other) throws Exception {
        // Frame 40 is one second at 25 ms per frame (40 × 0.025 = 1.0 s), where the picked
        // recording is placed.
        activity.drawFrame(40, true);
        activity.actionImage.performClick();
        StudioScreen.choose(activity, 0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MomentActivity_.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("audio", other));
        // A condition that holds at once: one round of idling so the returned result is handled
        // before the caller goes on.
        StudioScreen.until(() -> true);
    }

    @Test
    public void insertingTwoSecondsAtOneSecondGivesFive() throws Exception {
        // A silent base, so any sound in the output comes from the inserted tone.
        Audio audio = StudioScreen.recording("silence", 8000, 3, t -> 0f);
        Audio other = StudioScreen.recording("tone", 8000, 2, StudioMixInsertTest::tone);
        AudioInsertActivity_ activity = StudioScreen.open(AudioInsertActivity_.class, audio);
        pickAtOneSecond(activity, other);

        y_2.d = true;
        activity.leftControl.performClick();
        assertTrue(StudioScreen.until(() -> activity.status == 2));
        // 3 s + 2 s = 5 s; inserted at 1 s, the tone fills 1–3 s and the silence 0–1 and 3–5 s,
        // which the three RMS windows check 0.1 s clear of each edge.
        assertEquals(5.0, StudioScreen.seconds(audio.getPath()), 0.08);
        WavFiles out = WavFiles.read(new File(audio.getPath()));
        assertEquals(0, out.rms(0.1, 0.9), 0.01);
        assertTrue(out.rms(1.1, 2.9) > 0.2);
        assertEquals(0, out.rms(3.1, 4.9), 0.01);
    }

    @Test
    public void mixingAToneAtHalfVolumeRaisesOnlySecondsOneToTwo() throws Exception {
        Audio audio = StudioScreen.recording("silence", 8000, 3, t -> 0f);
        // A one-second tone mixed at 1 s should fill only 1–2 s.
        Audio other = StudioScreen.recording("tone", 8000, 1, StudioMixInsertTest::tone);
        AudioMixActivity_ activity = StudioScreen.open(AudioMixActivity_.class, audio);
        pickAtOneSecond(activity, other);
        // Progress 50 is taken here as half volume, the 0.5 factor in the expected RMS below.
        activity.volumeSeekBar.setProgress(50);

        y_2.d = true;
        activity.leftControl.performClick();
        assertTrue(StudioScreen.until(() -> activity.status == 2));
        // Mixing keeps the base length of 3 s.
        assertEquals(3.0, StudioScreen.seconds(audio.getPath()), 0.08);
        WavFiles out = WavFiles.read(new File(audio.getPath()));
        // Silent before the tone starts; within 1.1–1.9 s the expected RMS works out as 0.354 ×
        // 0.5 ≈ 0.177, then / 1.414 ≈ 0.125, with 0.02 either side.
        assertEquals(0, out.rms(0.1, 0.9), 0.01);
        // the tone's RMS 0.5 / sqrt 2, at half volume, decoded from mono into both channels at -3 dB
        assertEquals(0.5 / Math.sqrt(2) * 0.5 / Math.sqrt(2), out.rms(1.1, 1.9), 0.02);
        // After the one-second tone ends at 2 s the base stays silent.
        assertEquals(0, out.rms(2.1, 2.9), 0.01);
    }

    @Test
    public void unpaidMixAndInsertOpenTheSubscriptionScreen() throws Exception {
        for (Class<? extends BasePlayerActivity> screen : List.of(AudioMixActivity_.class, AudioInsertActivity_.class)) {
            Audio audio = StudioScreen.recording("silence", 8000, 3, t -> 0f);
            byte[] before = Files.readAllBytes(new File(audio.getPath()).toPath());
            BasePlayerActivity activity = StudioScreen.open(screen, audio);
            activity.leftControl.performClick();

            // Read straight after the tap with no idling, so the subscription screen must be
            // started synchronously by the click.
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(SubsActivity_.class.getName(), next.intent.getComponent().getClassName());
            // Mix asks with request code 20 and Insert with 19; status 1 and unchanged bytes show
            // nothing was saved.
            assertEquals(screen == AudioMixActivity_.class ? 20 : 19, next.requestCode);
            assertEquals(1, activity.status);
            assertArrayEquals(before, Files.readAllBytes(new File(audio.getPath()).toPath()));
        }
    }
}
