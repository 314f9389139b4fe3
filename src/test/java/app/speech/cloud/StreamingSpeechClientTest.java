/*
 * Feeds hand-built Speech-to-Text v2 streaming responses straight into StreamingSpeechClient's
 * responseObserver and reads the callbacks it makes from a recording listener. Every response
 * carries one result whose end offset is 2.35 s, so each reported end is 2350 ms. A third case
 * calls start with the application context and checks it fails before any stream config exists.
 */
package app.speech.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.google.cloud.speech.v2.SpeechRecognitionAlternative;
import com.google.cloud.speech.v2.StreamingRecognitionResult;
import com.google.cloud.speech.v2.StreamingRecognizeResponse;
import com.google.cloud.speech.v2.WordInfo;
import com.google.protobuf.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.speech.listener.RecognitionCallback;
import app.speech.model.TimedWord;

@RunWith(RobolectricTestRunner.class)
public class StreamingSpeechClientTest {

    /** Writes down what the recognizer reports. */
    static class Calls implements RecognitionCallback {
        /**
         * One string per callback, with its arguments, in call order; index checks rely on this
         * order.
         */
        final List<String> events = new ArrayList<>();
        List<TimedWord> words;
        String transcript;
        Exception initError;

        public void onPartialResult(float offset, String text, long end) { events.add("partial " + offset + " " + text + " " + end); }
        public void onResult(String text, List<TimedWord> w, long end, boolean isFinal) {
            events.add("result " + end + " " + isFinal);
            transcript = text;
            words = w;
        }
        public void onError(Exception e, long end) { events.add("error " + end); }
        public void onCancelled(long end) { events.add("cancelled " + end); }
        public void onStreamStarted(boolean newStream) { events.add("started"); }
        public void onStreamEnded() { events.add("ended"); }
        public void onReady() { events.add("ready"); }
        public void onInitError(Exception e) { events.add("initError"); initError = e; }
        public void onStopped() { events.add("stopped"); }
        public void onCountsChanged(int responses, int chunks) { events.add("counts " + responses + " " + chunks); }
    }

    /**
     * Builds a protobuf Duration; at(1, 200000000) is 1.2 seconds.
     */
    private static Duration at(long seconds, int nanos) {
        return Duration.newBuilder().setSeconds(seconds).setNanos(nanos).build();
    }

    private static StreamingRecognizeResponse response(boolean isFinal, String text, WordInfo... words) {
        SpeechRecognitionAlternative.Builder alternative = SpeechRecognitionAlternative.newBuilder().setTranscript(text);
        for (WordInfo w : words) {
            alternative.addWords(w);
        }
        return StreamingRecognizeResponse.newBuilder().addResults(StreamingRecognitionResult.newBuilder()
                .addAlternatives(alternative).setIsFinal(isFinal).setResultEndOffset(at(2, 350000000))).build();
    }

    @Test
    public void finalResultBecomesTimedWords() {
        StreamingSpeechClient client = new StreamingSpeechClient();
        Calls calls = new Calls();
        client.listener = calls;
        // onStart is called directly with null, so the observer must tolerate a missing stream
        // controller here.
        client.responseObserver.onStart(null);

        client.responseObserver.onResponse(response(false, "hello"));
        client.responseObserver.onResponse(response(true, "hello world",
                WordInfo.newBuilder().setWord("hello").setStartOffset(at(0, 500000000)).setEndOffset(at(1, 0)).build(),
                WordInfo.newBuilder().setWord("world").setStartOffset(at(1, 200000000)).setEndOffset(at(2, 300000000)).build()));

        // A partial response gives the partial event at index 1 with the end in milliseconds; the
        // final one gives a result at index 3 flagged final.
        assertEquals("partial 2.3 hello 2350", calls.events.get(1));
        assertEquals("result 2350 true", calls.events.get(3));
        assertEquals("hello world", calls.transcript);
        assertEquals(2, calls.words.size());
        assertEquals("world", calls.words.get(1).word);
        // Word offsets become float seconds: 1 s plus 200000000 ns is 1.2.
        assertEquals(1.2f, calls.words.get(1).start, 1e-6);
        assertEquals(2.3f, calls.words.get(1).end, 1e-6);
    }

    @Test
    public void errorDeliversTheOpenParagraphFirst() {
        StreamingSpeechClient client = new StreamingSpeechClient();
        Calls calls = new Calls();
        client.listener = calls;
        client.responseObserver.onStart(null);
        client.responseObserver.onResponse(response(false, "half a sent"));

        // An error while a partial is open first reports that partial as a non-final result, then
        // the error.
        client.responseObserver.onError(new RuntimeException("network"));

        assertEquals("result 2350 false", calls.events.get(2));
        assertEquals("error 2350", calls.events.get(3));
        assertEquals(1, calls.words.size());
        // With no word timings, the open partial's whole text becomes a single word ending at 2.3
        // s.
        assertEquals("half a sent", calls.words.get(0).word);
        assertEquals(2.3f, calls.words.get(0).end, 1e-6);
    }

    @Test
    public void withoutKeysStartReportsAnInitError() {
        StreamingSpeechClient client = new StreamingSpeechClient();
        Calls calls = new Calls();

        // start gets no listener assignment beforehand; the callbacks passed here must receive the
        // init error.
        client.start(RuntimeEnvironment.getApplication(), "en-US", calls);

        // No ready callback and no streamConfig, so nothing was set up after the failure.
        assertEquals("speechClient(V2 Stream)_init_error", calls.initError.getMessage());
        assertFalse(calls.events.contains("ready"));
        assertTrue(client.streamConfig == null);
    }
}
