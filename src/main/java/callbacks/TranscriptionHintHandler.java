/*
 * Drives two transcription hints. Code 41 shows the hint layout and makes it clickable. Code 37
 * builds a start-time selector once and places it above the record layout.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialog.TimeSelector;
import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.activity.TranscriptionActivity;

public class TranscriptionHintHandler extends Handler {

    public final TranscriptionActivity activity;

    public TranscriptionHintHandler(TranscriptionActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 41:
                activity.hintLayout.setVisibility(View.VISIBLE);
                activity.hintLayout.setClickable(true);
                break;
            case 37: {
                // The selector is created only while the layout is empty, so repeated code 37
                // messages reuse it.
                if (activity.selectionLayout.getChildCount() == 0) {
                    TimeSelector.TimeSelectorConfig config = new TimeSelector.TimeSelectorConfig();
                    config.initialTime = activity.startTime;
                    // The start time ranges from 1 to 20 seconds in 1-second steps and begins at
                    // the activity's current start time.
                    config.minTime = 1000;
                    config.maxTime = 20000;
                    config.stepTime = 1000;
                    config.listener = new TranscriptionSeekListener(activity);
                    TimeSelector selector = new TimeSelector(config, null);

                    View timeSelectView = selector.createView(activity.getInflater(), null);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) activity.selectionLayout.getLayoutParams();
                    int[] location = new int[2];
                    activity.startTimePanel.getLocationOnScreen(location);
                    int bx = location[0];
                    // Centers a 109 dp wide selector on the start-time panel: a panel at x 100
                    // with width 200 and a 300 px selector gives 100 + 100 - 150 = 50.
                    layoutParams.leftMargin = bx + activity.startTimePanel.getWidth() / 2 - UnitUtils.dpToPx(109) / 2;
                    activity.selectionLayout.addView(timeSelectView);
                }
                // This is the same params object changed above, so setting it applies both
                // margins; the bottom margin is recomputed on every code 37 message so the
                // selector sits above the record layout.
                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) activity.selectionLayout.getLayoutParams();
                layoutParams2.bottomMargin = activity.recordLayout.getHeight();
                activity.selectionLayout.setLayoutParams(layoutParams2);
            }
                break;
        }
    }
}
