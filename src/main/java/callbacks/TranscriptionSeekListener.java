/*
 * Applies a start time chosen in the time selector. It stores the time, shows it in whole seconds,
 * saves it through markers2 and refreshes the time labels.
 */
package callbacks;

import app.dialog.TimeSelector;
import app.util.AppConstants;
import ltd.linfei.voicerecorderpro.activity.TranscriptionActivity;

public class TranscriptionSeekListener implements TimeSelector.TimeSelectorListener {

    public final TranscriptionActivity activity;

    public TranscriptionSeekListener(TranscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(long newPosition) {
        activity.startTime = newPosition;
        // Integer division drops the fraction: 3500 ms shows as 3.
        activity.startTimeText.setText(String.valueOf(newPosition / 1000));
        activity.markers2.rewTime().put(activity.startTime);
        long absolute = activity.startTime;
        int logLevel = AppConstants.logLevel;
        TranscriptionActivity.updateTimeTexts(activity);
    }
}
