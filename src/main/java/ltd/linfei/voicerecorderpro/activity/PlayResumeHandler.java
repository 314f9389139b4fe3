/*
 * Queued action that sets pendingPlayback once the player is paused (or at once when not playing),
 * so the next idle scroll state seeks to the scrolled frame.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

class PlayResumeHandler extends Handler {

    private final WaveScrollListener listener;

    public PlayResumeHandler(WaveScrollListener listener, Looper looper) {
        super(looper);
        this.listener = listener;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        listener.activity.pendingPlayback = true;
    }
}
