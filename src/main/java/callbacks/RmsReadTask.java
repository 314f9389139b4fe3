/*
 * Loads the stored waveform of the player's audio into the activity's waveData and records its
 * largest amplitude. It runs as a Callable that returns null, so a caller only learns that it has
 * completed.
 */
package callbacks;

import java.util.concurrent.Callable;

import app.util.AppConstants;
import app.util.FileUtils;
import app.util.WaveformWriter;
import ltd.linfei.voicerecorderpro.activity.BasePlayerActivity;

public final class RmsReadTask implements Callable {

    @Override
    public final Object call() {
        BasePlayerActivity basePlayerActivity = this.activity;
        int screenWidth = BasePlayerActivity.screenWidth;
        long currentTimeMillis = System.currentTimeMillis();

        String waveformPath = FileUtils.getWaveformPath(basePlayerActivity.audio.getPath());
        int logLevel = AppConstants.logLevel;
        WaveformWriter waveformWriter = new WaveformWriter();
        // Clearing first means the list holds only this file's values, never leftovers from an
        // earlier read.
        basePlayerActivity.waveData.clear();
        basePlayerActivity.waveData.addAll(waveformWriter.readWaveform(waveformPath));
        int size = basePlayerActivity.waveData.size();
        String.format("读取rms个数：%s", Integer.valueOf(size));
        // maxAmplitude is read from the same writer after readWaveform has run on it.
        basePlayerActivity.waveMax = waveformWriter.maxAmplitude;
        String.format("读取rms耗时：%sms", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
        return null;
    }


    public RmsReadTask(BasePlayerActivity basePlayerActivity) {
        this.activity = basePlayerActivity;
    }

    public final BasePlayerActivity activity;

}
