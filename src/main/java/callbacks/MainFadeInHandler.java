/*
 * Fades the main activity's selection overlay in when it receives a message whose what is 37, on
 * the looper given at construction.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import app.util.UiUtils;
import ltd.linfei.voicerecorderpro.activity.MainActivity3;

public class MainFadeInHandler extends Handler {
    public final MainActivity3 activity;
    public MainFadeInHandler(MainActivity3 activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 37) {
            // The overlay is made visible before the animation starts, so the fade from alpha 0 to
            // 1 can be seen.
            activity.selectionOverlay.setVisibility(View.VISIBLE);
            activity.selectionOverlay.startAnimation(UiUtils.createFadeAnimation(0f, 1.0f, new Handler(Looper.getMainLooper())));
        }
    }
}
