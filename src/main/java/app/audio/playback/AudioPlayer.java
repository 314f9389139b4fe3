/*
 * Plays audio that an AudioDecoder produces. decoderListener receives the decoder's callbacks:
 * attach builds a streaming AudioTrack, and each decoded buffer is then either written to that
 * track or handed to the current listener. Callbacks and handlers come from current, the
 * HandlerSet most recently pushed onto holders; pushHolder adds a new set there and release clears
 * the set it polls off. Events reach the registered Handler of that set as messages with one
 * shared what code, while state changes are posted to the main looper for the listener. attach has
 * to run before buffers arrive, since writeToTrack reads decodeInfo and needs the track.
 */
package app.audio.playback;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.record.AudioRecordListener;

import app.audio2.PcmUtils;

import java.util.LinkedList;
import java.util.Objects;

import app.audio.AudioInfo;
import app.speech.listener.SpeechCallback;
import app.audio.state.PlayState;
import ltd.linfei.audiolab.codec.AudioDecoder;

/**
 * 音频播放器，解码后的数据通过AudioTrack播放。构造参数prepared为false时，会预先压入一个没有回调的监听器集合。
 */
public class AudioPlayer {
  private static final int BUFFER_SIZE = 640;
  /**
   * Every message sent to a HandlerSet handler uses this what code, so the Handler that receives a
   * message, not the code, tells events apart.
   */
  private static final int MSG_DECODE_FINISH = 41;
  /**
   * Static, so every player shares it; each constructor call resets it to false.
   */
  public static boolean stopping = false;

  public PlayState state = PlayState.NO_READY;
  public AudioTrack audioTrack = null;
  /**
   * Used as a stack: pushHolder adds at the front and release polls from the front, so the most
   * recently pushed set is cleared first.
   */
  public final LinkedList<HandlerSet> holders = new LinkedList<>();
  /**
   * release does not reassign this, so it can keep pointing at a set whose fields release nulled,
   * and notifications through it then reach nobody.
   */
  public HandlerSet current = null;

  public final boolean prepared;
  public AudioInfo decodeInfo;
  /**
   * Running total of decoded bytes passed to onAudio; attach does not reset it.
   */
  public long bytesRead = 0;
  public boolean stopped = false;
  public boolean endReached = false;
  public boolean paused = false;
  public boolean seeking = false;
  public long lengthFrames = 0;
  public long lastPosition = 0;
  public long pausePosition = 0;
  public long seekFrames = 0;
  public int framesPer25ms = 0;
  public String path = null;
  public AudioDecoder decoder = null;

  /**
   * One registration of a listener and its handlers; a null field means that event is not
   * delivered.
   */
  public static class HandlerSet {
    public AudioRecordListener callback = null;
    public Handler bufferHandler = null;
    public Handler readyHandler = null;
    public Handler seekHandler = null;
    public Handler pauseHandler = null;
    public Handler finishHandler = null;
    public Handler stopHandler = null;
    public Handler errorHandler = null;
  }

  public final SpeechCallback decoderListener = new SpeechCallback() {

    @Override
    public void onAudio(byte[] buffer, long currentMs, long totalSize) {
      bytesRead += buffer.length;
      // A set callback takes the buffer instead of the track, so a buffer never goes to both.
      if (current.callback != null) {
        current.callback.onAudioData(buffer, currentMs, totalSize);
      } else {
        writeToTrack(buffer);
      }
    }

    @Override
    public void onStart() {
      synchronized (AudioPlayer.this) {
        endReached = true;
      }
      String.format("totalBytes: %s, readCount: %s", decodeInfo.outputSize, bytesRead);
    }

    @Override
    public void onFinish() {
      // stopping is static, so a stop requested on any player makes this one release here. It is
      // cleared then, so a reused player notifies again.
      if (stopping) {
        stopping = false;
        release();
      } else {
        if (audioTrack != null) {
          audioTrack.flush();
        }
        notifyListener();
        // The message sent depends on the state at finish time: FINISH reaches finishHandler,
        // PAUSE reaches pauseHandler, and any other state sends neither.
        if (current.finishHandler != null && state == PlayState.FINISH) {
          current.finishHandler.sendEmptyMessage(MSG_DECODE_FINISH);
        }
        if (current.pauseHandler != null && state == PlayState.PAUSE) {
          current.pauseHandler.sendEmptyMessage(MSG_DECODE_FINISH);
        }
      }
    }

    @Override
    public void onProgress(long currentMs, long totalSize) {
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onReset() {
      if (current.stopHandler != null) {
        current.stopHandler.sendEmptyMessage(MSG_DECODE_FINISH);
      }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onText(String text) {
      // Receiving text releases the decoder, the track and the front holder.
      release();
    }

    @Override
    public void attach(AudioInfo decodeInfo) {
      AudioPlayer.this.decodeInfo = decodeInfo;
      String.format("\u89e3\u7801\u5668\u521d\u59cb\u5316\u5b8c\u6210\uff0c\u97f3\u9891\u6587\u4ef6\u8def\u5f84\uff1a%s",
        decodeInfo.path);
      String.format("\u97f3\u9891\u65f6\u957f\uff1a%s\u6beb\u79d2\uff0c\u6587\u4ef6\u5927\u5c0f\uff1a%s\u5b57\u8282\uff0c\u89e3\u7801\u603b\u5b57\u8282\u6570\uff1a%s\u5b57\u8282",
        decodeInfo.durationMs,
        decodeInfo.fileSize,
        decodeInfo.outputSize);
      String.format("\u91c7\u6837\u7387\uff1a%s\u8d6b\u5179\uff0c\u58f0\u9053\u6570\uff1a%s\u4e2a\uff0c\u91c7\u6837\u4f4d\u6570\uff1a%s\u4f4d",
        decodeInfo.sampleRate,
        decodeInfo.channels,
        decodeInfo.codecId);
      String.format("\u603b\u6837\u672c\u6570\uff1a%s\u4e2a\uff0c\u7801\u7387\uff1a%s\u5b57\u8282/\u79d2\uff0c\u6bd4\u7279\u7387\uff1a%s\u5343\u4f4d/\u79d2",
        decodeInfo.sampleCount,
        decodeInfo.byteRate,
        decodeInfo.bitrate);
      // channelMask and codecParam go to AudioTrack as its channel mask and encoding, while
      // codecId only picks the write path in writeToTrack.
      int sampleRate = decodeInfo.sampleRate;
      int channels = decodeInfo.channelMask;
      int encoding = decodeInfo.codecParam;
      // Example: a minimum of 3528 bytes gives 17640; 17640 % 640 = 360, so it is rounded up to 28
      // * 640 = 17920.
      int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channels, encoding) * 5;
      if (bufferSize % BUFFER_SIZE != 0) {
        bufferSize = (bufferSize / BUFFER_SIZE + 1) * BUFFER_SIZE; // 向上取整，确保可整除
      }
      String.format(
        "\u5b9e\u4f8b\u5316AudioTrack\uff08MODE_STREAM\uff09===\u91c7\u6837\u7387\uff1a%s\uff0c\u58f0\u9053\u914d\u7f6e\uff1a%s\uff0c\u7f16\u7801\u65b9\u5f0f\uff1a%s\uff0c\u6700\u5c0f\u7f13\u51b2\u533a\u5927\u5c0f\uff1a%s",
        sampleRate, channels, encoding, bufferSize);
      audioTrack = new AudioTrack.Builder()
        .setAudioAttributes(new AudioAttributes.Builder()
          .setUsage(AudioAttributes.USAGE_MEDIA)
          .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
          .build())
        .setAudioFormat(new AudioFormat.Builder()
          .setSampleRate(sampleRate)
          .setEncoding(encoding)
          .setChannelMask(channels)
          .build())
        .setTransferMode(AudioTrack.MODE_STREAM)
        .setBufferSizeInBytes(bufferSize)
        .build();
      // Truncated: at 44100 Hz, 44100 * 25 / 1000 = 1102 frames.
      framesPer25ms = decodeInfo.sampleRate * 25 / 1000;
      lengthFrames = decodeInfo.sampleCount;
      lastPosition = 0;
      pausePosition = 0;
      seekFrames = 0;
      // Runs last, so the ready handler and the READY state only appear once the track and
      // positions are set.
      notifyReady();
    }
  };

  public final Runnable stopTask = new PlayerStopTask(this, 0);

  public final Runnable stateTask = new PlayerStateTask(this, 0);

  /**
   * With prepared true no holder is pushed, so pushHolder has to run before decoder callbacks,
   * which read current.
   */
  public AudioPlayer(boolean prepared) {
    this.prepared = prepared;
    stopping = false;
    if (!prepared) {
      pushHolder(null);
    }
  }

  public final boolean isReleased() {
    return audioTrack == null;
  }

  public final synchronized boolean isStopped() {
    return stopped;
  }

  /**
   * The listener is captured now, but state is read only when the posted runnable runs on the main
   * thread, so two quick changes can both report the later state.
   */
  public final void notifyListener() {
    if (current.callback != null) {
      AudioRecordListener listener = current.callback;
      new Handler(Looper.getMainLooper()).post(() -> {
        Objects.toString(state);
        listener.onStateChanged(state);
      });
    }
  }

  public final void setState(PlayState state) {
    Objects.toString(state);
    this.state = state;
    notifyListener();
  }

  /**
   * Setting ERR notifies the listener; errorHandler is then messaged only if one is set.
   */
  public final void onError(String reason, Exception e) {
    setState(PlayState.ERR);
    if (current.errorHandler != null) {
      current.errorHandler.sendEmptyMessage(MSG_DECODE_FINISH);
    }
  }

  public final synchronized void pushHolder(AudioRecordListener listener) {
    current = new HandlerSet();
    Objects.toString(current);
    current.callback = listener;
    Objects.toString(current.callback);
    holders.push(current);
    holders.size();
  }

  /**
   * The message carries decodeInfo in obj; READY is set afterwards whether or not a handler
   * exists.
   */
  public final void notifyReady() {
    if (current.readyHandler != null) {
      Message msg = new Message();
      msg.what = MSG_DECODE_FINISH;
      msg.obj = decodeInfo;
      current.readyHandler.sendMessage(msg);
    }
    setState(PlayState.READY);
  }

  /**
   * isReleased turns true only once audioTrack is nulled; if audioTrack.release throws, onError
   * reports ERR and the field stays set.
   */
  public final void release() {
    if (decoder != null) {
      decoder.free();
      decoder = null;
    }
    try {
      if (!isReleased()) {
        audioTrack.release();
        audioTrack = null;
      }
    } catch (Exception e) {
      onError("释放播放器出错", e);
    }
    HandlerSet holder;
    // Only the list access is locked; the fields are cleared outside the lock. An empty list gives
    // null and nothing is cleared.
    synchronized (this) {
      holder = holders.poll();
    }
    if (holder != null) {
      holder.callback = null;
      holder.bufferHandler = null;
      holder.readyHandler = null;
      holder.seekHandler = null;
      holder.pauseHandler = null;
      holder.finishHandler = null;
      holder.stopHandler = null;
      holder.errorHandler = null;
    }
  }

  public final synchronized void setStopped(boolean stopped) {
    this.stopped = stopped;
  }

  /**
   * codecId 32 and 16 write float or short samples made by PcmUtils in blocking mode, and any
   * other value writes the raw bytes. The isReleased check comes after conversion, so a released
   * track just drops the buffer.
   */
  public void writeToTrack(byte[] buffer) {
    switch (decodeInfo.codecId) {
      case 32:
        float[] samples = PcmUtils.toFloats(buffer);
        if (!isReleased()) {
          audioTrack.write(samples, 0, samples.length, AudioTrack.WRITE_BLOCKING);
        }
        break;
      case 16:
        short[] shorts = PcmUtils.toShorts(buffer);
        if (!isReleased()) {
          audioTrack.write(shorts, 0, shorts.length, AudioTrack.WRITE_BLOCKING);
        }
        break;
      default:
        if (!isReleased()) {
          audioTrack.write(buffer, 0, buffer.length);
        }
    }
  }
}
