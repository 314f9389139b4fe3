package ltd.linfei.webrtclib;

/**
 * Voice activity detection over the WebRTC VAD (native library webrtc-lib).
 */
public class VadUtil {

    static {
        System.loadLibrary("webrtc-lib");
    }

    /**
     * @return the VAD instance, or -1 when none could be made
     */
    public native long create();

    public native int init(long handle);

    /**
     * @param mode 0 (least aggressive) to 3 (most aggressive about calling audio non-voice)
     */
    public native int setMode(long handle, int mode);

    /**
     * @param frame  16-bit mono samples of one 10, 20 or 30 ms frame
     * @param length number of samples in the frame
     * @return 1 voice, 0 no voice, -1 error (rate must be 8000, 16000, 32000 or 48000)
     */
    public native int process(long handle, int sampleRate, short[] frame, int length);
}
