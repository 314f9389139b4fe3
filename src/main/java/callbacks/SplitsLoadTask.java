/*
 * Reloads split points for AudioSplitActivity from the audio's splits plist. It then replaces
 * every split on the waveform with ones built from those points, rebuilds the split tags and
 * redraws at the saved position.
 */
package callbacks;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.plist.PlistStore;
import app.plist.PlistValue;
import app.util.AppConstants;
import app.util.FileUtils;
import ltd.linfei.voicerecorderpro.activity.AudioSplitActivity;
import ltd.linfei.voicerecorderpro.module.Split;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;

public class SplitsLoadTask implements Runnable {

    public final AudioSplitActivity activity;

    public SplitsLoadTask(AudioSplitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.splitPoints.clear();
        // A null result leaves the point list empty, so only the existing splits get removed.
        PlistValue[] splitsValue = PlistStore.readPlists("splits", FileUtils.getSplitsPath(activity.audio.getPath()));
        List points = new ArrayList<Long>();
        if (splitsValue != null) {
            for (PlistValue plistValue : splitsValue) {
                // Each value is parsed through its string form; a non-numeric value throws
                // NumberFormatException and stops the load.
                long time = Long.parseLong(String.valueOf(plistValue));
                int logLevel = AppConstants.logLevel;
                points.add(time);
            }
        }
        activity.splitPoints.addAll(points);
        // The range controls are shown only if at least one split was loaded; they are not hidden
        // otherwise.
        if (!activity.splitPoints.isEmpty()) {
            activity.playRangeLayout.setVisibility(View.VISIBLE);
            activity.showControls();
        }
        // Old splits are deselected and their views removed, and the list is re-sorted after each
        // removal.
        for (Split split : activity.waveScrollView.getSplits()) {
            WaveHorizontalScrollView view = activity.waveScrollView;
            view.deselectSplit();
            view.container.removeView(split.view);
            view.splits.remove(split);
            Collections.sort(view.splits);
        }

        for (long point : activity.splitPoints) {
            Split split = new Split(point);
            activity.waveScrollView.addSplit(split);
        }

        AudioSplitActivity.rebuildSplitTags(activity);
        // The frame drawn is the saved position divided by the frame length: 3000 ms at 50 ms per
        // frame gives frame 60.
        activity.drawFrame((int) (PlistStore.savedPosition / activity.frameDurationMs), true);
    }
}
