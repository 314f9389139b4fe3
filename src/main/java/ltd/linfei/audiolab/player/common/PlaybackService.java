/*
 * Bound service that hands every client the same PlaybackBinder, through which the caller stores
 * its AudioPlayer. On unbind, the service decides whether that player is kept in a stopped state
 * or released. onCreate fills the notification fields from string resources before delegating to
 * Service.onCreate.
 */
package ltd.linfei.audiolab.player.common;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.audio.playback.AudioPlayer;

import ltd.linfei.voicerecorderpro.R;

import app.audio.state.PlayState;

/**
 * @describe &#064;Service组件，应用程序可以通过它执行冗长的操作、发起网络请求
 * 或编写内容提供者供其他应用使用。
 * App在配置清单中声明服务，从而使自己能够调用服务并进行启动。
 * <br>
 * &#064;Service特性示例包括媒体播放、文件处理等。
 * 请谨记，用于正确处理长时间运行的任务的首选方法是使用 &#064;WorkManager。
 */
public class PlaybackService extends Service {
    /**
     * Created once per service instance, so every bind returns the same object and the same player
     * field.
     */
    public final PlaybackBinder binder = new PlaybackBinder();

    /**
     * 供绑定方访问播放器的Binder
     */
    public class PlaybackBinder extends Binder {
        public boolean detached = false;
        public AudioPlayer player = null;

        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

    /**
     * 当用户第一次通过 bindService() 连接到该服务时会调用该方法。
     *
     * @param intent      绑定时传入的Intent
     * @return 返回当前服务的一个管控接口。
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 服务创建时初始化前台服务所需的变量
     */
    @Override
    public void onCreate() {
        // 服务名称，如果仅一个Service，则无需取不同的名字，用于打印log日志；
        // 如果有多个Service，则定义为不同的名字，以便区分
        serviceName = "音频播放服务（新）";
        // 通知栏ID
        notificationId = 1065;
        // 服务ID
        this.channelId = getString(R.string.player_channel_id);
        // 服务名称
        this.channelName = getString(R.string.player_channel_name);
        super.onCreate();
    }

    /**
     * 通过调用 stopService()，系统会销毁服务，并将调用 onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 解绑时根据播放状态处理播放器
     */
    @Override
    public boolean onUnbind(Intent intent) {
        // Reads binder.player directly, so a player must be assigned before the last client
        // unbinds. A playing player is marked STOP and flagged stopped instead of released, unless
        // it is already released; a player in any other state is released.
        if (binder.player.state == PlayState.PLAYING) {
            // Static flag, so it applies across all AudioPlayer instances, and it is set even when
            // the player turns out to be released.
            AudioPlayer.stopping = true;
            if (binder.player.isReleased()) {
                return super.onUnbind(intent);
            }
            if (binder.player.state == PlayState.PLAYING
                    || binder.player.state == PlayState.FINISH) {
                binder.player.state = PlayState.STOP; // 停止状态
                binder.player.setStopped(true);
            }
        }else {
            binder.player.release();
        }
        return super.onUnbind(intent);
    }

    //****************************** 以下为支持前台服务需要的引用变量 ****************************************
    public String serviceName;
    public String channelId;
    public String channelName;
    public int notificationId;
}
