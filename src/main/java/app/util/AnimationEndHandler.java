/*
 * Relays animation start and end to a Handler as empty messages with the what codes 37 and 41.
 * Repeats send nothing.
 */
package app.util;

import android.os.Handler;
import android.view.animation.Animation;

public class AnimationEndHandler implements Animation.AnimationListener {
    public final Handler mHandler;

    public AnimationEndHandler(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // A null handler turns both the start and end callbacks into no-ops.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(37);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(41);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
