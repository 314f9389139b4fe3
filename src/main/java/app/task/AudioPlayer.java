/*
 * Plays a decoded audio file through a streaming AudioTrack, or hands the decoded bytes to a sink
 * instead. load() creates an AudioDecoder whose listener builds the track in attach and then
 * forwards each decoded chunk to writeBuffer or to the sink. play() starts the feed task and a
 * PlaybackMonitor thread, which turns the track head into a position and ends playback. pause(),
 * stop() and stopOrRelease() only set state and the shared stopFlag, and the monitor thread does
 * the actual track pause or stop. Callers learn of changes through the optional Handlers, each
 * sent message code 41, and through the sink on the main looper.
 */
package app.task;

import common.FileValidator;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.audio.AudioInfo;
import app.speech.listener.SpeechCallback;

import app.record.AudioRecordListener;

import app.audio2.PcmUtils;

import java.util.Objects;

import app.audio.state.PlayState;

import ltd.linfei.audiolab.codec.AudioDecoder;

import worker.ProgressTask;

public class AudioPlayer
{
    /**
     * Static, so every instance shares it. The constructor clears it, and stopOrRelease sets it
     * while PLAYING. Once set, onFinish clears it and releases resources instead of notifying.
     */
    public static boolean interrupted = false;
    /**
     * The caller's thread, the monitor thread and the decoder listener all write state without a
     * lock; only stopFlag and endOfInput are guarded by the player's own monitor lock.
     */
    public PlayState state = PlayState.NO_READY;
    public AudioInfo info;
    /**
     * Null means there is no playable track; isTrackReleased() tests exactly this and guards
     * pause, stop, play, seekTo and setSpeed2.
     */
    public AudioTrack track = null;
    /**
     * Each handler, when set, is sent message code 41; readyHandler alone also carries the
     * AudioInfo and is dropped after one use.
     */
    public Handler loadHandler = null;
    public Handler readyHandler = null;
    public Handler playHandler = null;
    public Handler pauseHandler = null;
    public Handler finishHandler = null;
    public Handler endHandler = null;
    public Handler errorHandler = null;
    /**
     * Counts the decoded bytes received so far; seekTo resets it to the byte offset of the target
     * frame.
     */
    public long readCount = 0L;
    public boolean stopFlag = false;
    /**
     * Set by the listener's onStart and cleared by play(); once it is true, a stall longer than
     * 500 ms ends the monitor loop as a natural finish.
     */
    public boolean endOfInput = false;
    /**
     * Stall markers kept by the monitor; play() clears both, and so does any movement of the head.
     */
    public boolean stalled = false;
    public boolean stallReported = false;
    /**
     * Copied from info.sampleCount in attach and passed along with each position to the sink's
     * progress task.
     */
    public long totalSamples = 0L;
    /**
     * Holds the track head position in frames plus seekOffset, as the monitor computes it; seekTo
     * writes the target frame into it directly.
     */
    public long positionMs = 0L;
    public long lastPositionMs = 0L;
    /**
     * Frames to add to the head, which restarts at 0 after a flush; seekTo and onFinish set it so
     * that the reported position carries on.
     */
    public long seekOffset = 0L;
    /**
     * When set, decoded data goes here instead of to the track, and state and progress are posted
     * to it on the main looper.
     */
    public AudioRecordListener sink;
    public AudioDecoder decoder = null;

    /**
     * Receives callbacks from the AudioDecoder created in load(); play() can do nothing until
     * attach has built the track.
     */
    public final SpeechCallback decoderListener = new SpeechCallback()
    {
        @Override
        public void attach(AudioInfo audioInfo)
        {
            AudioPlayer.this.info = audioInfo;
            String.format("解码器初始化完成，音频文件路径：%s", audioInfo.path);
            String.format("音频时长：%s毫秒，文件大小：%s字节，解码总字节数：%s字节", audioInfo.durationMs, audioInfo.fileSize, audioInfo.outputSize);
            String.format("采样率：%s赫兹，声道数：%s个，采样位数：%s位", audioInfo.sampleRate, audioInfo.channels, audioInfo.codecId);
            String.format("总样本数：%s个，码率：%s字节/秒，比特率：%s千位/秒", audioInfo.sampleCount, audioInfo.byteRate, audioInfo.bitrate);
            AudioInfo current = AudioPlayer.this.info;
            int sampleRate = current.sampleRate;
            int channelMask = current.channelMask;
            int encoding = current.codecParam;
            int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, encoding);
            // Five times the platform minimum, rounded up to a multiple of 640 bytes: a minimum of
            // 1000 gives 5000, and 5000 / 640 = 7, so the size becomes 8 * 640 = 5120; a minimum
            // of 3840 gives 19200, which is already a multiple and stays.
            int scaledSize = minBufferSize * 5;
            int bufferSize = scaledSize;
            if (scaledSize % 640 != 0) {
                bufferSize = (scaledSize / 640 + 1) * 640;
            }

            String.format("实例化AudioTrack（MODE_STREAM）===采样率：%s，声道配置：%s，编码方式：%s，最小缓冲区大小：%s", sampleRate, channelMask, encoding, bufferSize);
            AudioPlayer player = AudioPlayer.this;
            // Transfer mode 1 is AudioTrack.MODE_STREAM, so data is pushed with write() as it is
            // decoded.
            player.track = AudioPlayer.createAudioTrack(sampleRate, channelMask, encoding, bufferSize, 1);
            // The counters are reset for the new file, so the monitor starts counting from frame
            // 0.
            player.totalSamples = player.info.sampleCount;
            player.positionMs = 0L;
            player.lastPositionMs = 0L;
            player.seekOffset = 0L;
            // 回调处理
            if (player.readyHandler != null) {
                Message message = new Message();
                message.what = 41;
                message.obj = player.info;
                player.readyHandler.sendMessage(message);
                // Cleared so that a later attach does not notify the same handler again unless it
                // is set anew.
                player.readyHandler = null;
            }

            // READY goes through setState so that a sink hears of it too.
            player.setState(PlayState.READY);
        }

        @Override
        public void onStart()
        {
            // Written under the player's lock because the monitor reads endOfInput under that same
            // lock.
            synchronized(AudioPlayer.this) {
                endOfInput = true;
            }

            String.format("totalBytes: %s, readCount: %s", AudioPlayer.this.info.outputSize, AudioPlayer.this.readCount);
        }

        @Override
        public void onAudio(byte[] data, long position, long total)
        {
            AudioPlayer player = AudioPlayer.this;
            // Every chunk is counted, whether it goes to the sink or to the track.
            player.readCount += (long)data.length;
            if (player.sink != null) {
                player.sink.onAudioData(data, position, total);
            } else {
                player.writeBuffer(data);
            }
        }

        @Override
        public void onFinish()
        {
            if (!interrupted) {
                if (AudioPlayer.this.track != null) {
                    AudioPlayer.this.track.flush(); // 清空音频缓冲区
                    // The flush puts the head back to 0: the position goes on from where it stopped.
                    AudioPlayer.this.seekOffset = AudioPlayer.this.positionMs;
                }

                if (AudioPlayer.this.sink != null) {
                    (new Handler(Looper.getMainLooper())).post(new SinkNotifyTask(AudioPlayer.this));
                }

                // STOP gets no handler message here; only FINISH, set by the monitor on a natural
                // end, and PAUSE do.
                if (AudioPlayer.this.state == PlayState.FINISH && AudioPlayer.this.finishHandler != null) {
                    AudioPlayer.this.finishHandler.sendEmptyMessage(41);
                }

                if (AudioPlayer.this.state == PlayState.PAUSE && AudioPlayer.this.pauseHandler != null) {
                    AudioPlayer.this.pauseHandler.sendEmptyMessage(41);
                }
            } else {
                interrupted = false;
                AudioPlayer.this.release();
            }
        }
        @Override
        public void onText(String text)
        {
            // Releases the decoder and the track at once.
            AudioPlayer.this.release();
        }

        @Override
        public void onReset()
        {
            // Passes the reset on to endHandler, if one is set.
            if (AudioPlayer.this.endHandler != null) {
                AudioPlayer.this.endHandler.sendEmptyMessage(41);
            }
        }

        @Override
        public void onProgress(long position, long total)
        {
        }

        @Override
        public void onEnd()
        {
        }

        @Override
        public void onStop()
        {
        }
    };
    // 数据播放监测
    public final Runnable monitorTask = new PlaybackMonitor(this, 0);
    /**
     * Each play() runs both tasks on fresh Threads; the monitor ends by itself once stopFlag is
     * set, or once input has ended and playback stalls.
     */
    public final Runnable feedTask = new ProgressTask(this, 1);

    public AudioPlayer() {
        AudioPlayer.interrupted = false;
    }

    /**
     * Builds a media/music track in the given format; bufferSize is in bytes, and the builder
     * throws if the platform rejects the combination.
     */
    public static AudioTrack createAudioTrack(int sampleRate, int channelMask, int encoding, int bufferSize, int transferMode)
    {
        AudioTrack.Builder builder = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build())
                .setAudioFormat(new AudioFormat.Builder()
                    .setSampleRate(sampleRate)
                    .setEncoding(encoding)
                    .setChannelMask(channelMask)
                    .build())
                .setTransferMode(transferMode)
                .setBufferSizeInBytes(bufferSize);
        return builder.build();
    }

    // 获取音频时长（毫秒）
    public static int getDurationMs(String path)
    {
        int duration;
        // A throwaway MediaPlayer is prepared only to read the duration; any failure gives -1, and
        // the player is released either way.
        MediaPlayer player = new MediaPlayer();

        try {
            player.setDataSource(path);
            player.prepare();
            duration = player.getDuration();
        } catch (Exception e) {
            duration = -1;
        } finally {
            player.release();
        }

        return duration;
    }

    // 设置播放器状态
    public final void setState(PlayState state)
    {
        Objects.toString(state);
        // Only this setter notifies the sink, while pause, stop and the monitor assign state
        // directly. The posted task reads state when it runs, so two quick changes can both report
        // the later value.
        this.state = state;

        if (this.sink != null) {
            (new Handler(Looper.getMainLooper())).post(new SinkNotifyTask(this));
        }
    }

    // pause playback.
    public void pause() {
        // Acts only from PLAYING or FINISH; the stopFlag makes the monitor leave its loop, pause
        // the track and interrupt the decoder.
        if (!this.isTrackReleased()) {
            if (this.state == PlayState.PLAYING || this.state == PlayState.FINISH) {
                this.state = PlayState.PAUSE;
                this.setStopFlag(true);
            }
        }
    }

    public final boolean isTrackReleased() {
        boolean released;
        if (this.track == null) {
            released = true;
        } else {
            released = false;
        }

        return released;
    }

    // 停止或释放
    public void stopOrRelease() {
        // A playing player is only asked to stop, with interrupted set so that the decoder's final
        // onFinish releases resources; in any other state it releases at once.
        if (this.state == PlayState.PLAYING) {
            AudioPlayer.interrupted = true;
            this.stop();
        } else {
            this.release();
        }
    }

    // 释放播放器资源
    public final void release() {
        // The decoder is freed before the track; if the track release throws, the state becomes
        // ERR and errorHandler is sent code 41.
        if (this.decoder != null) {
            this.decoder.free();
            this.decoder = null;
        }

        try {
            if (!this.isTrackReleased()) {
                this.track.release();
                this.track = null;
            }
        } catch (Exception e) {
            this.setState(PlayState.ERR);
            if (this.errorHandler != null) {
                this.errorHandler.sendEmptyMessage(41);
            }
        }

    }

    // 跳转
    public void seekTo(long millisec) {
        String.format("seekTo: %s", millisec);
        if (!this.isTrackReleased()) {
            if (this.decoder != null) {
                // Target in frames: at 48000 Hz, 1500 ms gives 48 * 1500 = 72000; the integer
                // division drops the remainder, so 44100 Hz uses 44.
                long offset = (long)(this.info.sampleRate / 1000) * millisec;
                this.seekOffset = offset;
                // Reported at once, so a paused player tells where it now stands.
                this.positionMs = offset;
                String.format("seekPosition: %s", offset);
                // Byte offset of that frame: with 2 channels and 4 bytes per sample, 72000 frames
                // become 576000 bytes.
                offset = this.seekOffset * (long)this.info.channels * (long)this.info.bytesPerSample;
                this.readCount = offset;
                String.format("readCount: %s", offset);

                // The decoder takes seconds, so 1500 ms is passed as 1.5.
                this.decoder.seekTo((float)millisec / 1000.0F);
            }
        }
    }

    // 加载音频文件进行播放
    public void load(String path) {
        // loadHandler hears of every load, even one that then fails.
        if (this.loadHandler != null) {
            this.loadHandler.sendEmptyMessage(41);
        }

        if (!this.isTrackReleased()) {
            boolean playing;
            if (!this.isTrackReleased() && this.state == PlayState.PLAYING) {
                playing = true;
            } else {
                playing = false;
            }

            // Stopping a playing track first moves state to STOP, so stopOrRelease then releases
            // at once instead of leaving it to onFinish.
            if (playing) {
                this.stop();
            }

            this.stopOrRelease();
        }

        if (!TextUtils.isEmpty(path) && FileValidator.exists(path)) {
            this.decoder = new AudioDecoder();
            this.decoder.setDecoderListener(this.decoderListener);
            // The track is built later, in the listener's attach, so play() does nothing until
            // that has run.
            this.decoder.init_48kHz_Stereo_32Bit(path);
        } else {
            // NO_FILE and then ERR both go through setState, so a sink is told twice.
            this.setState(PlayState.NO_FILE);
            new Exception("没有找到指定文件");
            this.setState(PlayState.ERR);
            if (this.errorHandler != null) {
                this.errorHandler.sendEmptyMessage(41);
            }
        }
    }

    /**
     * Synchronized on the player, the same lock the monitor holds while it reads stopFlag.
     */
    public final synchronized void setStopFlag(boolean stopFlag) {
        this.stopFlag = stopFlag;
    }

    // 音高设置
    public void setPitch2(float pitch) {
        if (this.track != null) {
            // Converts cents to a pitch ratio: 1200 gives 2.0, -1200 gives 0.5 and 0 gives 1.0.
            // Any exception from the track is caught and dropped.
            float pow = (float) Math.pow(2.0, pitch / 1200.0F);

            try {
                this.track.setPlaybackParams(this.track.getPlaybackParams().setPitch(pow));
            }
            catch (Exception e) {
            }
        }
    }

    // 播放速度设置
    public void setSpeed2(float speed) {
        if (!this.isTrackReleased()) {
            try {
                // Any exception from the track is caught and dropped, so the caller gets no
                // signal.
                this.track.setPlaybackParams(this.track.getPlaybackParams().setSpeed(speed));
            } catch (Exception e) {
            }
        }
    }

    /** 开始播放 */
    public void play()
    {
        // With no track, whether before attach or after release, nothing happens.
        if (this.isTrackReleased()) return;

        if (this.state != PlayState.PLAYING) {
            // positionMs restarts, but seekOffset is kept, so a resumed or seeked player reports
            // from where it stood.
            this.positionMs = 0L;
            this.lastPositionMs = 0L;
            this.setState(PlayState.PLAYING);
            if (this.playHandler != null) {
                this.playHandler.sendEmptyMessage(41);
            }

            this.track.play();
            // stopFlag and endOfInput are cleared before the threads start; otherwise the monitor
            // would exit on its first pass or at its first stall.
            this.setStopFlag(false);
            synchronized(this) {
                this.endOfInput = false;
            }

            this.stalled = false;
            this.stallReported = false;
            (new Thread(this.feedTask)).start();
            (new Thread(this.monitorTask)).start();
        }
    }

    /** 停止播放，将状态设为 STOP */
    public final void stop() {
        if (!this.isTrackReleased()) {
            if ((this.state == PlayState.PLAYING) || (this.state == PlayState.FINISH)) {
                this.state = PlayState.STOP;
                this.setStopFlag(true);
            }
        }
    }

    /**
     * codecId picks the write path: 32 converts the bytes to floats and 16 to shorts, and both use
     * write mode 0, AudioTrack.WRITE_BLOCKING, so the call waits until the track has queued the
     * samples. Any other value writes the raw bytes.
     */
    public void writeBuffer(byte[] data)
    {
        int cdid = this.info.codecId;
        if (cdid == 32) {
            float[] floatSamples = PcmUtils.toFloats(data);
            if (!this.isTrackReleased()) {
                this.track.write(floatSamples, 0, floatSamples.length, 0);
            }
        }
        else if(cdid == 16) {
            short[] shortSamples = PcmUtils.toShorts(data);
            if (!this.isTrackReleased()) {
                this.track.write(shortSamples, 0, shortSamples.length, 0);
            }
        }
        else {
            this.track.write(data, 0, data.length);
        }
    }
}
