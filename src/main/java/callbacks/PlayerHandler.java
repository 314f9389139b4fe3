/*
 * Handler on the given looper that stops the activity's player when message code 41 arrives; other
 * codes are ignored.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.activity.BaseSimplePlayerActivity;

public class PlayerHandler extends Handler {
    public final BaseSimplePlayerActivity activity;

    public PlayerHandler(BaseSimplePlayerActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 41){
            // The isNotNull check makes the stop a no-op when player3 is absent.
            if (UnitUtils.isNotNull(activity.player3)){
                activity.player3.stop();
            }
        }

    }
}
