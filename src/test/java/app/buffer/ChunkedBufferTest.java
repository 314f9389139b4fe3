/*
 * Checks that ChunkedBuffer passes fed bytes on in fixed-size chunks across feed calls, flushes
 * the remainder when fed null, and drops input once released.
 */
package app.buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import callbacks2.ByteStreamCallback;

@RunWith(RobolectricTestRunner.class)
public class ChunkedBufferTest {

    /**
     * Keeps every chunk handed out in order and the last flushed remainder.
     */
    private static final class Collector extends ByteStreamCallback {
        final List<byte[]> chunks = new ArrayList<>();
        byte[] rest;

        @Override
        public void writeBytes(byte[] buf) {
            chunks.add(buf);
        }

        @Override
        public void readBytes(byte[] buffer) {
            rest = buffer;
        }
    }

    @Test
    public void feedHandsOutWholeChunksAndFlushesTheRest() {
        ChunkedBuffer buffer = new ChunkedBuffer();
        buffer.allocate(4);
        Collector out = new Collector();

        // Six bytes with chunk size 4 give one chunk, 1 to 4, and carry 5 and 6 into the next
        // feed, which completes 5 to 8 and leaves 9 and 10.
        buffer.feed(new byte[]{1, 2, 3, 4, 5, 6}, out);
        buffer.feed(new byte[]{7, 8, 9, 10}, out);
        // A null feed flushes the held bytes through readBytes rather than writeBytes.
        buffer.feed(null, out);

        assertEquals(2, out.chunks.size());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, out.chunks.get(0));
        assertArrayEquals(new byte[]{5, 6, 7, 8}, out.chunks.get(1));
        assertArrayEquals(new byte[]{9, 10}, out.rest);
    }

    @Test
    public void releasedBufferIgnoresData() {
        ChunkedBuffer buffer = new ChunkedBuffer();
        buffer.allocate(2);
        buffer.release();
        Collector out = new Collector();

        // After release no chunk reaches writeBytes even though three bytes exceed the chunk size
        // of 2.
        buffer.feed(new byte[]{1, 2, 3}, out);

        assertEquals(0, out.chunks.size());
    }
}
