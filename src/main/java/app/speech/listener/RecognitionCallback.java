package app.speech.listener;

import java.util.List;

import app.speech.model.TimedWord;

/**
 * What a streaming recognizer (app.speech.cloud) reports to its user: readiness after start, each
 * stream's start and end, interim and final results with their timed words, and failures.
 * Times are in milliseconds from the start of the current stream, word times in seconds.
 */
public interface RecognitionCallback {

    /** A non-final transcript of the open paragraph, which started at offsetInSeconds. */
    void onPartialResult(float offsetInSeconds, String transcript, long resultEndMillis);

    /** A transcript with its timed words; isFinal is false for a paragraph cut off by an error. */
    void onResult(String transcript, List<TimedWord> words, long resultEndMillis, boolean isFinal);

    void onError(Exception e, long resultEndMillis);

    void onCancelled(long resultEndMillis);

    void onStreamStarted(boolean newStream);

    /** The stream ended without a finish having been asked for. */
    void onStreamEnded();

    /** start succeeded: a stream may now be started. */
    void onReady();

    void onInitError(Exception e);

    /** The stream ended after a finish was asked for. */
    void onStopped();

    void onCountsChanged(int responses, int sentChunks);
}
