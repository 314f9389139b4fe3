/*
 * Runs streaming recognition through a Cloud Speech v1 SpeechClient and turns responses into
 * listener callbacks. start builds the client and streaming config and must succeed before
 * startStream, which opens a stream on the shared observer and sends the config request first.
 * sendAudio then writes audio requests and counts them. The observer reports partial and final
 * transcripts with word timings and flushes an unfinished transcript on error. On completion it
 * reports onStopped or onStreamEnded according to finishRequested, which finishStream sets and
 * abortStream clears.
 */
package app.speech.cloud;

import android.content.Context;

import com.google.api.gax.core.FixedCredentialsProvider;
import com.google.api.gax.rpc.ClientStream;
import com.google.api.gax.rpc.ResponseObserver;
import com.google.api.gax.rpc.StreamController;
import com.google.cloud.speech.v1.RecognitionConfig;
import com.google.cloud.speech.v1.SpeechClient;
import com.google.cloud.speech.v1.SpeechRecognitionAlternative;
import com.google.cloud.speech.v1.LocalSpeechServer;
import com.google.cloud.speech.v1.SpeechSettings;
import com.google.cloud.speech.v1.StreamingRecognitionConfig;
import com.google.cloud.speech.v1.StreamingRecognitionResult;
import com.google.cloud.speech.v1.StreamingRecognizeRequest;
import com.google.cloud.speech.v1.StreamingRecognizeResponse;
import com.google.cloud.speech.v1.WordInfo;
import com.google.protobuf.ByteString;
import com.google.protobuf.Duration;

import app.speech.listener.RecognitionCallback;

import app.speech.model.TimedWord;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CancellationException;

/**
 * 封装 google cloud api 的 speech 接口和响应
 */
public class StreamSpeechV1 extends StreamSpeechBase {

    /**
     * The stream to which to write audio data.
     */
    public ClientStream<StreamingRecognizeRequest> requestStream = null;
    /**
     * Built once in start and sent as the first request of every stream opened by startStream.
     */
    public StreamingRecognitionConfig streamingConfig = null;
    /**
     * Created in start; closeClient closes it and sets it back to null.
     */
    public SpeechClient speechClient = null;

    /**
     * A single observer is reused for every stream opened by startStream. onStart resets the start
     * time and the end time, but mTranscript is cleared only after a final result or once onError
     * has delivered it.
     */
    public final ResponseObserver<StreamingRecognizeResponse> observer = new ResponseObserver<StreamingRecognizeResponse>() {

        // Transcript of the segment in progress; kept across partial results so onError can still
        // deliver it.
        String mTranscript = null;
        // Segment start in seconds, −1 meaning none; set by the first result of a segment and
        // reset after each final result.
        float mNoteStart = -1;

        @Override
        public void onStart(StreamController streamController) {
            //重置本地片段状态
            synchronized (StreamSpeechV1.this) {
                // Counters restart here because the same observer serves every stream.
                sentChunks = 0;
            }
            synchronized (StreamSpeechV1.this) {
                responseCount = 0;
            }

            // Kept so cancelStream can cancel this stream.
            controller = streamController;
            Objects.toString(streamController);

            resultEndMillis = 0;
            mNoteStart = -1;
        }

        @Override
        public void onResponse(StreamingRecognizeResponse response) {

            //通知上游已收到的响应数与已发送的片段数
            if (response.getResultsCount() > 0) {
                synchronized (StreamSpeechV1.this) {
                    responseCount++;
                }
                int responses;
                synchronized (StreamSpeechV1.this) {
                    responses = responseCount;
                }
                int chunks;
                synchronized (StreamSpeechV1.this) {
                    chunks = sentChunks;
                }
                // Each count is read under its own lock, so the pair may not reflect a single
                // instant.
                listener.onCountsChanged(responses, chunks);

                // Only the first result and its first alternative are used.
                StreamingRecognitionResult result = response.getResultsList().get(0);
                if (result.getAlternativesCount() > 0) {
                    Duration resultEndTime = result.getResultEndTime();
                    // Duration to milliseconds: 3 s and 250,000,000 ns gives 3000 + 250 = 3250.
                    resultEndMillis = resultEndTime.getSeconds() * 1000 + resultEndTime.getNanos() / 1000000;

                    SpeechRecognitionAlternative alternative = result.getAlternativesList().get(0);
                    mTranscript = alternative.getTranscript();
                    //按照秒保留一位小数，向下取整
                    if (mNoteStart == -1) {
                        // Example: 3250 ms gives 3.25 s, then (int)32.5 = 32, then 3.2 s.
                        mNoteStart = resultEndMillis / 1000f;
                        mNoteStart = (int) (mNoteStart * 10) / 10f;

                        String.format("新段落开始, noteStart: %s秒", mNoteStart);
                    }

                    // A final result carries word timings and closes the segment; a non-final one
                    // goes to onPartialResult with the segment start.
                    if (result.getIsFinal()) {
                        String.format("Transcription: %s", mTranscript);

                        ArrayList<TimedWord> wordTimeOffsets = new ArrayList<>();
                        if (alternative.getWordsCount() > 0) {
                            for (int i = 0; i < alternative.getWordsCount(); i++) {
                                WordInfo wordInfo = alternative.getWords(i);
                                String word = wordInfo.getWord();

                                // Seconds plus nanos as a float: 1 s and 500,000,000 ns gives 1.5;
                                // the words are present because start enables word time offsets.
                                float DTStart = wordInfo.getStartTime().getSeconds() + wordInfo.getStartTime().getNanos() / 1000000000f;
                                float DTEnd = wordInfo.getEndTime().getSeconds() + wordInfo.getEndTime().getNanos() / 1000000000f;

                                String.format("Word[%s]: %s, [%s - %s]", i, word, DTStart, DTEnd);

                                wordTimeOffsets.add(new TimedWord(word, DTStart, DTEnd));
                            }
                        }

                        // true marks a completed recognition; the resets below let the next
                        // response open a new segment.
                        listener.onResult(mTranscript, wordTimeOffsets, resultEndMillis, true);
                        mNoteStart = -1;
                        mTranscript = null;
                    } else {
                        listener.onPartialResult(mNoteStart, mTranscript, resultEndMillis);
                    }
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            String.format("ResponseObserver.onError(): %s", t.getLocalizedMessage());

            // A segment cut off before its final result is delivered as one TimedWord from
            // mNoteStart to the last end time cut to tenths, flagged false as incomplete.
            if (mTranscript != null) {
                float DTEnd = resultEndMillis / 1000f;
                DTEnd = (int) (DTEnd * 10) / 10f;

                TimedWord timedWord = new TimedWord(mTranscript, mNoteStart, DTEnd);
                String.format("构建最后一个未完整识别的段落的识别结果, transcript: %s, noteStart: %s秒, noteEnd: %s秒",
                        mTranscript, mNoteStart, DTEnd);

                ArrayList<TimedWord> timedWordList = new ArrayList<>();
                timedWordList.add(timedWord);

                listener.onResult(mTranscript, timedWordList, resultEndMillis, false);
                mTranscript = null;
            }

            // CancellationException goes to onCancelled; any other error first cancels the stream,
            // then reaches onError wrapped in a new Exception.
            if (t instanceof CancellationException) {
                listener.onCancelled(resultEndMillis);
            } else {
                cancelStream();

                listener.onError(new Exception(t), resultEndMillis);
            }

        }

        @Override
        public void onComplete() {
            cancelStream();
            // finishRequested stays true until abortStream clears it, so a stream that ends
            // without a finish request reports onStreamEnded.
            if (finishRequested) {
                listener.onStopped();
            } else {
                listener.onStreamEnded();
            }
        }
    };

    public StreamSpeechV1() {
        super();
        // Replaces the tag set by the base class.
        logTag = "(Stream)SpeechToTextV1";
    }

    @Override
    public void closeClient() {
        // The null check makes repeated calls do nothing.
        if (speechClient != null) {
            speechClient.close();
            speechClient = null;
        }
    }

    @Override
    public void abortStream() {
        // Cleared first so the completion that follows this half-close reports onStreamEnded, not
        // onStopped.
        finishRequested = false;
        if (requestStream != null) {
            // closeSend ends only the request side, so responses can still arrive; with the field
            // null, later sendAudio calls drop their data.
            requestStream.closeSend();
            requestStream = null;
        }
    }

    @Override
    public void finishStream() {
        // With no open request stream there is nothing to flush, so the stop is reported at once;
        // otherwise onStopped comes later from onComplete.
        if (requestStream == null) {
            cancelStream();

            listener.onStopped();
        } else {
            finishRequested = true;
            requestStream.closeSend();
            requestStream = null;
        }
    }

    @Override
    public void start(Context context, String language, RecognitionCallback listener) {
        // Assigned before the client is built so onInitError can reach the listener.
        this.listener = listener;

        // Any failure is reported through onInitError and onReady is not called. speechClient and
        // streamingConfig may then stay unset, and startStream needs both.
        try {
            // The service is served on this machine by the Speech stand-in, which needs no credentials.

            // Instantiates a streaming client
            speechClient = SpeechClient.create(LocalSpeechServer.settings());

            // Configure request with local raw PCM audio
            RecognitionConfig recConfig = RecognitionConfig.newBuilder().setEncoding(RecognitionConfig.AudioEncoding.LINEAR16)
                    .setSampleRateHertz(16000).setLanguageCode(language)
                    .setEnableAutomaticPunctuation(true)
                    .setEnableWordTimeOffsets(true)
                    .build();

            streamingConfig = StreamingRecognitionConfig.newBuilder()
                    .setConfig(recConfig)
                    .setInterimResults(true)
                    .build();

            // Reached only after both the client and the config were built.
            this.listener.onReady();
        } catch (Exception e) {
            this.listener.onInitError(e);
        }
    }

    @Override
    public void cancel() {
        cancelStream();
    }

    @Override
    public void sendAudio(byte[] data) {
        // Read once into a local so a finishStream or abortStream that nulls the field cannot
        // empty it between the check and the send.
        ClientStream<StreamingRecognizeRequest> stream = requestStream;
        if (stream != null) {
            // ByteString.copyFrom copies the array, so the caller may reuse its buffer after this
            // returns.
            StreamingRecognizeRequest request = StreamingRecognizeRequest.newBuilder().setAudioContent(ByteString.copyFrom(data)).build();
            stream.send(request);
            synchronized (this) {
                // Counted after the send, so a send that throws leaves the count unchanged.
                sentChunks++;
            }
        }
    }

    @Override
    public void startStream(boolean reset) {
        //异步方式进行数据发送：以非阻塞的方式接收服务端方法处理后的响应数据
        requestStream = speechClient.streamingRecognizeCallable().splitCall(observer);

        //请求：告诉远程服务器此次请求和发送的音频数据流的相关参数配置信息
        StreamingRecognizeRequest request = StreamingRecognizeRequest.newBuilder().setStreamingConfig(streamingConfig).build();
        // The streaming API needs the configuration in the first request, before any audio.
        requestStream.send(request);

        // The flag is only forwarded to onStreamStarted.
        listener.onStreamStarted(reset);
    }
}
