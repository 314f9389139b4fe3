package callbacks;

import java.util.List;
import java.util.concurrent.Callable;

import app.util.WaveformWriter;
import ltd.linfei.voicerecorderpro.activity.AudioInsertActivity;

public final class RmsReadTask2 implements Callable {
    public final AudioInsertActivity activity;

    public RmsReadTask2(AudioInsertActivity activity) {
        this.activity = activity;
    }

    /**
     * Refills sourceWaveYs from the rms file at insertRmsPath. It also takes startOffset from the
     * reader and raises waveMax to at least that value, never lowering it.
     */
    @Override
    public final Object call() {
        final AudioInsertActivity activity = this.activity;
        long start = System.currentTimeMillis();
        WaveformWriter reader = new WaveformWriter();
        // Clearing first keeps a repeated run from appending a second copy.
        activity.sourceWaveYs.clear();
        List<Float> waves = reader.readWaveform(activity.insertRmsPath);
        activity.sourceWaveYs.addAll(waves);
        String.format("读取rms个数：%s", activity.sourceWaveYs.size());
        activity.startOffset = reader.maxAmplitude;
        if (activity.startOffset > activity.waveMax) {
            activity.waveMax = activity.startOffset;
        }
        long end = System.currentTimeMillis();
        String.format("读取rms耗时：%sms", (end - start));
        return null;
    }
}
