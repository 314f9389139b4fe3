package app.audio.state;

/**
 * State of an audio player, as both AudioPlayer classes store it.
 */
public enum PlayState {
    NO_READY,
    READY,
    PLAYING,
    PAUSE,
    FINISH,
    STOP,
    ERR,
    NO_FILE
}
