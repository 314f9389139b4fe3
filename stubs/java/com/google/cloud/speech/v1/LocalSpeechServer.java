// Stand-in for the Google Cloud Speech service (speech.googleapis.com), which can't be reached
// here and whose recognition no served package can do on this machine. It serves the v1
// StreamingRecognize call in-process (grpc-inprocess) to the real google-cloud-speech client, and
// answers from the audio it is sent: 16-bit PCM is cut into 20 ms frames, a frame whose RMS level
// is above -40 dBFS counts as sound, and each stretch of sound (ended by 300 ms of quiet or by the
// end of the stream) becomes one final result with that stretch's start and end times and a
// placeholder word. When the request asks for interim results, each audio message that extends an
// open stretch is answered with a result that is not final: the same word, its times so far. It
// needs no credentials.
package com.google.cloud.speech.v1;

import com.google.api.gax.core.NoCredentialsProvider;
import com.google.api.gax.grpc.GrpcTransportChannel;
import com.google.api.gax.rpc.FixedTransportChannelProvider;
import com.google.protobuf.ByteString;
import com.google.protobuf.Duration;

import java.io.IOException;

import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServerServiceDefinition;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

public final class LocalSpeechServer {
    private static final String NAME = "local-speech";
    /** Placeholder text of a recognized stretch: the stand-in hears sound, not words. */
    static final String WORD = "sound";
    private static final double THRESHOLD = 0.01;
    private static final int HANGOVER_FRAMES = 15;
    private static Server server;

    private LocalSpeechServer() {
    }

    /** Client settings that reach the local service (started on first use). */
    public static synchronized SpeechSettings settings() throws IOException {
        if (server == null) {
            MethodDescriptor<StreamingRecognizeRequest, StreamingRecognizeResponse> method =
                    MethodDescriptor.<StreamingRecognizeRequest, StreamingRecognizeResponse>newBuilder()
                            .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName("google.cloud.speech.v1.Speech", "StreamingRecognize"))
                            .setRequestMarshaller(ProtoUtils.marshaller(StreamingRecognizeRequest.getDefaultInstance()))
                            .setResponseMarshaller(ProtoUtils.marshaller(StreamingRecognizeResponse.getDefaultInstance()))
                            .build();
            ServerServiceDefinition service = ServerServiceDefinition.builder("google.cloud.speech.v1.Speech")
                    .addMethod(method, ServerCalls.asyncBidiStreamingCall(Stream::new))
                    .build();
            server = InProcessServerBuilder.forName(NAME).addService(service).build().start();
        }
        return SpeechSettings.newBuilder()
                .setCredentialsProvider(NoCredentialsProvider.create())
                .setTransportChannelProvider(FixedTransportChannelProvider.create(
                        GrpcTransportChannel.create(InProcessChannelBuilder.forName(NAME).build())))
                .build();
    }

    /** One recognition stream: finds the stretches of sound in the audio as it arrives. */
    private static final class Stream implements StreamObserver<StreamingRecognizeRequest> {
        private final StreamObserver<StreamingRecognizeResponse> responses;
        private int sampleRate = 16000;
        private String language = "";
        private boolean interim;
        private long reported = -1;
        private ByteString pending = ByteString.EMPTY;
        private long frames;
        private long soundStart = -1;
        private long lastSound = -1;

        Stream(StreamObserver<StreamingRecognizeResponse> responses) {
            this.responses = responses;
        }

        private int frameSamples() {
            return sampleRate / 50;
        }

        @Override
        public void onNext(StreamingRecognizeRequest request) {
            if (request.hasStreamingConfig()) {
                RecognitionConfig config = request.getStreamingConfig().getConfig();
                if (config.getSampleRateHertz() > 0) {
                    sampleRate = config.getSampleRateHertz();
                }
                language = config.getLanguageCode();
                interim = request.getStreamingConfig().getInterimResults();
                return;
            }
            pending = pending.concat(request.getAudioContent());
            int frameBytes = frameSamples() * 2;
            while (pending.size() >= frameBytes) {
                frame(pending.substring(0, frameBytes));
                pending = pending.substring(frameBytes);
            }
            if (interim && soundStart >= 0 && lastSound != reported) {
                reported = lastSound;
                result(false);
            }
        }

        private void frame(ByteString bytes) {
            double sum = 0;
            int samples = bytes.size() / 2;
            for (int i = 0; i < samples; i++) {
                short s = (short) ((bytes.byteAt(2 * i) & 0xff) | (bytes.byteAt(2 * i + 1) << 8));
                sum += (s / 32768.0) * (s / 32768.0);
            }
            boolean sound = samples > 0 && Math.sqrt(sum / samples) > THRESHOLD;
            if (sound) {
                if (soundStart < 0) {
                    soundStart = frames;
                }
                lastSound = frames;
            } else if (soundStart >= 0 && frames - lastSound >= HANGOVER_FRAMES) {
                result(true);
            }
            frames++;
        }

        /** Reports the open stretch of sound so far; a final result closes it. */
        private void result(boolean isFinal) {
            Duration start = at(soundStart);
            Duration end = at(lastSound + 1);
            if (isFinal) {
                soundStart = -1;
            }
            responses.onNext(StreamingRecognizeResponse.newBuilder().addResults(StreamingRecognitionResult.newBuilder()
                    .setIsFinal(isFinal).setResultEndTime(end).setLanguageCode(language)
                    .addAlternatives(SpeechRecognitionAlternative.newBuilder().setTranscript(WORD).setConfidence(1f)
                            .addWords(WordInfo.newBuilder().setWord(WORD).setStartTime(start).setEndTime(end))))
                    .build());
        }

        private Duration at(long frame) {
            long nanos = frame * frameSamples() * 1_000_000_000L / sampleRate;
            return Duration.newBuilder().setSeconds(nanos / 1_000_000_000L).setNanos((int) (nanos % 1_000_000_000L)).build();
        }

        @Override
        public void onError(Throwable t) {
        }

        @Override
        public void onCompleted() {
            if (soundStart >= 0) {
                result(true);
            }
            responses.onCompleted();
        }
    }
}
