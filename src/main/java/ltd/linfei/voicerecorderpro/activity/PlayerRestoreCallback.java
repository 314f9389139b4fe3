/*
 * Handles the restore choice in the player's bottom menu. The restore step is stored in
 * activity.pendingActionHandler, and the player is then either paused or asked to run the pending
 * action at once. The stored step restores the audio only when work files exist; it then
 * reinitializes the player and sets status to 3. If there are no work files, it shows the
 * no-restore message instead.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ltd.linfei.voicerecorderpro.R;

import app.dialog.BottomMenuDialog;
import app.util.UiUtils;

/**
 * 用于处理“恢复音频”菜单项的回调对象。
 *
 * 该类为播放器界面上的“恢复音频”菜单项实现了BottomMenuDialog.OnItemClickListener接口。
 */
public class PlayerRestoreCallback implements BottomMenuDialog.OnItemClickListener{

    public final BasePlayerActivity activity;

    /**
     * 构造函数，用于初始化PlayerRestoreCallback的实例。
     *
     * @param activity 播放器活动对象
     */
    public PlayerRestoreCallback(BasePlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * 重写onItemSelected方法，用于处理“恢复音频”菜单项的点击事件。
     *
     * @param position 点击的项的位置
     */
    @Override
    public void onItemSelected(int position) {
        // Only the first item does anything; other positions are ignored.
        if (position == 0) {
            // The restore exists only in this handler, so it must be stored before either of the
            // calls below.
            activity.pendingActionHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (activity.hasWorkFiles(activity.audio)) {
                        activity.restoreAudio(activity.audio);
                        UiUtils.showMessageRes(activity, R.string.txt_restore_audio);
                        activity.initPlayer();
                        activity.status = 3;
                    } else {
                        UiUtils.showMessageRes(activity, R.string.txt_restore_audio_no);
                    }
                }
            };
            // While playing, pauseForAction is called instead of runPendingAction, so the player
            // is paused before the action.
            if (activity.isPlaying)
                activity.pauseForAction();
            else
                activity.runPendingAction();
        }
    }
}
