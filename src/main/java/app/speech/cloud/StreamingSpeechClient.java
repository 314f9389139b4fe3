/*
 * Streams 16 kHz mono LINEAR16 audio to the Cloud Speech-to-Text v2 streaming API and reports
 * transcripts to a RecognitionCallback. start() builds the client and the stream config, then
 * reports onReady or onInitError. startStream() opens a bidirectional call whose first request
 * carries the config, and sendAudio() then pushes audio chunks. Responses arrive on
 * responseObserver, which tracks the text and start time of the current paragraph and emits
 * partial results until a final one arrives. The finishRequested flag, set by finishStream and
 * cleared by abortStream, decides whether completion is reported as stopped or as stream ended.
 */
package app.speech.cloud;

import android.content.Context;
import android.util.Log;

import com.google.api.gax.core.FixedCredentialsProvider;
import com.google.api.gax.rpc.ClientStream;
import com.google.api.gax.rpc.ResponseObserver;
import com.google.api.gax.rpc.StreamController;
import com.google.cloud.speech.v2.ExplicitDecodingConfig;
import com.google.cloud.speech.v2.RecognitionConfig;
import com.google.cloud.speech.v2.RecognizerName;
import com.google.cloud.speech.v2.SpeechClient;
import com.google.cloud.speech.v2.SpeechRecognitionAlternative;
import com.google.cloud.speech.v2.SpeechSettings;
import com.google.cloud.speech.v2.StreamingRecognitionConfig;
import com.google.cloud.speech.v2.StreamingRecognitionFeatures;
import com.google.cloud.speech.v2.StreamingRecognitionResult;
import com.google.cloud.speech.v2.StreamingRecognizeRequest;
import com.google.cloud.speech.v2.StreamingRecognizeResponse;
import com.google.cloud.speech.v2.WordInfo;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.google.protobuf.Duration;

import app.speech.listener.RecognitionCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.CancellationException;

import ltd.linfei.securitylib.SecurityUtil;
import ltd.linfei.voicerecorderpro.BuildConfig;
import app.speech.model.TimedWord;

public class StreamingSpeechClient extends StreamSpeechBase {
    public SpeechClient speechClient = null;
    public String recognizerName  = null;

    /**
     * The send side of the open stream; it is null when no stream is open, and sendAudio drops
     * audio while it is null.
     */
    public ClientStream<StreamingRecognizeRequest> requestStream = null;
    public StreamingRecognitionConfig streamConfig = null;

    public StreamingSpeechClient() {
        logTag = "(Stream)SpeechToTextV2";
    }

    /**
     * 关闭Client
     */
    @Override
    public void closeClient() {
        // Nulling the field makes a second call do nothing; start must run again before another
        // stream can open.
        if (speechClient != null) {
            speechClient.close();
            speechClient = null;
        }
    }

    /**
     * 中止当前流
     */
    @Override
    public void abortStream() {
        // Clears finishRequested so that when the server completes the half-closed stream, the
        // observer reports onStreamEnded instead of onStopped.
        finishRequested = false;
        if (requestStream != null) {
            requestStream.closeSend();
            requestStream = null;
        }
    }

    /**
     * 结束当前流
     */
    @Override
    public void finishStream() {
        // With no open stream there is no server completion to wait for, so the stop is reported
        // at once. Otherwise the flag is set and the send side is half-closed, and onStopped
        // arrives later from onComplete.
        if (requestStream == null) {
            this.cancelStream();
            listener.onStopped();
        } else {
            finishRequested = true;
            requestStream.closeSend();
            requestStream = null;
        }
    }

    /**
     * 准备Client
     */
    @Override
    public void start(Context context, String sttLanguage, RecognitionCallback listener) {
        // Stored first so that both failure paths below can report through it.
        this.listener = listener;
        try {
            FixedCredentialsProvider credentialsProvider = loadCredentials(context);
            SpeechSettings speechSettings = SpeechSettings.newBuilder()
                    .setCredentialsProvider(credentialsProvider)
                    .build();

            speechClient = SpeechClient.create(speechSettings);
            recognizerName = loadRecognizerName();
            // loadRecognizerName returns null on any failure; init then reports an error and
            // streamConfig is left unbuilt.
            if (recognizerName == null) {
                this.listener.onInitError(new Exception("speechClient(V2 Stream)_init_error"));
            } else {
                // The audio format callers must send is 16-bit linear PCM at 16000 Hz on one
                // channel, so 100 ms of audio is 16000 × 0.1 × 2 = 3200 bytes.
                ExplicitDecodingConfig decodingConfig =
                        ExplicitDecodingConfig.newBuilder()
                                .setEncoding(ExplicitDecodingConfig.AudioEncoding.LINEAR16)
                                .setSampleRateHertz(16000)
                                .setAudioChannelCount(1)
                                .build();

                RecognitionConfig config =
                        RecognitionConfig.newBuilder()
                                .setExplicitDecodingConfig(decodingConfig)
                                .addLanguageCodes(sttLanguage)
                                .build();

                // Interim results make the server send non-final responses, and these drive
                // onPartialResult.
                StreamingRecognitionFeatures streamingFeatures =
                        StreamingRecognitionFeatures.newBuilder()
                                .setInterimResults(true)
                                .build();

                streamConfig =
                        StreamingRecognitionConfig.newBuilder()
                                .setConfig(config)
                                .setStreamingFeatures(streamingFeatures)
                                .build();
                this.listener.onReady();
            }
        } catch (Exception e) {
            // Any exception during setup, including client creation, is reported as the same
            // generic init error, without the cause.
            this.listener.onInitError(new Exception("speechClient(V2 Stream)_init_error"));
        }
    }

    /**
     * 取消识别
     */
    @Override
    public void cancel() {
        this.cancelStream();
    }

    /**
     * 发送音频
     */
    @Override
    public void sendAudio(byte[] audioData) {
        // Reads the field once, so a finish or abort that nulls it between the check and the send
        // cannot cause a NullPointerException here.
        ClientStream<StreamingRecognizeRequest> stream = requestStream;
        if (stream != null) {
            StreamingRecognizeRequest request =
                    StreamingRecognizeRequest.newBuilder()
                            .setAudio(ByteString.copyFrom(audioData))
                            .build();
            stream.send(request);
            // The chunk count is reported alongside the response count through onCountsChanged.
            this.incrementSentChunks();
        }
    }

    /**
     * 开启流
     */
    @Override
    public void startStream(final boolean isUserSpeaking) {
        // Needs a successful start(), since it uses speechClient, streamConfig and recognizerName.
        // The first request carries only the config and recognizer, and must come before any audio
        // request.
        requestStream = speechClient.streamingRecognizeCallable().splitCall(responseObserver);
        StreamingRecognizeRequest configRequest =
                StreamingRecognizeRequest.newBuilder()
                        .setStreamingConfig(streamConfig)
                        .setRecognizer(recognizerName)
                        .build();
        requestStream.send(configRequest);
        this.listener.onStreamStarted(isUserSpeaking);
    }

    public final ResponseObserver<StreamingRecognizeResponse> responseObserver
            = new ResponseObserver<StreamingRecognizeResponse>() {
        // The text and start time, in seconds, of the paragraph being recognised; a start time of
        // -1 means no paragraph has begun.
        String pendingTranscript = null;
        float pendingNoteStart = -1.0F;
        @Override
        public void onComplete() {
            // A completion caused by finishStream has finishRequested set and is reported as
            // onStopped; any other completion is reported as onStreamEnded.
            cancelStream();
            if (finishRequested) {
                listener.onStopped();
            } else {
                listener.onStreamEnded();
            }
        }

        @Override
        public void onError(Throwable t) {
            if (BuildConfig.DEBUG) Log.d(logTag, String.format("ResponseObserver.onError(): %s", t.getLocalizedMessage()));
            // If the stream fails mid-paragraph, the last interim text is delivered as a non-final
            // result. It holds one TimedWord from the paragraph start to the last end offset,
            // truncated to tenths of a second, so 12345 ms gives 12.3 s.
            if (pendingTranscript != null) {
                float noteStart = pendingNoteStart;
                float noteEnd = (int) (resultEndMillis / 1000f * 10) / 10f;
                TimedWord noteResult = new TimedWord(pendingTranscript, noteStart, noteEnd);
                if (BuildConfig.DEBUG) Log.d(logTag, String.format("构建最后一个未完整识别的段落的识别结果, transcript: %s, noteStart: %s秒, noteEnd: %s秒", pendingTranscript, pendingNoteStart, noteEnd));
                ArrayList<TimedWord> timedWordList = new ArrayList<>();
                timedWordList.add(noteResult);
                listener.onResult(pendingTranscript, timedWordList, resultEndMillis, false);
                pendingTranscript = null;
                pendingNoteStart = -1F;
            }
            // A CancellationException is reported as onCancelled without calling cancelStream; any
            // other error cancels the stream and reports onError with the last end offset.
            if (t instanceof CancellationException) {
                // 流被取消
                listener.onCancelled(resultEndMillis);
            } else {
                cancelStream();
                listener.onError(new Exception(t), resultEndMillis);
            }
        }

        @Override
        public void onStart(StreamController controller) {
            // Each new call resets both counters, stores the controller for the base class, and
            // clears paragraph state left from an earlier stream.
            resetSentChunks();
            resetResponseCount();
            StreamingSpeechClient.this.controller = controller;
            if (BuildConfig.DEBUG) Log.d(logTag, "Controller: " + controller);
            resultEndMillis = 0L;
            pendingNoteStart = -1.0F;
            pendingTranscript = null;
        }

        @Override
        public void onResponse(StreamingRecognizeResponse streamingRecognizeResponse) {
            // Responses without results are ignored and not counted; only the first result and its
            // first alternative are used.
            if (streamingRecognizeResponse.getResultsCount() > 0) {
                incrementResponseCount();
                listener.onCountsChanged(getResponseCount(), getSentChunks());

                StreamingRecognitionResult result = streamingRecognizeResponse.getResultsList().get(0);
                if(result.getAlternativesCount() > 0) {
                    Duration resultEndOffset = result.getResultEndOffset();
                    // Converts the end offset to milliseconds: 3 s plus 450,000,000 ns gives 3000
                    // + 450 = 3450 ms.
                    resultEndMillis = resultEndOffset.getSeconds() * 1000L + resultEndOffset.getNanos() / 1000000;

                    SpeechRecognitionAlternative alternative = result.getAlternativesList().get(0);
                    pendingTranscript = alternative.getTranscript();
                    // The first response of a paragraph fixes its start at that response's end
                    // offset, truncated to one decimal, so 3450 ms becomes 34 / 10 = 3.4 s.
                    if(pendingNoteStart == -1F) {
                        pendingNoteStart = resultEndMillis / 1000f;
                        int v = (int) (pendingNoteStart * 10);
                        pendingNoteStart = v / 10f;
                        if (BuildConfig.DEBUG) Log.d(logTag, String.format("新段落开始, noteStart: %s秒", pendingNoteStart));
                    }

                    // A final result sends the transcript with word times in seconds, computed as
                    // seconds plus nanos / 1e9. It then clears the paragraph state so the next
                    // response starts a new paragraph. The word list is empty when the server
                    // returned no word info.
                    if(result.getIsFinal()) {
                        if(BuildConfig.DEBUG) { Log.d(logTag, String.format("Transcription: %s", pendingTranscript)); }
                        ArrayList<TimedWord> wordResults = new ArrayList<>();
                        if(alternative.getWordsCount() > 0) {
                            for(int i = 0; i < alternative.getWordsCount(); i++) {
                                WordInfo wordInfo = alternative.getWords(i);
                                String word = wordInfo.getWord();

                                float start = wordInfo.getStartOffset().getSeconds()
                                        + (wordInfo.getStartOffset().getNanos() / 1000000000.0f);
                                float end = wordInfo.getEndOffset().getSeconds()
                                        + (wordInfo.getEndOffset().getNanos() / 1000000000.0f);

                                if(BuildConfig.DEBUG) { Log.d(logTag, String.format("Word[%s]: %s, [%s - %s]", i, word, start, end)); }
                                wordResults.add(new TimedWord(word, start, end));
                            }
                        }
                        listener.onResult(pendingTranscript, wordResults, resultEndMillis, true);
                        pendingNoteStart = -1F;
                        pendingTranscript = null;
                    } else {
                        // Non-final results report the growing transcript together with the
                        // paragraph start and the latest end offset.
                        listener.onPartialResult(pendingNoteStart, pendingTranscript, resultEndMillis);
                    }
                }
            }
        }
    };

    /**
     * Decrypts the stored recognizer configuration, parses it as a JSON object, and passes its
     * "p", "l" and "r" entries to RecognizerName.of as project, location and recognizer; any
     * exception yields null.
     */
    public final String loadRecognizerName() {
        try {
            String encryptedRecognizerConfig = SecurityUtil.getRecognizerConfig();
            String ltdKey = SecurityUtil.getLtdKey();
            String recognizerConfig = SecurityUtil.getDecrypt(encryptedRecognizerConfig, ltdKey);
            LinkedHashMap<String, String> recognizerConfigMap = new Gson().fromJson(recognizerConfig, LinkedHashMap.class);
            String recognizerName = RecognizerName.of(
                    recognizerConfigMap.get("p"),
                    recognizerConfigMap.get("l"),
                    recognizerConfigMap.get("r"))
                    .toString();
            return recognizerName;
        } catch (Exception e) {
            return null;
        }
    }
}
