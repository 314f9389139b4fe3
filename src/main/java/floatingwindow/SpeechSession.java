/*
 * Runs one cloud speech recognition over either a decoded audio file or live recording, split into
 * consecutive streams. startRecognition builds an encoder and a recognizer whose callback drives
 * everything: onReady opens the first stream, and each stream start spawns a feed thread that
 * drains audioQueue through sendData into the recognizer. Each stream start also arms a timer
 * whose expiry interrupts the stream so a fresh one begins. Final results drop acknowledged frames
 * from sentFrames, so the next stream resends only the rest and timeOffset keeps word times
 * continuous. paused, inputClosed and userInterrupted are guarded by the session's monitor, and
 * sentFrames by its own lock.
 */
package floatingwindow;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.buffer.ChunkedBuffer;
import auth.CredentialStore;
import app.ids.ui.MiscIds;
import app.task.PlaybackMonitor;
import app.speech.model.TimedWord;
import app.speech.cloud.StreamSpeechBase;
import app.speech.cloud.StreamSpeechV1;
import app.speech.cloud.StreamingSpeechClient;
import app.speech.listener.RecognitionCallback;
import app.util.UiUtils;
import app.util.ListenerHolder;
import app.util.TickCountdownTimer;
import app.util.UnitUtils;
import callbacks.TranscriptRunnable;
import callbacks.TranscriptUpdateRunnable;
import callbacks2.ByteStreamCallback;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingDeque;

import ltd.linfei.audiolab.codec.AudioDecoder;
import ltd.linfei.audiolab.recorder.service.ProjectionService;
import ltd.linfei.audiolab.recorder.service.RecordService;
import ltd.linfei.googlelib.speechtotext.service.TranscribeService;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.TranscriptionActivity;
import ltd.linfei.voicerecorderpro.activity.RecognizerCallback;
import ltd.linfei.voicerecorderpro.activity.TranscriptionActivity_;
import ltd.linfei.voicerecorderpro.google.speech.module.TNoteUtil;
import ltd.linfei.voicerecorderpro.google.speech.module.plist.TNote;
import transcript.TranscriptManager;

public class SpeechSession {
    /**
     * When 1, the run is paced: sendData sleeps 100 ms per sent frame, the feed loop finishes the
     * stream itself, and a UI stop pauses and interrupts the decoder.
     */
    public int throttled = 0;
    /**
     * Filled by RecognitionListener.onAudio and drained by feed. It must be assigned before a
     * stream starts, because feed and stop dereference it without a null check.
     */
    public BlockingDeque<byte[]> audioQueue = null;
    public recognition.RecognitionListener uiCallback = null;
    public StreamSpeechBase recognizer = null;
    public ChunkedBuffer audioEncoder = null;
    /**
     * Encoded frames already sent whose audio no final result has covered yet. onResult removes
     * one per 100 ms recognized, and feed resends what is left at the start of the next stream.
     */
    public final ArrayDeque<byte[]> sentFrames = new ArrayDeque<>();
    public ApiVersion apiVersion = ApiVersion.V1;
    /**
     * Recognizer time, in ms, at which the last final result of the current stream ended. It is
     * reset to 0 by startStreamTimer.
     */
    public long finalEndTime = 0;

    public enum ApiVersion {V1, V2}

    public AudioDecoder decoder = null;
    /**
     * Seconds of audio recognized by earlier streams. It is added to every partial and final time
     * so that times read from the start of the whole run.
     */
    public float timeOffset = 0;
    /**
     * Remainder below 100 ms of recognized time whose frame was not removed from sentFrames. It is
     * subtracted from the offset at the next stream start, because that frame is resent.
     */
    public long leftoverMs = 0;
    /**
     * Count of encoded frames sent to the recognizer.
     */
    public int frameCount = 0;
    public final Runnable feedRunnable = this::feed;

    /**
     * True once no more audio will be queued. Together with an empty audioQueue, it tells the feed
     * loop and onStreamEnded that the run is over rather than just the stream.
     */
    public boolean inputClosed = false;

    public final synchronized void setInputClosed(boolean v) {
        this.inputClosed = v;
    }

    public final synchronized boolean isInputClosed() {
        return this.inputClosed;
    }

    /**
     * Takes the same monitor as the synchronized accessors, so RecognitionListener can change the
     * flag from the decoder thread.
     */
    public static void applyInputClosed(SpeechSession session, boolean v) {
        synchronized (session) {
            session.inputClosed = v;
        }
    }

    public TickCountdownTimer timer = null;

    /**
     * Cancels and forgets the stream timer. Calling it with no timer does nothing, so every end
     * path can call it.
     */
    public static void cancelTimer(SpeechSession session) {
        CountDownTimer timer = session.timer;
        if (timer != null) {
            timer.cancel();
            session.timer = null;
        }
    }

    /**
     * Closes the recognizer and releases the encoder, then nulls both. The feed loop and sendData
     * treat a null recognizer or encoder as the signal to stop sending.
     */
    public static void releaseClients(SpeechSession session) {
        StreamSpeechBase recognizer = session.recognizer;
        if (recognizer != null) {
            recognizer.closeClient();
            session.recognizer = null;
        }
        ChunkedBuffer audioEncoder = session.audioEncoder;
        if (audioEncoder != null) {
            audioEncoder.release();
            session.audioEncoder = null;
        }
    }

    /**
     * Set by a UI stop on a paced run. While true, sendData drops audio, onAudio queues nothing,
     * and onStreamEnded opens no new stream.
     */
    public boolean paused = false;
    public final synchronized boolean isPaused() {
        return paused;
    }
    public final synchronized void setPaused(boolean v) {
        this.paused = v;
    }

    /**
     * Set when a stream is being interrupted, either by the stream timer or by a stop. The feed
     * loop then aborts the stream, and onCancelled opens a new one instead of ending the run.
     */
    public boolean userInterrupted = false;

    public static boolean isUserInterrupted(SpeechSession session) {
        synchronized (session) {
            return session.userInterrupted;
        }
    }

    public final synchronized void setUserInterrupted(boolean userInterrupted) {
        this.userInterrupted = userInterrupted;
        if (userInterrupted) {
            restartPending = false;
        }
    }
    public boolean restartPending = false;

    /**
     * Remembers whether the last stop came from the UI.
     */
    public boolean stopRequested = false;

    /**
     * Starts a run. The encoder is built first, any previous recognizer is closed, and the client
     * is chosen by apiVersion, so a later retry with a different version rebuilds both.
     */
    public final void startRecognition(final Context context, final String accessToken) {
        audioEncoder = new ChunkedBuffer();
        audioEncoder.allocate(3200);
        if (recognizer != null) {
            recognizer.closeClient();
            recognizer =null;
        }
        switch (apiVersion) {
            case V1:
                this.recognizer = new StreamSpeechV1();
                break;
            case V2:
                this.recognizer =new StreamingSpeechClient();
                break;
        }

        // The recognizer needs its credentials set before start.
        recognizer.encryptedCredentials = CredentialStore.get("credential");
        recognizer.start(context,accessToken, new RecognitionCallback() {
            // Largest shifted playback position seen so far. onPartialResult shows only partials
            // that move past it.
            long lastResultTime = 0;

            @Override
            public void onStopped() {
                releaseClients(SpeechSession.this);
                cancelTimer(SpeechSession.this);
                RecognizerCallback recognizerCallback = (RecognizerCallback) SpeechSession.this.uiCallback;
                long usedMs = System.currentTimeMillis() - recognizerCallback.startTime;
                String.format("耗时: %s秒", usedMs / 1000.0f);
                // For a file run, the audio service is stopped. A completion notification is
                // posted when there is network access, and usage is charged as the shorter of the
                // remaining allowance and the file duration.
                if (recognizerCallback.activity.useCloud) {
                    TranscriptionActivity.stopAudioService(recognizerCallback.activity);
                    TranscriptionActivity activity = recognizerCallback.activity;
                    String contentTitle = activity.getString(R.string.app_name);
                    String contentText = activity.getString(R.string.txt_completed);
                    Intent notificationIntent = new Intent(activity, TranscriptionActivity_.class);
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    PendingIntent pendingIntent = PendingIntent.getActivity(
                            activity,
                            0,
                            notificationIntent,
                            PendingIntent.FLAG_MUTABLE
                    );
                    if (ListenerHolder.hasNetworkAccess(activity)) {
                        TranscribeService service = activity.transcribeBinder.getService();
                        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                        int id = R.string.transcribed_channel_id;
                        String channelId = service.getString(id);
                        String channelName = service.getString(R.string.transcribed_channel_name);
                        manager.notify(1065, service.createNotification(
                                channelId, channelName, contentTitle, contentText,
                                pendingIntent, false
                        ));
                    }
                    TranscriptionActivity.consumeTime(recognizerCallback.activity, Math.min(recognizerCallback.activity.remainingTime, recognizerCallback.activity.audio.getDuration()));
                    if (!recognizerCallback.activity.notes.isEmpty()) {
                        recognizerCallback.activity.audio.setTranscribed(true);
                        if (UnitUtils.isNotNull(recognizerCallback.activity.sharedAudioHost))
                            new Handler(Looper.getMainLooper()).post(() -> recognizerCallback.activity.sharedAudioHost.onRefresh());
                    }
                } else if (recognizerCallback.activity.transcribing) {
                    TranscriptionActivity activity = recognizerCallback.activity;
                    long elapsedMs = (activity.frameCount - activity.lastFrameCount) * 25L;
                    TranscriptionActivity.consumeTime(activity, elapsedMs);
                }

                recognizerCallback.activity.scrollView.post(() -> endRun(recognizerCallback, false));
            }

            @Override
            public void onError(Exception e, long elapsedMs) {
                releaseClients(SpeechSession.this);
                cancelTimer(SpeechSession.this);
                long offsetMs = (long) (SpeechSession.this.timeOffset * 1000);
                RecognizerCallback recognizerCallback = (RecognizerCallback) SpeechSession.this.uiCallback;
                if (recognizerCallback.activity.useCloud) {
                    TranscriptionActivity.stopAudioService(recognizerCallback.activity);
                }
                TranscriptionActivity.consumeTime(recognizerCallback.activity, offsetMs);
                recognizerCallback.activity.scrollView.post(() -> endRun(recognizerCallback, true));
            }
            @Override
            public void onInitError(Exception e) {
                releaseClients(SpeechSession.this);
                if (SpeechSession.this.apiVersion == ApiVersion.V2 && "speechClient(V2 Stream)_init_error".equals(e.getMessage())) {
                    // V2 初始化失败，降级为 V1 重新开始
                    apiVersion = ApiVersion.V1;
                    startRecognition(context, accessToken);
                }

            }

            @Override
            public void onStreamEnded() {
                if (SpeechSession.this.isInputClosed() && audioQueue.isEmpty()) {
                    cancelTimer(SpeechSession.this);
                    RecognizerCallback recognizerCallback = (RecognizerCallback) SpeechSession.this.uiCallback;
                    TranscriptionActivity activity = recognizerCallback.activity;
                    int frameCount = activity.frameCount;
                    long elapsedMs = (frameCount - activity.lastFrameCount) * 25L;
                    activity.lastFrameCount = frameCount;
                    TranscriptionActivity.consumeTime(activity, elapsedMs);
                    recognizerCallback.activity.scrollView.post(() -> endRun(recognizerCallback, false));
                } else {
                    if (isPaused()) {
                        return;
                    }
                    if (recognizer != null) {
                        recognizer.startStream(false);
                    }
                }
            }

            @Override
            public void onCancelled(long playbackPositionInMS) {
                if (isUserInterrupted(SpeechSession.this)) {
                    if (recognizer != null) recognizer.startStream(false);
                }else {
                    String.format("识别已被用户手动中断, 已消耗时长: %s毫秒", playbackPositionInMS);
                    releaseClients(SpeechSession.this);
                    cancelTimer(SpeechSession.this);
                    long elapsedMs = (long) (SpeechSession.this.timeOffset * 1000);
                    RecognizerCallback recognizerCallback = (RecognizerCallback) SpeechSession.this.uiCallback;
                    if (recognizerCallback.activity.useCloud) {
                        TranscriptionActivity.stopAudioService(recognizerCallback.activity);
                    }
                    TranscriptionActivity.consumeTime(recognizerCallback.activity, elapsedMs);
                    recognizerCallback.activity.scrollView.post(() -> endRun(recognizerCallback, false));
                }
            }

            @Override
            public void onStreamStarted(boolean newStream) {
                SpeechSession.this.timeOffset += SpeechSession.this.finalEndTime * 1.0F / 1000;

                SpeechSession.this.timeOffset -= SpeechSession.this.leftoverMs * 1.0F / 1000;

                SpeechSession.this.leftoverMs = 0;
                String.format("onStart(), 修正本次识别开始时间: %s秒", SpeechSession.this.timeOffset);

                // Clearing the interrupt here lets the new feed thread and later results run
                // normally.
                SpeechSession.this.setUserInterrupted(false);

                Handler mainHandler = new Handler(Looper.getMainLooper());
                // startStreamTimer resets finalEndTime to 0, so it must run after the offset above
                // has been computed from the old value.
                mainHandler.post(SpeechSession.this::startStreamTimer);

                // Each stream gets its own feed thread. It begins by resending the frames left in
                // sentFrames.
                Thread feedThread = new Thread(SpeechSession.this.feedRunnable);
                feedThread.start();
                // Only the first stream of a run (opened by onReady with true) sets up the audio
                // source. Rollovers reuse it.
                if (newStream) {
                    RecognizerCallback recognizerCallback = (RecognizerCallback) SpeechSession.this.uiCallback;
                    recognizerCallback.activity.transcribing = true;
                    if (recognizerCallback.activity.useCloud) {
                        // While the app is in the background, the transcribe service is promoted
                        // to foreground with a looping, nearly silent player and a progress
                        // notification, and isForeground stops this from repeating.
                        if (!recognizerCallback.activity.isForeground && !UnitUtils.isNull(recognizerCallback.activity.transcribeBinder)) {
                            String title = recognizerCallback.activity.getString(R.string.app_name);
                            String text = recognizerCallback.activity.getString(R.string.txt_transcribing);
                            Intent intent = new Intent(recognizerCallback.activity, TranscriptionActivity_.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            PendingIntent pendingIntent = PendingIntent.getActivity(
                                    recognizerCallback.activity,
                                    0,
                                    intent,
                                    PendingIntent.FLAG_MUTABLE
                            );
                            if (ListenerHolder.hasNetworkAccess(recognizerCallback.activity)) {
                                TranscribeService service = recognizerCallback.activity.transcribeBinder.getService();
                                service.mediaPlayer = MediaPlayer.create(service, MiscIds.mute);
                                service.mediaPlayer.setVolume(0.0001f, 0.0001f);
                                service.mediaPlayer.setLooping(true);
                                service.mediaPlayer.start();
                                service.startForeground(2341, service.createNotification(service.getString(R.string.transcribe_channel_id), service.getString(R.string.transcribe_channel_name), title, text, pendingIntent, true));
                                recognizerCallback.activity.isForeground = true;
                            }
                        }

                        // The file is decoded into the session's queue by a RecognitionListener
                        // with no cut-off (-1). It only runs if the recognizer still exists.
                        SpeechSession speechSession = recognizerCallback.activity.recognizer;
                        String audioPath = recognizerCallback.activity.audio.getPath();
                        if (speechSession.recognizer != null) {
                            speechSession.decoder = new AudioDecoder();
                            speechSession.decoder.setDecoderListener(new RecognitionListener(speechSession, -1L));
                            speechSession.decoder.init_16kHz_Mono_16Bit(audioPath);
                        }
                    }

                    else {
                        // For live recording, the record service is bound first if needed. Once
                        // bound, recording starts with a foreground notification.
                        recognizerCallback.index = 0;
                        recognizerCallback.activity.showWaitDialog(false);
                        if (UnitUtils.isNull(recognizerCallback.activity.recordBinder)) {
                            new Handler(Looper.getMainLooper()).post(new PlaybackMonitor(recognizerCallback.activity, 1));
                            Intent serviceIntent = new Intent(
                                    recognizerCallback.activity,
                                    recognizerCallback.activity.fromRecording ?
                                            ProjectionService.class : RecordService.class
                            );
                            if (recognizerCallback.activity.isSdkAtLeast(34)) {
                                recognizerCallback.activity.bindService(serviceIntent, recognizerCallback.activity.recordConnection,
                                        Context.BindServiceFlags.of(0x201));
                            } else {
                                recognizerCallback.activity.bindService(serviceIntent, recognizerCallback.activity.recordConnection, Context.BIND_AUTO_CREATE);
                            }
                        } else {
                            if (!UnitUtils.isNull(recognizerCallback.activity.recordBinder)) {
                                recognizerCallback.activity.startForegroundNotification();
                                recognizerCallback.activity.recordBinder.startRecording(recognizerCallback.activity.recordIntent, recognizerCallback.activity.recordListener);
                            }
                        }
                    }
                }
            }

            @Override
            public void onReady() {
                RecognizerCallback recognizerCallback = (RecognizerCallback) SpeechSession.this.uiCallback;
                recognizerCallback.activity.recognizer.setPaused(false);
                recognizerCallback.activity.recognizer.setInputClosed(false);
                if (recognizerCallback.activity.recognizer.recognizer != null) {
                    recognizerCallback.activity.recognizer.recognizer.startStream(true);
                }
            }

            @Override
            public void onPartialResult(float offsetInSeconds, String txt, long playbackPositionInMS) {
                offsetInSeconds += SpeechSession.this.timeOffset;
                playbackPositionInMS = playbackPositionInMS + (long) (SpeechSession.this.timeOffset * 1000);
                if (txt.startsWith(" ")) txt = txt.substring(1);
                String.format("onInterimResult()[%s秒]: %s", playbackPositionInMS * 1.0F / 1000.0F, txt);
                // Partials that arrive out of order or repeat a position are dropped.
                if (playbackPositionInMS > lastResultTime) {
                    lastResultTime = playbackPositionInMS;
                    RecognizerCallback recognizerCallback = (RecognizerCallback) SpeechSession.this.uiCallback;
                    recognizerCallback.index++;
                    // On every tenth shown partial, the counter wraps to 0 and the current
                    // position is saved.
                    if (recognizerCallback.index % 10 == 0) {
                        recognizerCallback.index = 0;
                        TranscriptionActivity activity = recognizerCallback.activity;
                        activity.getClass();
                        TranscriptManager.getInstance().saveTime(playbackPositionInMS);
                    }

                    recognizerCallback.activity.scrollView.post(new TranscriptUpdateRunnable(recognizerCallback, offsetInSeconds, txt));

                    TranscriptionActivity activity = recognizerCallback.activity;
                    // The floating window gets the text only if it and its text view exist.
                    if (UnitUtils.isNotNull(activity.floatWindow)) {
                        if (activity.floatWindow.textView != null) {
                            activity.floatWindow.handler.post(new TextUpdateTask(activity.floatWindow,txt));
                        }
                    }

                }
            }

            @Override
            public void onResult(String msg, final List<TimedWord> tWordList, long isFinalEndTimeInMS, boolean isFinal) {
                for (TimedWord tWord : tWordList) {
                    tWord.start += SpeechSession.this.timeOffset;
                    tWord.end += SpeechSession.this.timeOffset;
                }
                // One leading space is stripped from both the transcript and its first word, so
                // they stay aligned.
                if (msg.startsWith(" ")) {
                    msg = msg.substring(1);
                    if (!tWordList.isEmpty()) {
                        TimedWord first = tWordList.get(0);
                        if (first.word.startsWith(" ")) {
                            first.word = first.word.substring(1);
                        }
                    }
                }
                final TNote note = new TNote(msg, tWordList, new ArrayList<>());
                String.format("onResult(), transcript: %s, start: %s, end : %s", msg, note.start, note.end);
                if (!isFinal && !SpeechSession.this.stopRequested) {
                    synchronized (SpeechSession.this) {
                    }
                }

                // Results that arrive during a rollover are dropped, since the same audio is
                // resent to the next stream.
                if (isUserInterrupted(SpeechSession.this)) {
                    return;
                }

                if (isFinal) {
                    // Frames are dropped by the newly recognized span. For example, previous end
                    // 1000 ms and new end 3250 ms give 2250 ms, so 22 frames are polled and 50 ms
                    // is added to leftoverMs.
                    long mswordet = isFinalEndTimeInMS - SpeechSession.this.finalEndTime;

                    int n = (int) (mswordet / 100);
                    SpeechSession.this.leftoverMs += (mswordet - (long) n * 100);
                    String.format("将识别完成的已发100ms帧移除队列, 移除数量: %s", n);
                    synchronized (SpeechSession.this.sentFrames) {
                        for (int i = 0; i < n; ++i) {
                            SpeechSession.this.sentFrames.poll();
                        }
                    }
                    String.format("移除完成, 剩余未识别100ms帧数量: %s", SpeechSession.this.sentFrames.size());
                    SpeechSession.this.finalEndTime = isFinalEndTimeInMS;
                    RecognizerCallback recognizerCallback = (RecognizerCallback) SpeechSession.this.uiCallback;
                    TranscriptionActivity activity = recognizerCallback.activity;
                    String transcript = note.transcript;
                    activity.getClass();
                    // Empty final transcripts still advance finalEndTime but add no note.
                    if (!TextUtils.isEmpty(transcript)) {
                        // 本地录音识别时，按已处理帧数修正时间偏移
                        if (!recognizerCallback.activity.useCloud) {
                            float offset = recognizerCallback.activity.lastFrameCount * 25 / 1000.0f;
                            note.start += offset;
                            note.end += offset;
                            for (TimedWord tWord : note.tWordList) {
                                tWord.start += offset;
                                tWord.end += offset;
                            }
                        }
                        TNoteUtil.initTWordsPosition(note);
                        recognizerCallback.activity.notes.add(note);
                        TranscriptManager.getInstance().saveNotes(recognizerCallback.activity.notes);
                        recognizerCallback.activity.scrollView.post(new TranscriptRunnable(recognizerCallback, note, 0));
                    }
                    String.format("回调speechToTextListener.onResult(), 记录isFinalEndTimeInMS: %s毫秒", SpeechSession.this.finalEndTime);
                }
            }

            @Override
            public void onCountsChanged(int workDone, int totalWork) {
            }
        });
    }


    /**
     * Feed thread of one stream: the frames the previous stream left unrecognized go first, then
     * the queued audio until the input is closed and drained; an interrupt ends the stream so that
     * a new one is opened.
     */
    public final void feed() {
        ArrayList<byte[]> pending;
        // Pending frames are copied and cleared under the lock. writeBytes re-adds them as they
        // are resent, so a later final result can still remove them.
        synchronized (sentFrames) {
            pending = new ArrayList<>(sentFrames);
            sentFrames.clear();
        }
        for (byte[] frame : pending) {
            sendData(frame);
        }
        // The loop runs until releaseClients nulls the recognizer, a user interrupt aborts the
        // stream, or the input is drained.
        while (recognizer != null) {
            if (isUserInterrupted(this)) {
                recognizer.abortStream();
                return;
            }
            byte[] chunk = null;
            try {
                // The poll times out after 100 ms, so the interrupt and closed-input checks run
                // even when no audio arrives.
                chunk = audioQueue.poll(100L, java.util.concurrent.TimeUnit.MILLISECONDS);
            } catch (InterruptedException ignored) {
            }
            if (chunk != null) {
                sendData(chunk);
            } else if (isInputClosed() && audioQueue.isEmpty()) {
                // A null buffer makes sendData flush the encoder's last bytes.
                sendData(null);
                // A file run (throttled) ends here; a live run is finished by the recording screen.
                if (throttled == 1 && recognizer != null) {
                    recognizer.finishStream();
                }
                return;
            }
        }
    }

    /**
     * One stream may run for a limited time (Cloud Speech ends streams after about five minutes),
     * so each stream gets a timer whose end (SessionHandler message 256) interrupts it for a new
     * one.
     */
    public final void startStreamTimer() {
        cancelTimer(this);
        // finalEndTime restarts at 0 because each stream reports times from its own start.
        finalEndTime = 0;
        // 240 s with 1000 ms ticks. The handler's message 256 interrupts the stream when the time
        // runs out.
        timer = new TickCountdownTimer(240000L, 1000L, new SessionHandler(this, Looper.getMainLooper()));
        timer.start();
    }

    /**
     * End of a run on the main thread: the notes are saved, the wait dialog hidden, a failure
     * told to the user.
     */
    public static void endRun(RecognizerCallback recognizerCallback, boolean failed) {
        // Runs on the main thread through scrollView.post. failed is true only on the onError
        // path.
        TranscriptionActivity activity = recognizerCallback.activity;
        activity.saveTranscripts();
        activity.showWaitDialog(false);
        activity.scrollView.fullScroll(130);
        if (failed) {
            UiUtils.showMessageRes(activity, R.string.txt_operation_failed);
        }
    }

    /**
     * Encodes audio through the ChunkedBuffer and sends each chunk it emits. Nothing is sent while
     * paused or after the encoder is released.
     */
    public final void sendData(byte[] buffer) {
        if (isPaused()) {
            return;
        }

        if (this.audioEncoder != null) {
            if (buffer != null) {
                this.audioEncoder.feed(buffer, new ByteStreamCallback() {
                    @Override
                    public void writeBytes(byte[] bytes) {
                        if (recognizer != null) {
                            synchronized (sentFrames) {
                                sentFrames.add(bytes);
                            }
                            if (isUserInterrupted(SpeechSession.this)) {
                                return;
                            }

                            recognizer.sendAudio(bytes);
                            ++frameCount;
                            String.format("sendData()[%s秒]", 100L * frameCount * 1.0f / 1000);
                            // The 100 ms sleep per frame paces a file run. Live audio goes out as
                            // fast as it is queued.
                            if (throttled == 1) {
                                try {
                                    Thread.sleep(100L);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                });
            } else {
                // The final flush reaches the recognizer but not sentFrames, so these bytes are
                // never resent.
                this.audioEncoder.feed(null, new ByteStreamCallback() {
                    @Override
                    public void readBytes(byte[] bytes) {
                        // Final encoded bytes ready for sending
                        if (recognizer != null) {
                            recognizer.sendAudio(bytes);
                        }
                    }
                });
            }
        }
    }

    /* 用户停止且处于节流播放时：暂停并中断解码；否则只标记停止，输入已结束时取消识别 */
    public final void stop(boolean fromUI) {
        this.stopRequested = fromUI;
        // A UI stop on a paced run pauses the session and interrupts the decoder when there is
        // one, so RecognitionListener.onEnd cancels the recognizer. Without a decoder, the input
        // is closed and the recognizer cancelled here.
        if (fromUI && throttled == 1) {
            setPaused(true);
            if (decoder != null) {
                decoder.interrupt();
            } else {
                setInputClosed(true);
                if (recognizer != null) {
                    recognizer.cancel();
                }
            }
            // Queued audio is discarded so that nothing more reaches the recognizer.
            audioQueue.clear();
        } else {

            // Every other stop, including the stream timer's, only flags an interrupt. The feed
            // loop aborts the stream and onCancelled opens a new one.
            setUserInterrupted(true);

            // If all audio has already been fed, no new stream is wanted and the recognizer is
            // cancelled.
            if (audioQueue.isEmpty() && isInputClosed()) {
                if (recognizer != null) {
                    recognizer.cancel();
                }
            }
        }
    }

}
