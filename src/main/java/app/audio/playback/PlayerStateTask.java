package app.audio.playback;

/**
 * The decode thread of AudioPlayer (caseId 0): runs the decoder on the calling thread; decoded data
 * reaches the track or the current callback until the end of the file or an interrupt.
 */
public final class PlayerStateTask implements Runnable {
    public final AudioPlayer player;
    public final int caseId;

    public PlayerStateTask(AudioPlayer player, int caseId) {
        this.player = player;
        this.caseId = caseId;
    }

    @Override
    public void run() {
        if (player.decoder != null) {
            player.decoder.start();
        }
    }
}
