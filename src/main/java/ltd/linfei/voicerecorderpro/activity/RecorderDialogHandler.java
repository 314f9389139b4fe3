/*
 * On message 2341, hides the loading layout, switches to the normal selection mode and shows a
 * RecorderDialog that writes into the current fragment's parent folder; no storage permission is
 * requested on this path.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import ltd.linfei.voicerecorderpro.R;

import app.dialog.RecorderDialog;

/**
 * Uses the main activity for its loading layout, its selection mode and its current folder.
 */
public class RecorderDialogHandler extends Handler{

    public final MainActivity3 activity;

    /**
     * 构造函数，用于初始化 RecorderDialogHandler 的实例。
     *
     * @param looper Handler 的 Looper 对象。
     */
    public RecorderDialogHandler(MainActivity3 activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    /**
     * 重写 handleMessage 方法，用于处理录音对话框回调。
     *
     * @param msg 收到的消息对象。
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other message code is ignored.
        if (msg.what == 2341) {
            activity.loadingLayout.setVisibility(View.GONE);
            activity.onSelectionModeClick(activity.findViewById(R.id.lltNormal));
            // 创建 RecorderDialog
            RecorderDialog.Params params = new RecorderDialog.Params();
            params.outputDir = activity.currentFragment2.parentFolder.getPath();
            // The listener is an empty anonymous implementation, so the dialog's events reach no
            // code here.
            params.callbacks = new RecorderDialog.Listener() {};
            new RecorderDialog(params).show(activity.getSupportFragmentManager(), "RecorderDialog");
        }
    }

}
