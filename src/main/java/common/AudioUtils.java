package common;

import android.media.AudioFormat;

/**
 * Maps the decoder's sample size to AudioTrack encodings.
 */
public final class AudioUtils {

    /**
     * @param codecId bits per sample as the decoder reports it: 8, 16 or 32 (float)
     * @return the AudioFormat encoding, or ENCODING_INVALID for any other value
     */
    public static int getCodecParam(int codecId) {
        switch (codecId) {
            case 8:
                return AudioFormat.ENCODING_PCM_8BIT;
            case 16:
                return AudioFormat.ENCODING_PCM_16BIT;
            case 32:
                return AudioFormat.ENCODING_PCM_FLOAT;
            default:
                return AudioFormat.ENCODING_INVALID;
        }
    }

    /**
     * @return bytes per sample of an AudioFormat encoding, or -1 when it is not linear PCM
     */
    public static int getBytesPerSample(int encoding) {
        switch (encoding) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 1;
            case AudioFormat.ENCODING_PCM_16BIT:
                return 2;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 4;
            default:
                return -1;
        }
    }
}
