/*
 * Rebuilds an ADTS stream from encoded AAC samples and hands it to ffmpeg. addTrack keeps the
 * format whose csd-0 every writeSampleData decodes into a 7-byte header before appending the
 * sample to the in-memory adts stream; stop writes that stream to a temporary file and remuxes it
 * to path.
 */
package app.audio2;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

/**
 * Plays the device's MediaMuxer for one AAC track: the samples written are framed as ADTS again
 * (from the track's csd-0) and the host's ffmpeg copies them, without re-encoding, into an MP4 at
 * the muxer's path when it stops.
 */
@Implements(MediaMuxer.class)
public class ShadowMp4Muxer {
    private String path;
    private MediaFormat format;
    private final ByteArrayOutputStream adts = new ByteArrayOutputStream();

    @Implementation
    protected void __constructor__(String path, int outputFormat) {
        this.path = path;
    }

    @Implementation
    protected int addTrack(MediaFormat format) {
        // Only the last format added is kept and every track gets index 0; trackIndex is ignored
        // on write.
        this.format = format;
        return 0;
    }

    @Implementation
    protected void start() {
    }

    @Implementation
    protected void writeSampleData(int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        ByteBuffer csd = format.getByteBuffer("csd-0");
        // Reverses the extractor's packing: 0x12 0x10 gives object type 2, rate index 4, 2
        // channels.
        int config = ((csd.get(0) & 0xFF) << 8) | (csd.get(1) & 0xFF);
        int objectType = config >> 11;
        int rateIndex = (config >> 7) & 0xF;
        int channels = (config >> 3) & 0xF;
        // ADTS frame length includes the 7-byte header, which has no CRC because byte 1 sets
        // protection-absent.
        int length = info.size + 7;
        adts.write(0xFF);
        adts.write(0xF1);
        adts.write(((objectType - 1) << 6) | (rateIndex << 2) | (channels >> 2));
        adts.write(((channels & 3) << 6) | (length >> 11));
        adts.write((length >> 3) & 0xFF);
        // Length 378 (a 371-byte sample) splits as 0 in byte 3, 47 in byte 4 and 2 in the top bits
        // here; 0x1F and the 0xFC byte set buffer fullness to all ones with one raw block.
        adts.write(((length & 7) << 5) | 0x1F);
        adts.write(0xFC);
        byte[] sample = new byte[info.size];
        // A duplicate reads from info.offset without moving the caller's buffer position.
        ByteBuffer source = buffer.duplicate();
        source.position(info.offset);
        source.get(sample);
        adts.write(sample, 0, sample.length);
    }

    @Implementation
    protected void stop() throws IOException, InterruptedException {
        File aac = File.createTempFile("mux", ".aac");
        try {
            Files.write(aac.toPath(), adts.toByteArray());
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "aac", "-i", aac.getPath(),
                    "-c", "copy", "-f", "mp4", path).redirectErrorStream(true).start();
            // Output is read to the end before waitFor so the process cannot stall on a full pipe;
            // a non-zero exit throws with that text.
            String out = new String(ffmpeg.getInputStream().readAllBytes());
            if (ffmpeg.waitFor() != 0) {
                throw new IllegalStateException(out);
            }
        } finally {
            // Runs on success and failure, so no temporary file is left behind.
            aac.delete();
        }
    }

    @Implementation
    protected void release() {
    }
}
