package app.buffer;

import java.nio.ByteBuffer;
import java.security.AccessController;

import callbacks2.ByteStreamCallback;

/**
 * chunkSize must be set to a positive value before feed gets data. At -1 the chunk loop would
 * allocate a negative-size array.
 */
public class ChunkedBuffer {
    public boolean firstWrite = true;
    public int writeCount = 0;
    public ByteBuffer byteBuffer = null;
    public int chunkSize = -1;

    /**
     * Sets the chunk size and gives the buffer room for many chunks (at least 1 MB), so a whole
     * decoded block fits before feed splits it.
     */
    public void allocate(int chunkBytes) {
        this.chunkSize = chunkBytes;
        this.byteBuffer = ByteBuffer.allocateDirect(Math.max(chunkBytes * 16, 1 << 20));
    }

    /**
     * clear() only resets position and limit. Direct buffers are also freed through CleanerAction,
     * and the field is null afterwards either way, so feed becomes a no-op.
     */
    public void release() {
        if (byteBuffer != null) {
            byteBuffer.clear();
            if (byteBuffer.isDirect()) {
                if (byteBuffer != null) {
                    AccessController.doPrivileged(new CleanerAction(this));
                }
            }
        }
        byteBuffer = null;
    }

    /**
     * Appends the bytes and hands every complete chunk to the callback;
     * a null array passes everything buffered to the callback at once.
     */
    public void feed(byte[] byArray, ByteStreamCallback callback) {
        // Once the buffer has been released, or was never allocated, feeding does nothing.
        if(byteBuffer == null) {
            return;
        }
        // writeCount stops at 5, and firstWrite turns false on the sixth call.
        if(writeCount < 5) {
            writeCount ++;
        } else if (firstWrite) {
            firstWrite = false;
        }
        if (byArray != null) {
            int numberOfBytesWrittenToOutputStream = byArray.length;
            // Bytes are stored only if at least one byte stays free below the limit.
            if (byteBuffer.position() + byArray.length < byteBuffer.limit()) {
                byteBuffer.put(byArray);
            }
            byteBuffer.flip();
            int limit = byteBuffer.limit();
            // Example: with chunkSize 4 and 10 bytes buffered, two chunks go out. compact() keeps
            // the 2 leftover bytes for the next call.
            while (byteBuffer.position() + this.chunkSize <= byteBuffer.limit()) {
                byte[] byteArray = new byte[chunkSize];
                byteBuffer.get(byteArray);
                callback.writeBytes(byteArray);
            }
            int remaining = byteBuffer.remaining();
        }
        else {
            byteBuffer.flip();
            byte[] bs = new byte[byteBuffer.limit()];
            byteBuffer.get(bs);
            callback.readBytes(bs);
        }
        byteBuffer.compact();
    }
}
