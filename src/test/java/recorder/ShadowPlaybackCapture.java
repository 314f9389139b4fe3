package recorder;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the device's audio policy for playback capture: where the platform registers a policy
 * that routes the matched playback into a REMOTE_SUBMIX recording, here the recording is
 * Robolectric's AudioRecord on that source, fed by the test like the microphone.
 */
@Implements(AudioRecord.Builder.class)
public class ShadowPlaybackCapture {
    @RealObject
    private AudioRecord.Builder builder;

    @Implementation
    protected AudioRecord buildAudioPlaybackCaptureRecord() {
        ReflectionHelpers.setField(builder, "mAudioPlaybackCaptureConfiguration", null);
        return builder.setAudioSource(MediaRecorder.AudioSource.REMOTE_SUBMIX).build();
    }
}
