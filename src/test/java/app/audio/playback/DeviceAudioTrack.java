package app.audio.playback;

import android.media.AudioTrack;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Plays the device's track: written PCM plays at the track's sample rate times its playback speed,
 * so a blocking write returns once that much time has passed, and the parameters read back are the
 * ones set (a device's track starts at speed and pitch 1). playedSeconds adds up the playing time.
 */
@Implements(AudioTrack.class)
public class DeviceAudioTrack extends AudioPlayerTest.FloatAudioTrack {
    public static volatile double playedSeconds;

    @RealObject
    AudioTrack track;
    private PlaybackParams params = new PlaybackParams().setSpeed(1f).setPitch(1f);

    @Override
    @Implementation
    public void setPlaybackParams(PlaybackParams params) {
        this.params = params;
    }

    @Override
    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params;
    }

    @Override
    @Implementation
    protected int native_write_float(float[] data, int offset, int size, int format, boolean blocking) {
        int written = super.native_write_float(data, offset, size, format, blocking);
        double seconds = (double) written / track.getChannelCount() / (track.getSampleRate() * params.getSpeed());
        playedSeconds += seconds;
        try {
            Thread.sleep((long) (seconds * 1000));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return written;
    }
}
