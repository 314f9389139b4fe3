/*
 * Runnable that carries one start and end time in milliseconds and, when run, passes both to the
 * host player's sink through onProgress.
 */
package app.task;

public class RangeTask implements Runnable {
    public final AudioPlayer host;
    public final long startMs;
    public final long endMs;

    public RangeTask(AudioPlayer player, long startMs, long endMs) {
        this.host = player;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public void run() {
        this.host.sink.onProgress(this.startMs, this.endMs);
    }
}
