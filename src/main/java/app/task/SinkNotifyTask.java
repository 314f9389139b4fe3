/*
 * Posted to the main looper by AudioPlayer to pass its state to the sink; it reads the state when
 * it runs, not when it is posted.
 */
package app.task;

import java.util.Objects;

/**
 * 播放器状态通知任务
 */
public class SinkNotifyTask implements Runnable
{
    public final AudioPlayer player;

    public SinkNotifyTask(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        Objects.toString(player.state);
        AudioPlayer audioPlayer = SinkNotifyTask.this.player;
        audioPlayer.sink.onStateChanged(audioPlayer.state);
    }
}
