/*
 * Closes the given activity by calling finish when the view it is set on is clicked.
 */
package callbacks;

import android.view.View;

import ltd.linfei.voicerecorderpro.activity.BaseActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public FinishClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
