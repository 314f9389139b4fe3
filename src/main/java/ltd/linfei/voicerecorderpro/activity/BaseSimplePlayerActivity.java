package ltd.linfei.voicerecorderpro.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import player.PlaybackCallback;
import app.util.PlaybackBinder.PlayerHost;
import app.audio.state.PlayState;
import app.util.UnitUtils;

/** 简易音频播放页：把播放、暂停、结束消息转交给播放回调 */
public class BaseSimplePlayerActivity extends BaseFragmentControllerActivity implements PlayerHost {

    /**
     * Stays null until assigned. Every handler below checks it first, so messages that arrive
     * while it is unset are dropped.
     */
    public PlaybackCallback player3 = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindPlayerHandlers() {
        super.bindPlayerHandlers();
        // Cleared after super.bindPlayerHandlers(), so this page ignores whatever load handler the
        // base binding installed.
        playerController.loadHandler = null;
        playerController.playHandler = new Handler(Looper.getMainLooper()) {
            // Only what == 41 is forwarded. Messages with any other code do nothing.
            @Override public void handleMessage(Message msg) { super.handleMessage(msg); if (msg.what == 41) { if (UnitUtils.isNotNull(player3)) player3.onPlay(); } }
        };
        playerController.pauseHandler = new Handler(Looper.getMainLooper()) {
            @Override public void handleMessage(Message msg) { super.handleMessage(msg); if (msg.what == 41) { if (UnitUtils.isNotNull(player3)) player3.onPause(audio.getId()); } }
        };
        playerController.finishHandler = new Handler(Looper.getMainLooper()) {
            // playState becomes FINISH only when player3 is set, together with the callback.
            @Override public void handleMessage(Message msg) { super.handleMessage(msg); if (msg.what == 41) { if (UnitUtils.isNotNull(player3)) { playState = PlayState.FINISH; player3.onFinish(); } } }
        };
    }

}
