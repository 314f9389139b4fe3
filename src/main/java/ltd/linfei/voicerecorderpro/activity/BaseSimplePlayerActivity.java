package ltd.linfei.voicerecorderpro.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.audio.AudioInfo;
import effect.PlaybackTimer;
import effect.ProgressDialog2;
import player.PlaybackCallback;
import app.util.PlaybackBinder.PlayerHost;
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
        // base binding installed. The base's play, pause and finish handlers still run first (state,
        // play icon, loop mode), then the list hears of it.
        playerController.loadHandler = null;
        final Handler basePlay = playerController.playHandler, basePause = playerController.pauseHandler, baseFinish = playerController.finishHandler;
        playerController.playHandler = new Handler(Looper.getMainLooper()) {
            // Only what == 41 is forwarded. Messages with any other code do nothing.
            @Override public void handleMessage(Message msg) { basePlay.handleMessage(msg); if (msg.what == 41) { if (UnitUtils.isNotNull(player3)) player3.onPlay(); } }
        };
        playerController.pauseHandler = new Handler(Looper.getMainLooper()) {
            @Override public void handleMessage(Message msg) { basePause.handleMessage(msg); if (msg.what == 41) { if (UnitUtils.isNotNull(player3)) player3.onPause(audio.getId()); } }
        };
        playerController.finishHandler = new Handler(Looper.getMainLooper()) {
            @Override public void handleMessage(Message msg) { baseFinish.handleMessage(msg); if (msg.what == 41) { if (UnitUtils.isNotNull(player3)) { player3.onFinish(); } } }
        };
        // 2341, the decoder is ready: the gain stage and the denoiser are sized for the track and
        // its saved waveform is drawn across the wave bar.
        waveHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                AudioInfo info = playerController.info;
                effectProcessor = new PlaybackTimer();
                effectProcessor.init(info.sampleRate, info.bytesPerSample, 3);
                denoiser = new ProgressDialog2();
                denoiser.init(info.sampleRate, info.bytesPerSample, 3);
                if (UnitUtils.isNotNull(waveView)) {
                    loadWave(0f, 0);
                }
            }
        };
    }

}
