package app.codec;

import ltd.linfei.faaclib.utils.FAACUtil;

/**
 * The init listener FAACUtil calls back with the frame size; it names the encoder whose buffer
 * gets sized.
 */
public class AacCallback implements FAACUtil.EncoderListener {
    public final AacEncoder encoder;

    public AacCallback(AacEncoder encoder) {
        this.encoder = encoder;
    }
}
