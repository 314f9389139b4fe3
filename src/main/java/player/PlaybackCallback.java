package player;

/**
 * Told by the list screen's player when playback starts, pauses (with the audio's id) or reaches
 * the end.
 */
public interface PlaybackCallback {
    void onPlay();

    void onPause(long id);

    void onFinish();

    /** Playback was stopped from outside (the player's stop handler, message 41). */
    void stop();
}
