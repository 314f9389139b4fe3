package app.net;

/**
 * Level arithmetic on float PCM samples.
 */
public final class SignalUtils {
    /**
     * A copy of samples, each multiplied by gain.
     */
    public static float[] applyGain(float[] samples, float gain) {
        float[] out = new float[samples.length];
        for (int i = 0; i < samples.length; i++) {
            out[i] = samples[i] * gain;
        }
        return out;
    }

    /**
     * Mean of the squared samples; 10 * log10 of it is the level in dB.
     */
    public static double computePower(float[] samples) {
        double sum = 0;
        for (float s : samples) {
            sum += (double) s * s;
        }
        return samples.length == 0 ? 0 : sum / samples.length;
    }
}
