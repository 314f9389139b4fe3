/*
 * Passed to ChunkedBuffer.feed; each byte array handed to writeBytes is reduced to one float by
 * WaveformWriter.computeRms, and those four bytes are appended to the writer's output.
 */
package app.util;

import callbacks2.ByteStreamCallback;

import app.audio2.PcmUtils;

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
            this.that.output.write(PcmUtils.floatToBytes(rms));
        } catch (Exception e) {
            LogUtils.logE("捕获异常了");
        }
    }
}
