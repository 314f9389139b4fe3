package app.codec;

/**
 * State of one MP3 encoding: the LAME handle from LameUtil.init.
 */
public class Mp3Encoder {
    public long handle = -1;
}
