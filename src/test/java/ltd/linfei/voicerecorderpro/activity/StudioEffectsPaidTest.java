/*
 * Drives the paid Denoise, Adjust and Delete blank editors in Robolectric on generated WAV
 * recordings and checks the rewritten file through WavFiles measurements (RMS over a time window,
 * dominant frequency, length) or ffprobe. Each test opens its screen through StudioScreen.open,
 * waits where the screen fills views or snippets later, sets y_2.d to true, taps the left control
 * and polls until status 2. The @After method puts the static y_2.d back to false so it does not
 * carry into later tests.
 */
package ltd.linfei.voicerecorderpro.activity;

import static app.audio.task.MonoResampleTaskTest.voice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Random;

import app.audio.task.WavFiles;
import app.util.FileUtils;
import com.android.billingclient.api.y_2;
import ltd.linfei.voicerecorderpro.module.Audio;

/** Paid Denoise, Adjust speed and pitch and Delete blank from their editor screens. */
@RunWith(RobolectricTestRunner.class)
public class StudioEffectsPaidTest {

    @After
    public void unpaid() {
        y_2.d = false;
    }

    @Test
    public void denoiseLowersTheNoiseBetweenToneBursts() throws Exception {
        // A fixed seed makes the noise, and so the measured RMS values, the same on every run.
        Random random = new Random(7);
        Audio audio = StudioScreen.recording("noisy", 16000, 3, t -> {
            // Uniform noise in -0.03..0.03 on every sample, with an RMS of 0.03 / sqrt 3, about
            // 0.017.
            double noise = (random.nextFloat() * 2 - 1) * 0.03;
            // Tone in the first and last second, noise alone from 1 s to 2 s.
            boolean tone = t < 1 || t >= 2;
            return (float) (tone ? noise + 0.5 * Math.sin(2 * Math.PI * 440 * t) : noise);
        });
        WavFiles before = WavFiles.read(new File(audio.getPath()));
        AudioDenoiseActivity_ activity = StudioScreen.open(AudioDenoiseActivity_.class, audio);

        y_2.d = true;
        activity.leftControl.performClick();
        assertTrue(StudioScreen.until(() -> activity.status == 2));
        WavFiles after = WavFiles.read(new File(audio.getPath()));
        assertEquals(3.0, after.seconds(), 0.05);
        // 1.2–1.8 s lies inside the noise-only second, clear of its edges, so only noise is
        // measured there.
        double noiseBefore = before.rms(1.2, 1.8);
        double noiseAfter = after.rms(1.2, 1.8);
        // Denoise must cut that RMS below a quarter, while the tone window keeps above 0.15 of its
        // 0.5 / sqrt 2, about 0.35.
        assertTrue("noise " + noiseBefore + " -> " + noiseAfter, noiseAfter < noiseBefore / 4);
        assertTrue("tone " + after.rms(2.2, 2.8), after.rms(2.2, 2.8) > 0.15);
    }

    /** Sets one Adjust slider on a 4 s 440 Hz tone and saves. */
    private static WavFiles adjust(boolean pitch, float value) throws Exception {
        Audio audio = StudioScreen.recording("tone", 16000, 4, t -> (float) (0.4 * Math.sin(2 * Math.PI * 440 * t)));
        AudioAdjustActivity_ activity = StudioScreen.open(AudioAdjustActivity_.class, audio);
        // Neither slider is used until thirdEffectView exists.
        assertTrue(StudioScreen.until(() -> activity.thirdEffectView != null));

        // Set before the slider moves; the next line hands the value straight to the chosen view's
        // callback as a drag would, the first view for pitch and the third for speed.
        y_2.d = true;
        (pitch ? activity.firstEffectView : activity.thirdEffectView).callback.onValueChanged(value);
        activity.leftControl.performClick();
        assertTrue(StudioScreen.until(() -> activity.status == 2));
        // Saving also leaves a file at the cache path FileUtils gives for this recording and
        // "Adjust.plist".
        assertTrue(new File(FileUtils.getCacheFilePath(audio.getPath(), "Adjust.plist")).exists());
        return WavFiles.read(new File(audio.getPath()));
    }

    @Test
    public void adjustSpeedTwoHalvesTheRecording() throws Exception {
        WavFiles after = adjust(false, 2.0f);
        // Speed 2 on a 4 s tone gives 4 / 2 = 2 s, while the frequency stays at 440 Hz.
        assertEquals(2.0, after.seconds(), 0.15);
        assertEquals(440, after.frequency(0.3, 1.7), 15);
    }

    @Test
    public void adjustPitchPlusTwelveDoublesTheFrequency() throws Exception {
        // 1200 cents is 12 semitones, one octave: 440 Hz becomes 880 Hz while the length stays 4
        // s.
        WavFiles after = adjust(true, 1200f); // cents: +12 semitones
        assertEquals(4.0, after.seconds(), 0.2);
        assertEquals(880, after.frequency(0.5, 3.5), 20);
    }

    @Test
    public void deleteBlankLeavesTheTwoSoundingSeconds() throws Exception {
        // 1.5 s of silence: a blank must last longer than the 1 s minimum (10 frames of 100 ms)
        Audio audio = StudioScreen.recording("gap", 16000, 3.5, t -> t >= 1 && t < 2.5 ? 0f : voice(t));
        AudioDelBlankActivity_ activity = StudioScreen.open(AudioDelBlankActivity_.class, audio);
        // Saving is tapped only once the screen has found at least one snippet.
        assertTrue(StudioScreen.until(() -> !activity.cropSnippets.isEmpty()));

        y_2.d = true;
        activity.leftControl.performClick();
        assertTrue(StudioScreen.until(() -> activity.status == 2));
        // the detector keeps the first and last 100 ms of a silent run
        assertEquals(2.0, StudioScreen.seconds(audio.getPath()), 0.25);
    }
}
