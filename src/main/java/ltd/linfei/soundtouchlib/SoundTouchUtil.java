package ltd.linfei.soundtouchlib;

/**
 * Tempo and pitch changer over the SoundTouch library (native library soundtouch-lib).
 * Samples are interleaved floats; counts are interleaved samples over all channels.
 */
public class SoundTouchUtil {

    static {
        System.loadLibrary("soundtouch-lib");
    }

    /**
     * -1 once released; every call then does nothing.
     */
    private long handle = create();

    public void setSampleRate(int sampleRate) {
        setSampleRate(handle, sampleRate);
    }

    public void setChannels(int channels) {
        setChannels(handle, channels);
    }

    /**
     * 1.0 keeps the speed, 2.0 plays in half the time.
     */
    public void setTempo(float tempo) {
        setTempo(handle, tempo);
    }

    /**
     * Pitch as a ratio: 1.0 keeps it, 2.0 is one octave up.
     */
    public void setPitch(float pitch) {
        setPitch(handle, pitch);
    }

    public void putSamples(float[] samples, int count) {
        putSamples(handle, samples, count);
    }

    /**
     * Fills out with processed samples and returns how many were written.
     */
    public int receiveSamples(float[] out) {
        return receiveSamples(handle, out);
    }

    /**
     * Pushes the last buffered input through, so receiveSamples returns the tail.
     */
    public void flush() {
        flush(handle);
    }

    public void release() {
        if (handle != -1) {
            destroy(handle);
            handle = -1;
        }
    }

    private static native long create();

    private static native void setSampleRate(long handle, int sampleRate);

    private static native void setChannels(long handle, int channels);

    private static native void setTempo(long handle, float tempo);

    private static native void setPitch(long handle, float pitch);

    private static native void putSamples(long handle, float[] samples, int count);

    private static native int receiveSamples(long handle, float[] out);

    private static native void flush(long handle);

    private static native void destroy(long handle);
}
