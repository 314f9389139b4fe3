/*
 * Handles two UI messages on the given looper; other codes are ignored. Code 37 shows the end-time
 * selector above the record panel and builds it only once. Code 41 shows the tip layout and makes
 * it clickable.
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

public class TranscriptionHandler2 extends Handler {
    public final TranscriptionActivity activity;

    public TranscriptionHandler2(TranscriptionActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 37:
                // The selector view is created only on the first 37 message; later ones just
                // reposition it. It allows 1 to 20 seconds in 1-second steps, starts from the
                // current endTime, and reports picks to TranscriptionPositionListener.
                if (activity.endTimeLayout.getChildCount() == 0) {
                    TimeSelector.TimeSelectorConfig config = new TimeSelector.TimeSelectorConfig();
                    config.initialTime = activity.endTime;
                    config.minTime = 1000L;
                    config.maxTime = 20000L;
                    config.stepTime = 1000L;
                    config.listener = new TranscriptionPositionListener(activity);
                    TimeSelector selector = new TimeSelector(config, null);
                    View view = selector.createView(activity.getInflater(), null);

                    ConstraintLayout.LayoutParams timeLayoutParam = (ConstraintLayout.LayoutParams) activity.endTimeLayout.getLayoutParams();
                    int[] toolbarLocation = new int[2];
                    activity.endTimePanel.getLocationOnScreen(toolbarLocation);
                    // Centres a 109 dp wide layout under the end-time panel. For a panel at x=100
                    // px that is 200 px wide, with 109 dp = 218 px, the margin is 100 + 100 - 109
                    // = 91.
                    timeLayoutParam.leftMargin = toolbarLocation[0] + activity.endTimePanel.getWidth() / 2 - UnitUtils.dpToPx(109) / 2;
                    activity.endTimeLayout.addView(view);
                }
                ConstraintLayout.LayoutParams timeLayoutParam = (ConstraintLayout.LayoutParams) activity.endTimeLayout.getLayoutParams();
                // The bottom margin follows the record layout's current height, and
                // setLayoutParams applies both margins.
                timeLayoutParam.bottomMargin = activity.recordLayout.getHeight();
                activity.endTimeLayout.setLayoutParams(timeLayoutParam);
                break;
            case 41:
                activity.tipLayout.setVisibility(View.VISIBLE);
                activity.tipLayout.setClickable(true);
                break;
            default:
                break;
        }
    }
}
