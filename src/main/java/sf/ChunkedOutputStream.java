/*
 * Writes a body in HTTP/1.1 chunked transfer encoding to a SessionOutputBuffer. Small writes are
 * gathered in a fixed buffer, and each chunk goes out as a hex size line, the data, and an empty
 * line. Closing sends the final zero-size chunk and an empty line, once.
 */
package sf;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.io.SessionOutputBuffer;

public class ChunkedOutputStream extends OutputStream {
    public final byte[] buffer;
    public final SessionOutputBuffer sessionBuffer;
    public int bufferedCount = 0;
    public boolean terminated = false;
    public boolean closed = false;

    public ChunkedOutputStream(int i, SessionOutputBuffer sessionBuffer) {
        this.buffer = new byte[i];
        this.sessionBuffer = sessionBuffer;
    }

    /**
     * An empty buffer sends nothing, since a zero-size chunk would end the body; for example, 26
     * buffered bytes go out under the size line "1a".
     */
    public void flushBuffer() throws IOException {
        int i = this.bufferedCount;
        if (i > 0) {
            this.sessionBuffer.writeLine(Integer.toHexString(i));
            this.sessionBuffer.write(this.buffer, 0, this.bufferedCount);
            this.sessionBuffer.writeLine("");
            this.bufferedCount = 0;
        }
    }

    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        if (this.closed) {
            return;
        }
        this.closed = true;
        if (!this.terminated) {
            flushBuffer();
            this.sessionBuffer.writeLine("0");
            this.sessionBuffer.writeLine("");
            this.terminated = true;
        }
        this.sessionBuffer.flush();
    }

    @Override // java.io.OutputStream, java.io.Flushable
    public void flush() throws IOException {
        flushBuffer();
        this.sessionBuffer.flush();
    }

    @Override // java.io.OutputStream
    public void write(int i) throws IOException {
        if (this.closed) {
            throw new IOException("Attempted write to closed stream.");
        }
        byte[] bArr = this.buffer;
        int i2 = this.bufferedCount;
        bArr[i2] = (byte) i;
        this.bufferedCount = i2 + 1;
        // The chunk is sent as soon as the buffer fills, so bufferedCount stays below the buffer
        // length between calls.
        if (i2 + 1 == bArr.length) {
            flushBuffer();
        }
    }

    @Override // java.io.OutputStream
    public void write(byte[] bArr) throws IOException {
        write(bArr, 0, bArr.length);
    }

    @Override // java.io.OutputStream
    public void write(byte[] bArr, int i, int i2) throws IOException {
        if (this.closed) {
            throw new IOException("Attempted write to closed stream.");
        }
        // Data that would fill or overflow the buffer goes out together with the buffered bytes as
        // one chunk; for example, with a buffer of 8 holding 3 bytes, writing 5 sends a chunk of
        // size 8, while writing 4 just buffers up to 7.
        if (i2 >= this.buffer.length - this.bufferedCount) {
            this.sessionBuffer.writeLine(Integer.toHexString(this.bufferedCount + i2));
            this.sessionBuffer.write(this.buffer, 0, this.bufferedCount);
            this.sessionBuffer.write(bArr, i, i2);
            this.sessionBuffer.writeLine("");
            this.bufferedCount = 0;
            return;
        }
        System.arraycopy(bArr, i, this.buffer, this.bufferedCount, i2);
        this.bufferedCount += i2;
    }
}
