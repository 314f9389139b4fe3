/*
 * Gathers the properties of one audio file, with setters that fill in dependent fields. setPath
 * records the file size and picks the format from the extension, setCodecId derives the codec
 * parameter and bytes per sample, and setChannels picks a channel mask. setDurationMs reads
 * sampleRate, channels, bytesPerSample and fileSize, so those must be set before it is called;
 * fields not yet set hold -1.
 */
package app.audio;

import android.media.AudioFormat;

import common.AudioUtils;

import java.io.File;

public class AudioInfo
{
    public String path = null;
    public long fileSize = -1;
    public AudioFormat2 format = null;

    public int sampleRate = -1;
    public int channels = -1;
    public int channelMask = AudioFormat.CHANNEL_OUT_DEFAULT;
    public int codecId = -1;
    public int codecParam = 0;
    public int bytesPerSample = -1;
    public long durationMs = -1;
    public int byteRate = -1;
    public long outputSize = -1;
    public int bitrate = -1;
    public int sampleCount = -1;

    public void setCodecId(int codecId)
    {
        this.codecId = codecId;
        codecParam = AudioUtils.getCodecParam(codecId);
        this.bytesPerSample = AudioUtils.getBytesPerSample(codecParam);
    }

    public void setChannels(int channels)
    {
        this.channels = channels;
        // Channel counts other than 1 and 2 are stored as the mask value itself.
        channelMask = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : channels;
    }

    public void setDurationMs(long durationMs)
    {
        this.durationMs = durationMs;
        float durationSec = durationMs / 1000f;
        // For 44100 Hz stereo at 2 bytes per sample, byteRate is 176400; a 3000 ms duration then
        // gives outputSize 529200 bytes and sampleCount 132300.
        this.byteRate = sampleRate * channels * bytesPerSample;
        this.outputSize = (long)(durationSec * byteRate);
        // Bitrate is in kbit/s: a 480000-byte file lasting 3 s gives 480000*8/3/1000 = 1280.
        this.bitrate = (int)((fileSize * 8L) / durationSec / 1000);
        this.sampleCount = (int)(sampleRate * durationSec);
    }

    public void setPath(String path)
    {
        this.path = path;

        File file = new File(path);
        // File.length returns 0 when the file does not exist.
        this.fileSize = file.length();

        int dot = path.lastIndexOf(".");
        this.format = dot < 0 ? AudioFormat2.UNKNOWN : AudioFormat2.getAudioFormat(path.substring(dot));
    }

    public enum AudioFormat2
    {
        UNKNOWN("unknown"), MP3(".mp3"), WAV(".wav"),
        AAC(".aac"), M4A(".m4a");

        private final String extension;

        AudioFormat2(String extension)
        {
            this.extension = extension;
        }

        public static AudioFormat2 getAudioFormat(String extension)
        {
            // Matching is case-sensitive and includes the dot, so ".MP3" yields UNKNOWN.
            switch (extension)
            {
                case ".mp3":
                    return MP3;
                case ".wav":
                    return WAV;
                case ".aac":
                    return AAC;
                case ".m4a":
                    return M4A;
                default:
                    return UNKNOWN;
            }
        }

        public String getExtension()
        {
            return extension;
        }
    }
}
