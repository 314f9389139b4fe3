/*
 * Playback adjustment values: pitch and gain default to 0 and speed to 1, and all three are set
 * together by the constructor or update.
 */
package ltd.linfei.voicerecorderpro.module;

public class Adjust {

    public float pitch = (float) 0.0;
    public float gain = (float) 0.0;
    public float speed = (float) 1.0;

    public Adjust() {
    }

    public void update(float pitch, float gain, float speed) {
        this.pitch = pitch;
        this.gain = gain;
        this.speed = speed;
    }

    public Adjust(float pitch, float gain, float speed) {
        this.pitch = pitch;
        this.gain = gain;
        this.speed = speed;
    }
}
