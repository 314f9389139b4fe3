package vad;

import app.buffer.ChunkedBuffer;
import ltd.linfei.webrtclib.VadUtil;

/**
 * The VAD instance with the stream format it judges, and the buffer that cuts the stream into
 * 20 ms frames. handle stays -1 while no VAD instance exists.
 */
public class VadDetector {
    public int sampleRate = -1;
    public int channels = -1;
    public int bytesPerSample = -1;
    public VadUtil vadUtil = null;
    public long handle = -1L;
    public ChunkedBuffer frameBuffer = null;
}
