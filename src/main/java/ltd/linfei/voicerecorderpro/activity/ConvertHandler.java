/*
 * Main-thread handler that finishes an ffmpeg extraction. On message 1112 it copies the ffmpeg
 * output to the final target, deletes both temp files and starts waveform decoding of the new
 * audio. A ResultHandler then passes the outcome on to callback, and other messages are ignored.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ltd.linfei.voicerecorderpro.module.Audio;

import app.util.FileUtils;
import app.util.WaveformWriter;

public class ConvertHandler extends Handler {
    public final BaseEditorActivity activity;
    public final String targetPath;
    public final String inputPath;
    public final String outputPath;
    public final String waveformPath;
    public final Handler callback;

    /**
     * The argument order differs from the field order: outputPath is the ffmpeg temp output and
     * targetPath is the final file.
     */
    public ConvertHandler(BaseEditorActivity editorActivity, Looper main, String outputPath, String targetPath, String inputPath, String waveformPath, Handler callback) {
        super(main);
        this.activity = editorActivity;
        this.outputPath = outputPath;
        this.targetPath = targetPath;
        this.inputPath = inputPath;
        this.waveformPath = waveformPath;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 1112) {
            FileUtils.copyFile(outputPath, targetPath);
            FileUtils.deletePath(inputPath);
            FileUtils.deletePath(outputPath);
            Audio targetAudio = new Audio(targetPath);
            WaveformWriter.startDecoding(targetAudio, waveformPath, new ResultHandler(this, Looper.getMainLooper()));
        }
    }
}
