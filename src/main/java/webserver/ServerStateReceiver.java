/*
 * Listens for server state broadcasts and updates the share UI. The constructor registers a
 * receiver for one private action, and each broadcast's serverState extra selects a branch. Value
 * 100 shows the server URL in a dialog or passes it to the controller's handler. Values 200 and
 * 300 show a toast, adjust ServerService.PORT, delete the generated targetIndex.html, stop the
 * controller and dismiss any open dialog. The listener must be a WifiShareController, because
 * every branch casts it.
 */
package webserver;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import app.util.AppConstants;
import app.util.CopyClickListener;
import app.util.DialogDismissClickListener;
import app.util.DialogUtils;
import app.util.FileUtils;
import app.util.ToastUtils;
import app.util.WifiShareController;

import common.FileValidator;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.wifishare.ServerService;

import storage.PrivateDirUtils;

/**
 * 网页服务器状态监听
 *
 */

public class ServerStateReceiver {

    /**
     * While this is null, every broadcast is ignored.
     */
    public ServerStateListener listener;

    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which matches no case.
            int serverState = intent.getIntExtra("serverState", 0);
            switch (serverState) {
                case 100:
                    if (listener != null) {
                        String serverMessage = intent.getStringExtra("serverMessage");
                        WifiShareController controller = (WifiShareController) listener;
                        // 读取常量以确保 AppConstants 已完成初始化
                        int flag = AppConstants.flag;
                        if (!TextUtils.isEmpty(serverMessage)) {
                            String url = "http://" + serverMessage + ":" + ServerService.PORT + "/a";
                            // Without a handler, the URL is shown in a dialog with close and copy
                            // buttons; otherwise it is sent to the handler in Message.obj.
                            if (controller.handler == null) {
                                Context appContext = controller.context;
                                DialogUtils.showMessageDialog(appContext, appContext.getString(R.string.txt_wifi_share), url,
                                        controller.context.getString(R.string.txt_close),
                                        new DialogDismissClickListener(controller),
                                        controller.context.getString(R.string.txt_copy_url),
                                        new CopyClickListener(controller, url));
                            } else {
                                Message message = new Message();
                                message.obj = url;
                                controller.handler.sendMessage(message);
                            }
                        }
                    }
                    break;

                case 200:
                    if (listener != null) {
                        WifiShareController controller = (WifiShareController) listener;
                        int flag = AppConstants.flag;
                        ToastUtils.showToastText(String.format(controller.context.getString(R.string.txt_wifi_share_stopped),
                                controller.context.getString(R.string.txt_wifi_share)));
                        // The port is reset so that the next start tries 8081 again.
                        ServerService.PORT = 8081;
                        String targetIndexPath = PrivateDirUtils.buildPath("private", new StringBuilder(), "/http_server/targetIndex.html");
                        // Removes the page that AudioListHandler writes, so no generated list
                        // remains after the server stops.
                        if (FileValidator.exists(targetIndexPath)) {
                            FileUtils.deletePath(targetIndexPath);
                        }
                        controller.stop();
                        Dialog dialog = DialogUtils.currentDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    break;

                case 300:
                    if (listener != null) {
                        String serverMessage = intent.getStringExtra("serverMessage");
                        WifiShareController controller = (WifiShareController) listener;
                        int flag = AppConstants.flag;
                        // 端口被占用时换下一个端口
                        if (serverMessage.contains("EADDRINUSE")) {
                            // Each address-in-use failure moves one port up, for example from 8081
                            // to 8082, and replaces the raw message with the localized failure
                            // text. Any other error keeps its message and resets the port.
                            ServerService.PORT++;
                            serverMessage = String.format(controller.context.getString(R.string.txt_wifi_share_fail),
                                    controller.context.getString(R.string.txt_wifi_share));
                        } else {
                            ServerService.PORT = 8081;
                        }
                        ToastUtils.showToastText(serverMessage);
                        String targetIndexPath = PrivateDirUtils.buildPath("private", new StringBuilder(), "/http_server/targetIndex.html");
                        if (FileValidator.exists(targetIndexPath)) {
                            FileUtils.deletePath(targetIndexPath);
                        }
                        // Same cleanup as the other stop branch.
                        controller.stop();
                        Dialog dialog = DialogUtils.currentDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    break;
            }
        }
    };

    public ServerStateReceiver(Context context, ServerStateListener listener) {
        IntentFilter mFilter = new IntentFilter("com.example.androidserver.action_server_change");
        //注册Receiver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(stateReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(stateReceiver, mFilter);
        }
        this.listener = listener;
    }

}
