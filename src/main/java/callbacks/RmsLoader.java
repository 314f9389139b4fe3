/*
 * Callable that reloads the mix activity's waveform samples from its rms file. It clears the
 * sample list, refills it from WaveformWriter.readWaveform, and stores the reader's maxAmplitude
 * as waveOffset. It returns null, so callers use it only for these side effects on the activity.
 */
package callbacks;

import java.util.Objects;
import java.util.concurrent.Callable;

import app.util.AppConstants;
import app.util.WaveformWriter;
import ltd.linfei.voicerecorderpro.activity.AudioMixActivity;

public final class RmsLoader implements Callable {
    public final AudioMixActivity activity;

    @Override
    public final Object call() {
        AudioMixActivity audioMixActivity = this.activity;
        int state = AudioMixActivity.DEFAULT_STATE;
        Objects.requireNonNull(audioMixActivity);
        long startTime = System.currentTimeMillis();
        WaveformWriter readWave = new WaveformWriter();
        // Clearing first makes a reload replace the old samples instead of appending to them.
        audioMixActivity.waveSamples.clear();
        audioMixActivity.waveSamples.addAll(readWave.readWaveform(audioMixActivity.rmsPath));
        String.format("读取rms个数：%s", Integer.valueOf(audioMixActivity.waveSamples.size()));
        int flag = AppConstants.flag;
        // maxAmplitude is read only after readWaveform has run on the same reader.
        audioMixActivity.waveOffset = readWave.maxAmplitude;
        String.format("读取rms耗时：%sms", Long.valueOf(System.currentTimeMillis() - startTime));
        return null;
    }

    public RmsLoader(AudioMixActivity audioMixActivity) {
        this.activity = audioMixActivity;
    }
}
