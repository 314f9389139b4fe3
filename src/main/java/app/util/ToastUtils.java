/*
 * Shows long toasts by posting to the application's mainHandler, so callers on other threads hand
 * the Toast work to that handler.
 */
package app.util;

import android.widget.Toast;

import ltd.linfei.voicerecorderpro.MyApplication;

/**
 * Toast工具类
 */
public class ToastUtils {
    /**
     * id是 int 类型的 资源ID
     */
    public static void showToastRes(int id) {
        // -1 is treated as no resource and shows nothing.
        if (id == -1) return;
        MyApplication.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(
                        MyApplication.instance,
                        MyApplication.instance.getString(id),
                        Toast.LENGTH_LONG)
                        .show();
            }
        });
    }

    /**
     * 字符串内容的提示
     */
    public static void showToastText(String text) {
        if (text == null) return;
        MyApplication.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(
                        MyApplication.instance,text, Toast.LENGTH_LONG)
                        .show();
            }
        });
    }
}
