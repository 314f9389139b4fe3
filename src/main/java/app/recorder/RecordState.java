package app.recorder;

/**
 * State of the audio recorder.
 */
public enum RecordState {
    NO_READY,
    READY,
    RECORDING,
    PAUSE,
    STOP,
    FINISH
}
