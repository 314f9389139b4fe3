package app.codec;

import java.io.ByteArrayOutputStream;

import callbacks2.ByteStreamCallback;
import ltd.linfei.faaclib.utils.FAACUtil;

/**
 * Encodes each whole frame the buffer hands out and appends the AAC bytes to the stream.
 */
public class AacDataCallback extends ByteStreamCallback {
    public final AacEncoder encoder;
    public final ByteArrayOutputStream stream;

    public AacDataCallback(AacEncoder encoder, ByteArrayOutputStream stream) {
        this.encoder = encoder;
        this.stream = stream;
    }

    @Override
    public void writeBytes(byte[] buf) {
        byte[] encoded = FAACUtil.encode(encoder.handle, buf);
        if (encoded != null) {
            stream.write(encoded, 0, encoded.length);
        }
    }
}
