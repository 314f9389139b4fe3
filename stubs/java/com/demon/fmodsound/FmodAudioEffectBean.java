// Stand-in for the FMOD voice-changer library's effect description (com.demon.fmodsound), not served.
package com.demon.fmodsound;

/**
 * Stand-in for the effect description of the FMOD voice-changer library (not served). A Gson
 * object read from an effect pack; a new instance is the original voice. Fields:
 * pitch and tempo as ratios (2.0 = an octave up / twice as fast), echoDelay in ms with echoDecay
 * (0..1) for an echo, volume as a gain.
 */
public class FmodAudioEffectBean {
    public float pitch = 1.0f;
    public float tempo = 1.0f;
    public int echoDelay = 0;
    public float echoDecay = 0.0f;
    public float volume = 1.0f;
}
