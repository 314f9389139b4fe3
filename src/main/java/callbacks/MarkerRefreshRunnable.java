/*
 * Runnable that does one of two things, by mode. Mode 0 redraws the markers on a transcript
 * player's waveform. Any other mode shows a loading state on the subscription screen while its
 * products are still loading. The target is cast to the activity type its mode expects.
 */
package callbacks;

import ltd.linfei.voicerecorderpro.activity.BaseActivity;
import ltd.linfei.voicerecorderpro.activity.BaseTranscriptPlayerActivity;
import ltd.linfei.voicerecorderpro.activity.SubsActivity;
import ltd.linfei.voicerecorderpro.module.Marker;

public final class MarkerRefreshRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public MarkerRefreshRunnable(BaseActivity activity, int mode) {
        this.mode = mode;
        this.target = activity;
    }

    public final void run() {
        switch (mode) {
            case 0:
                BaseTranscriptPlayerActivity activity = (BaseTranscriptPlayerActivity) target;
                // All markers are removed first, so running this again does not add them twice.
                activity.waveScroll.removeAllMarkers();

                // Only markers inside the audio's duration are placed on the waveform
                for (Marker marker : activity.markers) {
                    if (marker.duration < activity.audio.getDuration()) {
                        // The marker's frame is its time divided by the frame size, truncated by
                        // the int cast. For example, 5000 with a frame size of 25 gives frame 200.
                        marker.frame = (int) (marker.duration / activity.frameSize);
                        activity.waveScroll.addMarker(marker);
                    }
                }
                break;
            default:
                SubsActivity activity1 = (SubsActivity) target;
                int defaultFlags = SubsActivity.DEFAULT_POSITION;
                // Once the products have loaded, this does nothing.
                if (!activity1.productsLoaded) {
                    activity1.showLoading();
                    activity1.showWaitDialog(true);
                }
                break;
        }
    }
}
