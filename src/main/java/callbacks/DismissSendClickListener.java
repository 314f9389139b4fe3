/*
 * Closes the Dialog stored in the clicked view's tag. Then, when a handler was supplied, it sends
 * that handler an empty message with what 0 so the handler's owner can go on. A null activity
 * makes the click throw before anything is dismissed.
 */
package callbacks;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import java.util.Objects;

import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.activity.BaseActivity;

public final class DismissSendClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final Handler handler;

    public DismissSendClickListener(BaseActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public final void onClick(View v) {
        BaseActivity activity = this.activity;
        Handler sendHandler = this.handler;
        Handler handler = BaseActivity.MAIN_HANDLER;
        Objects.requireNonNull(activity);
        ((Dialog) v.getTag()).dismiss();
        // With a null handler, the click only closes the dialog.
        if (UnitUtils.isNotNull(sendHandler)) {
            sendHandler.sendEmptyMessage(0);
        }
    }
}
