/*
 * Static bridge to a native AAC encoder in faac-lib. init creates an encoder instance and returns
 * its handle, encode turns PCM bytes into encoded bytes for that handle, and free releases it.
 * When init is given a listener, the native side calls onInitialized with the per-frame sample
 * count; that call sizes the encoder's write buffer and then clears the listener.
 */
package ltd.linfei.faaclib.utils;

import app.codec.AacCallback;

import app.codec.AacEncoder;

import app.buffer.ChunkedBuffer;

/**
 * @describe 提供编码与编码信息查询API
 *
 */
public class FAACUtil {
    /**
     * Static, so only one pending initialization callback exists at a time; a second init before
     * onInitialized replaces it.
     */
    private static EncoderListener faacUtilListener = null;

    static {
        System.loadLibrary("faac-lib");
    }

    /**
     * 编码
     *
     * @param encoderInst  编码器实例
     * @param pData        待编码pcm
     * @param frameSize    编码帧的大小
     * @return             编码后的数据
     */
    public static native byte[] encode(long encoderInst, byte[] pData, int frameSize);

    /**
     * 编码
     *
     * @param encoderInst 编码器实例
     * @param pData       待编码pcm
     * @return            编码后的数据
     */
    public static byte[] encode(long encoderInst, byte[] pData) {
        // Encodes the whole array as one frame.
        return encode(encoderInst, pData, pData.length);
    }

    /**
     * 初始化编码器，并记录初始化完成时的回调
     *
     * @return 编码器实例
     */
    public static long init(int sampleRate, int channels, int sampleBits, int bitRate,
                            EncoderListener faacUtilListener) {
        FAACUtil.faacUtilListener = faacUtilListener;
        return init(sampleRate, channels, sampleBits, bitRate);
    }

    /**
     * 编码器初始化完成后由native层回调，按每帧字节数准备写入缓冲
     *
     * @param inputSamples 每一帧的输入采样数
     */
    public static void onInitialized(int inputSamples) {
        EncoderListener listener = FAACUtil.faacUtilListener;
        if (listener != null) {
            // The listener must be an AacCallback or this cast throws. Example: 1024 input samples
            // at 2 bytes per sample allocate a 2048-byte ChunkedBuffer.
            AacCallback callback = (AacCallback) listener;
            AacEncoder.frameSamples = inputSamples;
            int frameBytes = inputSamples * callback.encoder.bytesPerSample;
            String.format("AACEncoder, 每一帧数据的字节数===%s", frameBytes);
            (callback.encoder.writer = new ChunkedBuffer()).allocate(frameBytes);
            // Cleared so that later onInitialized calls without a new listener-taking init do
            // nothing.
            FAACUtil.faacUtilListener = null;
        }
    }

    /**
     * 释放INST资源
     *
     * @param encoderInst    encoder instance
     * @return               释放结果
     */
    public static native int free(long encoderInst);

    public static native long init(int sampleRate, int channels, int sampleBits, int bitRate);

    public static boolean needShowLog() {
        return false;
    }

    /**
     * @describe 音频编码监听回调接口
     */
    public interface EncoderListener {

    }
}
