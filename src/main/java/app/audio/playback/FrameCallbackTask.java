package app.audio.playback;

import app.record.AudioRecordListener;

public class FrameCallbackTask implements Runnable {
    public final AudioPlayer player;
    public final AudioRecordListener callback;
    public final long frame;
    public final long duration;

    public FrameCallbackTask(AudioPlayer player, AudioRecordListener callback, long frame, long duration) {
        this.player = player;
        this.callback = callback;
        this.frame = frame;
        this.duration = duration;
    }

    @Override
    public void run() {
        // The frame is delivered only while the player is not stopped. While it is stopped, only
        // a message string is built.
        if (!player.isStopped()) {
            callback.onProgress(frame, duration);
        } else {
            String.format("非播放中状态, 不回调帧变化监听, frame: %s, duration: %s",
                    frame / player.framesPer25ms, frame / (player.decodeInfo.sampleRate / 1000));
        }
    }

}
