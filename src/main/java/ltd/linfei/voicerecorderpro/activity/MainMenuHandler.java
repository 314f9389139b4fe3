/*
 * On message 2341, hides the loading layout and requests storage permission, handing over a
 * main-looper handler that acts after that step. The handler branches on activity.recordMode.
 * Modes 0 and 3 open the recorder screen for the current folder, mode 1 shows a record time
 * picker, and mode 2 offers a bottom menu of music or files. Any other mode does nothing.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import callbacks.FilePickListener;
import callbacks.MainActivityListener;

import java.util.ArrayList;

import ltd.linfei.voicerecorderpro.R;

import androidx.core.app.ActivityCompat;
import app.dialog.BottomMenuDialog;
import app.dialog.RecordTimePickerDialog;

/**
 * 主菜单回调处理器
 *
 * 该类是一个 Handler 的实现类，负责在主菜单回调时，根据不同的开始模式执行相应的操作。
 */
public class MainMenuHandler extends Handler{

    public final MainActivity3 activity;

    /**
     * 构造函数，用于初始化 MainMenuHandler 的实例。
     *
     * @param looper Handler 的 Looper 对象。
     */
    public MainMenuHandler(MainActivity3 activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    /**
     * 重写 handleMessage 方法，用于处理主菜单回调。
     *
     * @param msg 收到的消息对象。
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other message code is ignored.
        if (msg.what == 2341) {
            activity.loadingLayout.setVisibility(View.GONE);
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (activity.recordMode) {
                        case 0:
                        case 3: {
                            // Mode 3 differs from mode 0 only in the returnToEar extra passed to
                            // the recorder.
                            boolean returnToEar = activity.recordMode == 3; // 如果是返回听筒模式，设置该变量为 true
                            // Switches the list to the mode bound to the lltNormal view before the
                            // recorder opens.
                            activity.onSelectionModeClick(activity.findViewById(R.id.lltNormal));

                            // 启动 RecorderActivity
                            Intent intent = new Intent(activity, RecorderActivity_.class);
                            // The target folder is the parent folder of currentFragment2, and
                            // isLoaded is passed as recordWhenHasSound.
                            intent.putExtra("folderPath", activity.currentFragment2.parentFolder.getPath());
                            intent.putExtra("recordWhenHasSound", activity.isLoaded);
                            intent.putExtra("returnToEar", returnToEar);
                            // Request code 41 lets the activity match the recorder's result when
                            // it comes back.
                            ActivityCompat.startActivityForResult(activity, intent, 41, null);
                            break;
                        }
                        case 1: {  // 录计划音
                            RecordTimePickerDialog.Params tParams = new RecordTimePickerDialog.Params();
                            // MainActivityListener wraps the activity and is set as the picker's
                            // host.
                            tParams.host = new MainActivityListener(activity);
                            // 显示 RecordTimePickerDialog
                            new RecordTimePickerDialog(tParams).show(activity.getSupportFragmentManager(), "RecordTimePickerDialog");
                            break;
                        }
                        case 2: {  // 选取导入内容
                            ArrayList<String> list = new ArrayList<>();
                            list.add(activity.getString(R.string.txt_music)); // 添加音乐选项
                            list.add(activity.getString(R.string.txt_files)); // 添加文件选项
                            BottomMenuDialog.Builder builder1 = new BottomMenuDialog.Builder();
                            builder1.title = activity.getString(R.string.txt_select_operation);
                            builder1.cancelText = activity.getString(R.string.txt_cancel);
                            builder1.items = list;
                            // 创建 BottomMenuDialog
                            builder1.listener = new FilePickListener(activity);
                            BottomMenuDialog dialog1 = builder1.build();
                            dialog1.show(activity.getSupportFragmentManager(), "BottomMenuDialog");
                            // 显示 BottomMenuDialog
                        }
                    }
                }
            };
            // recordMode is read when the handler runs, not when 2341 arrived, so a later change
            // to the mode affects which branch runs.
            activity.requestStoragePermission(handler, null);  // 请求存储权限并在权限获取后执行 handler
        }
    }

}
