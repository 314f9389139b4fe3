/*
 * Queued action that draws the marker's frame and seeks the player there; the message content is
 * ignored.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

class MarkerSeekHandler extends Handler {

    private final MarkerMenuListener menuListener;

    public MarkerSeekHandler(MarkerMenuListener menuListener, Looper looper) {
        super(looper);
        this.menuListener = menuListener;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        menuListener.listener.activity.drawFrame(menuListener.marker.frame, true);
    }
}
