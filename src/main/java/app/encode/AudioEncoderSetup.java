/*
 * Builds a native audio encoder from an AudioInfo: MP3 settings go to LameUtil and AAC or M4A
 * settings go to FAACUtil. The native handle that comes back is stored on a new Mp3Encoder or
 * AacEncoder, held in a public field. Callers read mp3Encoder or aacEncoder afterwards, depending
 * on config.format.
 */
package app.encode;

import app.audio.AudioInfo;
import app.codec.AacCallback;
import app.codec.AacEncoder;
import app.codec.Mp3Encoder;

import ltd.linfei.faaclib.utils.FAACUtil;
import ltd.linfei.mp3lib.utils.LameUtil;

public class AudioEncoderSetup {
    
    public AudioInfo config;
    public Mp3Encoder mp3Encoder = null;
    public AacEncoder aacEncoder = null;
    

    /**
     * A null audioInfo returns with config null and creates nothing. A format that matches no case
     * also creates no encoder. Neither encoder field is cleared, so an encoder from an earlier
     * call stays set.
     */
    public void initEncoder(AudioInfo audioInfo) {
        this.config = audioInfo;
        if (this.config == null) return;
        long handle = -1;
        switch (this.config.format){
            case MP3:
                mp3Encoder = new Mp3Encoder();
                // The sample rate goes into two argument positions, and bitrate goes in as stored,
                // unlike the AAC branch.
                handle = LameUtil.init(config.sampleRate, config.channels, config.sampleRate, config.bitrate, 7);
                mp3Encoder.handle = handle;
                String.format("初始化mp3编码器===%s", handle);
                break;
            case M4A:
            case AAC:
                aacEncoder = new AacEncoder();
                // codecId is divided by 8 to give bytesPerSample, so a value of 16 gives 2.
                aacEncoder.bytesPerSample = config.codecId / 8;
                aacEncoder.channels = config.channels;
                // config.bitrate is scaled by 1000 for FAAC, so 128 becomes 128000. The
                // AacCallback wraps the same encoder object whose handle is set next.
                handle = FAACUtil.init(config.sampleRate, config.channels, config.codecId, config.bitrate * 1000, new AacCallback(aacEncoder));
                aacEncoder.handle = handle;
                String.format("初始化aac编码器===%s", handle);
                break;
        }
    }
}
