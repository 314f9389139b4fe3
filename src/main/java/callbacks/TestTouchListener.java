/*
 * Touch listener for the test screen that reads the first edit field's selection bounds when a
 * touch ends.
 */
package callbacks;

import android.view.MotionEvent;
import android.view.View;

import app.util.AppConstants;
import ltd.linfei.voicerecorderpro.activity.TestActivity;

public class TestTouchListener implements View.OnTouchListener {

    public final TestActivity activity;

    public TestTouchListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP.
        if (event.getAction() == 1) {
            int selectionStart = activity.firstEdit.getSelectionStart();
            int selectionEnd = activity.firstEdit.getSelectionEnd();
            String.format("selection: [%s, %s]", selectionStart, selectionEnd);
            if (AppConstants.flag == 0) {

            }

        }

        // Returning false leaves the event unconsumed, so the view still handles it normally.
        return false;
    }

}
