/*
 * Shows a red, centered Snackbar with a message. When a Handler is given, the bar stays until
 * dismissed, offers a cancel action and tells the handler when it is swiped away.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import ltd.linfei.voicerecorderpro.R;

public class SnackbarRunnable implements Runnable {
    public final Context mContext;
    public final String m_message;
    public final Handler mHandler;

    public SnackbarRunnable(Context context, String str, Handler handler) {
        this.mContext = context;
        this.m_message = str;
        this.mHandler = handler;
    }

    @Override
    public void run() {
        // -2 is LENGTH_INDEFINITE and 0 is LENGTH_LONG, so without a handler the bar hides on its
        // own.
        Snackbar make = Snackbar.make(UiUtils.getContentView(this.mContext), this.m_message, this.mHandler != null ? -2 : 0);
        View view = make.getView();
        view.setBackgroundResource(R.color.red_main);
        // Wrap-content size with gravity 17, Gravity.CENTER, places the bar in the middle of the
        // coordinator.
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        view.setLayoutParams(layoutParams);
        if (this.mHandler != null) {
            // The listener is empty, but tapping the action still dismisses the bar, with the
            // action dismiss event.
            make.setAction(this.mContext.getString(R.string.txt_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                }
            });
            // -1 is opaque white.
            make.setActionTextColor(-1);
            make.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int i) {
                    // 0 is DISMISS_EVENT_SWIPE, so only a swipe sends message 0. The cancel action
                    // and a manual dismiss send nothing.
                    if (i == 0) {
                        SnackbarRunnable.this.mHandler.sendEmptyMessage(0);
                    }
                }

                @Override
                public void onShown(Snackbar snackbar) {
                    super.onShown(snackbar);
                }
            });
        }
        make.show();
    }
}
