package app.codec;

import callbacks2.ByteStreamCallback;

/**
 * Takes the bytes left in the buffer when it is flushed and stores them in result[0] (an empty
 * array when nothing is left).
 */
public class AacFlushCallback extends ByteStreamCallback {
    public final AacEncoder encoder;
    public final byte[][] result;

    public AacFlushCallback(AacEncoder encoder, byte[][] result) {
        this.encoder = encoder;
        this.result = result;
    }

    @Override
    public void readBytes(byte[] buffer) {
        result[0] = buffer != null ? buffer : new byte[0];
    }
}
