/*
 * Base bound service for audio recording. Each bind returns a RecordBinder through which the
 * client starts, pauses, resumes and stops an AudioRecorderHelper, optionally fed by a
 * MediaProjection, and shows or removes a foreground notification. The notification uses
 * channelId, channelName and notificationId, which onCreate sets; the system runs onCreate before
 * any bind. Recorder state is held per binder, not per service.
 */
package ltd.linfei.audiolab.recorder.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import app.audio2.NotificationHelper;

import ltd.linfei.voicerecorderpro.R;

import app.record.AudioRecordListener;

import recorder.AudioRecorderHelper;

import app.recorder.RecordState;

/**
 * @describe Service组件，应用程序可以通过它执行冗长的操作、发起网络请求
 * 或编写内容提供者供其他应用使用。
 * App在配置清单中声明服务，从而使自己能够调用服务并进行启动。
 * <br><br>
 * Service特性示例包括媒体播放、文件处理等。
 * 请谨记，用于正确处理长时间运行的任务的首选方法是使用 WorkManager。
 */
public class BaseRecordService extends Service {

    /**
     * 供绑定方控制录制与前台通知的Binder
     */
    public class RecordBinder extends Binder {
        /**
         * Null until startRecording; every other binder method checks it before use.
         */
        public AudioRecorderHelper recorder = null;
        public MediaProjection projection = null;

        /**
         * 获取状态
         */
        public RecordState getState() {
            // Without a recorder, the reported state is NO_READY rather than null.
            if (this.recorder != null)
                return recorder.state;
            else
                return RecordState.NO_READY;
        }

        /**
         * 开始录制
         *
         * @param resultData   通过onActivityResult返回的值，注意，返回码必须是RESULT_OK
         * @param recordListener 录制监听
         */
        public void startRecording(Intent resultData, AudioRecordListener recordListener) {
            // Each call replaces the recorder and projection fields with fresh ones; a previously
            // held recorder is dropped from the field without being stopped here.
            recorder = new AudioRecorderHelper();
            recorder.recordListener = recordListener;
            projection = null;
            // 同意访问录屏
            if (resultData != null) {
                // Only reached when the client passes result data; otherwise projection stays null
                // and recorder.start receives null. The result code is fixed to RESULT_OK, so the
                // data must come from an approved capture request.
                projection = ((MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE))
                        .getMediaProjection(Activity.RESULT_OK, resultData);
            }
            recorder.start(projection);
        }

        /**
         * 暂停录制
         */
        public void pauseRecording() {
            if (recorder != null) {
                if (!recorder.isStopped()) {
                    // Only a running recorder moves to PAUSE; a paused or stopped recorder is left
                    // as it is. stateChanged flags the transition for the recorder to pick up.
                    if (recorder.state == RecordState.RECORDING) {
                        recorder.state = RecordState.PAUSE;
                        recorder.stateChanged = true; // 改变了录制保存状态
                    }
                }
            }
        }

        /**
         * 恢复录制
         */
        public void resumeRecording() {
            if (recorder != null) {
                recorder.resume();
            }
        }

        /**
         * 停止录制
         */
        public void stopRecording() {
            if (recorder != null) {
                recorder.stop();
            }
            // The projection is stopped after the recorder, and only if startRecording obtained
            // one.
            if (projection != null) {
                projection.stop();
            }
        }

        /* 创建或更新前台通知 */
        public void showNotification(String title, String text, PendingIntent contentIntent) {
            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);
            NotificationHelper.Builder builder = new NotificationHelper.Builder();
            builder.context = BaseRecordService.this;
            builder.notificationManager = notificationManager;
            builder.channelId = channelId;
            builder.channelName = channelName;
            builder.title = title;
            builder.text = text;
            builder.contentIntent = contentIntent;
            NotificationHelper helper = builder.build();
            Notification notification = helper.createNotification();
            // Calling again with the same notificationId replaces the shown notification instead
            // of adding a second one.
            startForeground(notificationId, notification);
        }

        /* 删除前台通知 */
        public void stopForegroundService() {
            // Below Android N the boolean form is used to leave the foreground and remove the
            // notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The STOP_FOREGROUND_REMOVE constant is only available from API level 24.
                stopForeground(Service.STOP_FOREGROUND_REMOVE);
            } else {
                stopForeground(true);
            }
        }
    }

    /**
     * 当用户第一次通过 bindService() 连接到该服务时会调用该方法。
     *
     * @param intent 绑定时传入的Intent
     * @return 返回当前服务的一个管控接口。
     */
    @Override
    public IBinder onBind(Intent intent) {
        // A new binder per bind, so each client holds its own recorder and projection fields.
        return new RecordBinder();
    }

    /**
     * 服务创建时初始化前台服务所需的变量
     */
    @Override
    public void onCreate() {
        // 服务名称，如果仅一个Service，则无需取不同的名字，用于打印log日志；
        // 如果有多个Service，则定义为不同的名字，以便区分
        serviceName = "音频录制前台服务（新）";
        // 通知栏ID
        notificationId = 2341;
        // 服务ID
        this.channelId = getString(R.string.recorder_channel_id);
        // 服务名称
        this.channelName = getString(R.string.recorder_channel_name);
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
        return super.onUnbind(intent);
    }

    //****************************** 以下为支持前台服务需要的引用变量 ****************************************
    public String serviceName;
    public String channelId;
    public String channelName;
    public int notificationId;
}
