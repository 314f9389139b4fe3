package app.codec;

import app.buffer.ChunkedBuffer;

/**
 * State of one AAC encoding: the FAAC handle, the input layout and the buffer that cuts PCM into
 * whole encoder frames (allocated when FAACUtil reports the frame size).
 */
public class AacEncoder {
    /**
     * Input samples of one encoder frame over all channels, as FAACUtil.onInitialized reports it.
     */
    public static int frameSamples = 1024;
    public long handle = -1;
    public ChunkedBuffer writer = null;
    public int bytesPerSample = 2;
    public int channels = 1;
}
