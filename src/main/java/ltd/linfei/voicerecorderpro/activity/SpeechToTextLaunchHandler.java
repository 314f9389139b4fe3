/*
 * On message 2341, hides the loading layout and requests storage permission, handing over a
 * main-looper handler that opens SpeechToTextActivity_ for the current fragment's parent folder.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.core.app.ActivityCompat;

/**
 * Any other message code is ignored, and the launch happens only when the handler passed to the
 * permission request runs.
 */
public class SpeechToTextLaunchHandler extends Handler{

    public final MainActivity3 activity;

    /**
     * 构造函数，用于初始化 SpeechToTextLaunchHandler 的实例。
     *
     * @param looper Handler 的 Looper 对象。
     */
    public SpeechToTextLaunchHandler(MainActivity3 activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    /**
     * 重写 handleMessage 方法，用于处理语音转文字回调。
     *
     * @param msg 收到的消息对象。
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2341) {
            activity.loadingLayout.setVisibility(View.GONE);
            // 在主线程中启动 SpeechToTextActivity
            Handler surfaceHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // 启动 SpeechToTextActivity 并传递输出目录路径
                    Intent intent = new Intent(activity, SpeechToTextActivity_.class);
                    // The folder path is read when the handler runs, so it follows whichever
                    // fragment is current at that moment.
                    intent.putExtra("folderPath", activity.currentFragment2.parentFolder.getPath());
                    if (activity instanceof Activity) {
                        // In Android, a request code of -1 means no result is delivered back for
                        // this launch.
                        ActivityCompat.startActivityForResult(activity, intent, -1, null);
                    } else {
                        activity.startActivity(intent, null);
                    }
                }
            };
            activity.requestStoragePermission(surfaceHandler, null); // 请求存储权限并在权限获取后执行 surfaceHandler
        }
    }

}
