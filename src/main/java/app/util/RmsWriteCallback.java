package app.util;

import callbacks2.ByteStreamCallback;

import com.android.billingclient.api.k0_2;

/**
 * Appends one RMS float per frame that the encoder delivers to the writer's current output.
 */
public class RmsWriteCallback extends ByteStreamCallback {
    WaveformWriter that;
    public RmsWriteCallback(WaveformWriter that) {
        this.that = that;
    }
    @Override
    public void writeBytes(byte[] buffer) {
        var rms = WaveformWriter.computeRms(this.that, buffer);
        //将均方根幅度写入磁盘
        try {
            this.that.output.write(k0_2.d(rms));
        } catch (Exception e) {
            LogUtils.logE("捕获异常了");
        }
    }
}
