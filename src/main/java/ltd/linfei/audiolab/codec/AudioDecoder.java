/*
 * Wraps a native decoder from the media-handle library behind a Java object that keeps the native
 * instance handle and forwards native callbacks to a SpeechCallback listener. Callers set the
 * listener, call one of the init variants with a file path and target format, then call start. The
 * native side reports format details through onInitialized, decoded chunks and progress through
 * onDecoded, and lifecycle events through the other on* methods. The isInterrupted flag is shared
 * between the control methods and onDecoded, and while it is set, decoded data and progress are
 * not passed on.
 */
package ltd.linfei.audiolab.codec;

import common.FileValidator;

import app.audio.AudioInfo;

import app.speech.listener.SpeechCallback;

public class AudioDecoder {
    private static final String LOG_TAG = "AudioDecoder工具类";

    static {
        System.loadLibrary("media-handle");
    }

    private AudioInfo codecInfo;
    private SpeechCallback decoderListener = null;
    private boolean isInterrupted = false;
    /**
     * Handle returned by createDecoder; -1 means no native instance exists yet, and init leaves it
     * untouched when the file does not exist.
     */
    private long decoderInst = -1;

    public AudioDecoder() {
    }

    public boolean needShowLog() {
        return false;
    }

    /**
     * 创建Decoder
     *
     * @return Decoder的地址，即：instance
     */
    private native long createDecoder();

    /**
     * 释放Decoder
     */
    private native void freeDecoder(long decoderInst);

    public void free() {
        freeDecoder(decoderInst);
    }

    /**
     * Returns without any native work if the file does not exist or createDecoder reports -1.
     * codecInfo is created before initDecoder so that onInitialized, which fills it in, has an
     * object to write to.
     */
    public void init(String path, int wantedSamplingRate, int channel, int sampleBits) {
        if (!FileValidator.exists(path)) return;
        decoderInst = createDecoder();
        if (decoderInst == -1) return;
        codecInfo = new AudioInfo();
        codecInfo.setPath(path);
        initDecoder(decoderInst, path, wantedSamplingRate, channel, sampleBits);
    }

    @Deprecated
    public void init48kHz_32Bit(String path) {
        // Same rate and bit depth as init_48kHz_Stereo_32Bit, but passes -1 as the channel value
        // straight to the native layer.
        init(path, 48000, -1, 32);
    }

    /**
     * 初始化解码器各项参数
     *
     * @param filePath 音频文件路径
     */
    private native int initDecoder(long decoderInst, String filePath, int wantedSamplingRate,
                                   int channel, int sampleBits);

    public void init_16kHz_Mono_16Bit(String path) {
        init(path, 16000, 1, 16);
    }

    public void init_48kHz_Stereo_32Bit(String path) {
        init(path, 48000, 2, 32);
    }

    /**
     * 打断解码循环
     */
    private native void interruptDecode(long decoderInst);

    public void interrupt() {
        // Set before the native call so onDecoded callbacks arriving while the native loop winds
        // down are dropped.
        isInterrupted = true;
        interruptDecode(decoderInst);
    }

    /**
     * 解码完成时回调到该方法
     */
    public void onCompleted() {
        if (decoderListener != null) {
            decoderListener.onStart();
        }
    }

    /**
     * 每解码一块内容，就回调该方法，以便接收处理已解码数据
     *
     * @param outData   当前解码帧
     * @param outSize   当前解码帧的大小
     * @param timeStamp 时间戳
     * @param duration  文件时长
     */
    public void onDecoded(byte[] outData, int outSize, long timeStamp, long duration) {
        // Data and progress reach the listener only while not interrupted; a null outData still
        // produces a progress update.
        if (decoderListener != null && !isInterrupted) {
            if (outData != null) {
                decoderListener.onAudio(outData, timeStamp - outData.length, timeStamp);
            }
            decoderListener.onProgress(timeStamp, duration);
        }
    }

    /**
     * 结束解码流程时，会回调到该方法，在此可释放需要释放的资源
     */
    public void onFreed() {
        if (decoderListener != null) {
            decoderListener.onEnd();
        }
    }

    /**
     * 启动解码流程会回调到该方法，可在此做Decoder的相关设置，注意：在回调该方法前，编解码器已在Native层初始化
     *
     * @param sampleRate  采样频率，如：44100、48000
     * @param channel     信道数
     * @param codecId     码流id
     * @param duration    音频文件时长（毫秒）
     */
    public void onInitialized(int sampleRate, int channel, int codecId, long duration) {
        // A zero duration is reported to the listener as text and leaves codecInfo without its
        // format fields.
        if (duration == 0) {
            decoderListener.onText("error: duration is 0s");
            return;
        }
        codecInfo.sampleRate = sampleRate;
        codecInfo.setChannels(channel);
        codecInfo.setCodecId(codecId);
        codecInfo.setDurationMs(duration);
        if (decoderListener != null) {
            decoderListener.attach(codecInfo);
        }
    }

    public void onInterrupted() {
        if (decoderListener != null) {
            decoderListener.onFinish();
        }
    }

    public void onSought(long pos) {
        if (decoderListener != null) {
            decoderListener.onReset();
        }
    }

    public void onStart() {
        if (decoderListener != null) {
            decoderListener.onStop();
        }
    }

    public void seekTo(float ratio) {
        // Negative ratios are clamped to 0; values above 1 are passed through unchanged.
        if (ratio < 0) {
            ratio = 0;
        }
        // onDecoded output is suppressed for the duration of the native seek and re-enabled
        // afterwards, which also clears any earlier interrupt.
        isInterrupted = true;
        seekFrame(decoderInst, ratio);
        isInterrupted = false;
    }

    public void setDecoderListener(SpeechCallback decoderListener) {
        this.decoderListener = decoderListener;
    }

    /**
     * 启动解码操作
     */
    private native void startDecode(long decoderInst);

    /**
     * 开始解码
     */
    public void start() {
        // Clears an earlier interrupt so decoded output is delivered again for this run.
        isInterrupted = false;
        startDecode(decoderInst);
    }

    /**
     * @param progress 进度比例
     */
    private native void seekFrame(long decoderInst, float progress);
}
