/*
 * Redraws the player's waveform markers. It clears them all, then re-adds each marker that lies
 * inside the audio after converting its time to a frame index.
 */
package callbacks;

import ltd.linfei.voicerecorderpro.activity.BasePlayerActivity;
import ltd.linfei.voicerecorderpro.module.Marker;

public final class MarkerRefreshTask implements Runnable {

    @Override
    public final void run() {
        BasePlayerActivity basePlayerActivity = this.activity;
        basePlayerActivity.waveScrollView.removeAllMarkers();
        for (Marker marker : basePlayerActivity.markers) {
            // Markers at or past the end of the audio are not shown.
            if (marker.duration < basePlayerActivity.audio.getDuration()) {
                // The frame is the time divided by the frame length: 1500 ms at 50 ms per frame
                // gives frame 30.
                marker.frame = (int) (marker.duration / basePlayerActivity.frameDurationMs);
                basePlayerActivity.waveScrollView.addMarker(marker);
            }
        }
    }

    public MarkerRefreshTask(BasePlayerActivity basePlayerActivity) {

        this.activity = basePlayerActivity;
    }
    public final BasePlayerActivity activity;

}
