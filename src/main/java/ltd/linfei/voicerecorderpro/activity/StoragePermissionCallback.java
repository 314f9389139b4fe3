/*
 * After a return from the all-files access screen, checks Environment.isExternalStorageManager;
 * when access is granted, it reruns the activity's permission flow for the storage group, with
 * storageHandler as the callback.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;

import fd.Permissions;

public class StoragePermissionCallback implements BaseActivity.ResultCallback{

    public final MainActivity3 activity;

    /**
     * 构造函数，用于初始化 StoragePermissionCallback 的实例。
     *
     * @param activity 主活动对象。
     */
    public StoragePermissionCallback(MainActivity3 activity) {
        this.activity = activity;
    }

    /**
     * 重写 onResultCallback 方法，用于处理存储权限申请结果回调。
     *
     * @param resultCode 结果代码。
     * @param data       返回的数据。
     */
    @Override
    public void onResult(int resultCode, Intent data) {
        // If access is not granted nothing happens; resultCode is not consulted either way.
        if (Environment.isExternalStorageManager()) { // 如果存储权限已获得
            // 设置主活动的存储权限申请相关信息
            String[][] storage = new String[][]{Permissions.storage};
            Handler h = activity.storageHandler; // 使用主活动的存储权限申请 Handler
            activity.permissionGroups = storage;
            activity.permissionCallback = h;
            activity.retryPermission = false;

            activity.requestMissingPermissions(); // 请求缺失的权限
        }
    }

}
