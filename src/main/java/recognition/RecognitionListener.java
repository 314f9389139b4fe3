package recognition;

/**
 * The user-interface side of one transcription run, held by floatingwindow.SpeechSession
 * (implemented by the transcription screen's RecognizerCallback).
 */
public interface RecognitionListener {
}
