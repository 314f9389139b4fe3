/*
 * Main-looper handler that closes the PlayerActivityV1 given to it whenever any message arrives,
 * whatever its what value.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class PlayerFinishHandlerV1 extends Handler {
    private final PlayerActivityV1 activity;

    public PlayerFinishHandlerV1(PlayerActivityV1 activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.finish();
    }
}
