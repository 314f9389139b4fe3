package ltd.linfei.mp3lib.utils;

/**
 * Mp3编码-封装LAME
 */
public class LameUtil {

  static {
    // The library loads once, when this class is initialized. If it is missing,
    // UnsatisfiedLinkError is thrown on first use. The long from init is the handle the other
    // calls take; flush emits the remaining frames and close releases the handle.
    System.loadLibrary("mp3-lib");
  }

  /**
   * 初始化lame
   *
   * @param inSamplerate  输入采样率
   * @param inChannelNum  输入通道数
   * @param outSamplerate 输出采样率
   * @param outBitrate    输出比特率(bit rate, 单位 k 每秒)
   * @param quality       2 是中等质量, 7 是中等偏下质量. 若设置 7, 编码速度会快一些, 设置为 5 或 2 会慢一些
   * @return lame client
   */
  public static native long init(int inSamplerate, int inChannelNum, int outSamplerate, int outBitrate, int quality);

  /**
   * 编码双声道文件
   *
   * @param lameClient  lame client 由 {@link #init(int, int, int, int, int)} 接口返回
   * @param buffer_l 左声道数据, 单位 float
   * @param buffer_r 右声道数据, 单位 float
   * @param samples  单位是 float
   * @param mp3buf   MP3 帧缓冲区
   * @return MP3 帧大小
   */
  public static native int encode(long lameClient, final float[] buffer_l, final float[] buffer_r, int samples,
      byte[] mp3buf);

  /**
   * 编码双声道数据 (单个缓冲区)
   *
   * @param lameClient  lame client 由 {@link #init(int, int, int, int, int)} 接口返回
   * @param buffer PCM 未编码数据
   * @param samples  采样数
   * @param mp3buf   MP3 帧缓冲区
   * @return MP3 帧大小
   */
  public static native int encode2ch(long lameClient, final float[] buffer, int samples, byte[] mp3buf);

  /**
   * 输出剩余的 MP3 帧
   *
   * @param lameClient lame client 由 {@link #init(int, int, int, int, int)} 接口返回
   * @param mp3buf  MP3 帧缓冲区
   * @return MP3 帧大小
   */
  public static native int flush(long lameClient, byte[] mp3buf);

  /**
   * 关闭 LAME
   *
   * @param lameClient lame client 由 {@link #init(int, int, int, int, int)} 接口返回
   */
  public static native void close(long lameClient);

}
