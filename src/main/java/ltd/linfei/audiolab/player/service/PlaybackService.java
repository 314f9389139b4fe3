/*
 * Bound service with no playback logic of its own: each bind returns a new LocalBinder whose only
 * use is giving the client the service object. onCreate sets the name, notification id and channel
 * fields, using the same id 1065 and the same channel resources as the player service in the
 * common package.
 */
package ltd.linfei.audiolab.player.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import ltd.linfei.voicerecorderpro.R;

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
     * 绑定服务时返回的Binder
     */
    public class LocalBinder extends Binder {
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
        // A new binder per onBind call; every one resolves to the same service through getService.
        return new LocalBinder();
    }

    /**
     * 服务创建时初始化前台服务所需的变量
     */
    @Override
    public void onCreate() {
        // 服务名称，如果仅一个Service，则无需取不同的名字，用于打印log日志；
        // 如果有多个Service，则定义为不同的名字，以便区分
        serviceName = "音频播放前台服务（新）";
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

    @Override
    public boolean onUnbind(Intent intent) {
        // Returns Service's default result, so onRebind is not requested.
        return super.onUnbind(intent);
    }

    //****************************** 以下为支持前台服务需要的引用变量 ****************************************
    public String serviceName;
    public String channelId;
    public String channelName;
    public int notificationId;
}
