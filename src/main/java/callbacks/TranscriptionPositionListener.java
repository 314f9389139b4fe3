/*
 * Receives the picked end time in ms and shows it as whole seconds, e.g. 15000 becomes 15 and 1500
 * becomes 1. It stores the time in markers2's ffTime and refreshes the activity's time texts.
 */
package callbacks;

import app.dialog.TimeSelector;
import ltd.linfei.voicerecorderpro.activity.TranscriptionActivity;

public class TranscriptionPositionListener implements TimeSelector.TimeSelectorListener {
    public final TranscriptionActivity activity;
    public TranscriptionPositionListener(TranscriptionActivity activity){
        this.activity = activity;
    }
    @Override
    public void onTimeSelected(long time) {
        activity.endTime = time;
        activity.endTimeText.setText(String.valueOf(time / 1000));
        activity.markers2.ffTime().put(activity.endTime);
        TranscriptionActivity.updateTimeTexts(activity);
    }
}
