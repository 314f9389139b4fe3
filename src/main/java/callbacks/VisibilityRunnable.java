/*
 * Runnable that sets the activity's wait dialog layout to VISIBLE when visible is true and to GONE
 * otherwise, so it also gives up its layout space.
 */
package callbacks;

import android.view.View;

import ltd.linfei.voicerecorderpro.activity.BaseActivity;

public final class VisibilityRunnable implements Runnable {

    public final BaseActivity activity;

    public final boolean visible;

    public VisibilityRunnable(BaseActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public final void run() {
        activity.waitDialogLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
