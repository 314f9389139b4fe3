/*
 * Stands in for MediaExtractor on an ADTS stream. setDataSource reads the whole file once, strips
 * each frame's header into frames and builds the single track's MediaFormat from the first header.
 * After selectTrack, the readers describe the frame at position until advance steps past the last
 * one and they return -1.
 */
package app.audio2;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the device's MediaExtractor for an ADTS (.aac) file: the file is split into its raw AAC
 * frames and described by one audio track (rate, channels, AudioSpecificConfig as csd-0).
 */
@Implements(MediaExtractor.class)
public class ShadowAdtsExtractor {
    /**
     * Indexed by the header's 4-bit sampling-frequency index, in ADTS order; an index past these
     * 13 entries throws ArrayIndexOutOfBoundsException.
     */
    static final int[] RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    private final List<byte[]> frames = new ArrayList<>();
    private MediaFormat format;
    private int rate;
    private int selected = -1;
    private int position;

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected void setDataSource(String path) throws IOException {
        byte[] data = Files.readAllBytes(Paths.get(path));
        // Each pass needs a full 7-byte fixed header, so fewer trailing bytes end the loop without
        // error.
        for (int at = 0; at + 7 <= data.length; ) {
            if ((data[at] & 0xFF) != 0xFF || (data[at + 1] & 0xF0) != 0xF0) {
                throw new IOException("no ADTS frame at " + at);
            }
            // With the protection-absent bit set the header is 7 bytes; otherwise 2 CRC bytes
            // follow, 9 in all.
            int header = (data[at + 1] & 1) != 0 ? 7 : 9;
            // The 13-bit frame length spans bytes 3 to 5 and counts the header, so it is both the
            // payload end and the step to the next frame.
            int length = ((data[at + 3] & 3) << 11) | ((data[at + 4] & 0xFF) << 3) | ((data[at + 5] & 0xE0) >> 5);
            // Only the first frame sets rate, channels and csd-0; later headers' fields are not
            // read.
            if (format == null) {
                int objectType = ((data[at + 2] & 0xC0) >> 6) + 1;
                int rateIndex = (data[at + 2] & 0x3C) >> 2;
                int channels = ((data[at + 2] & 1) << 2) | ((data[at + 3] & 0xC0) >> 6);
                rate = RATES[rateIndex];
                format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, rate, channels);
                // AudioSpecificConfig packs 5 bits object type, 4 bits rate index, 4 bits channels
                // and 3 zero bits: AAC LC (2), index 4 (44100 Hz), 2 channels gives 0x1210, stored
                // as 0x12 0x10.
                int config = (objectType << 11) | (rateIndex << 7) | (channels << 3);
                format.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[]{(byte) (config >> 8), (byte) config}));
            }
            // The min clamps a final frame that claims more bytes than the file holds.
            frames.add(Arrays.copyOfRange(data, at + header, Math.min(at + length, data.length)));
            at += length;
        }
    }

    @Implementation
    protected int getTrackCount() {
        return format == null ? 0 : 1;
    }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        return format;
    }

    @Implementation
    protected void selectTrack(int index) {
        selected = index;
    }

    @Implementation
    protected int readSampleData(ByteBuffer buffer, int offset) {
        if (selected < 0 || position >= frames.size()) {
            return -1;
        }
        byte[] frame = frames.get(position);
        buffer.clear();
        buffer.position(offset);
        buffer.put(frame);
        // clear() left the limit at capacity, so limit and position are reset to show exactly the
        // frame from offset; a buffer shorter than offset plus the frame makes put throw
        // BufferOverflowException.
        buffer.limit(offset + frame.length);
        buffer.position(offset);
        return frame.length;
    }

    @Implementation
    protected long getSampleTime() {
        // Each AAC frame holds 1024 samples, so frame 43 at 44100 Hz starts at
        // 43*1024*1000000/44100 = 998458 microseconds.
        return position < frames.size() ? position * 1024L * 1_000_000L / rate : -1;
    }

    @Implementation
    protected int getSampleFlags() {
        return position < frames.size() ? MediaExtractor.SAMPLE_FLAG_SYNC : -1;
    }

    @Implementation
    protected boolean advance() {
        position++;
        return position < frames.size();
    }

    @Implementation
    protected void release() {
        frames.clear();
    }
}
