/*
 * Restores the transcript player's audio from its menu. Choosing the first item stores a
 * main-looper handler in pendingHandler, then pauses for a seek while playing or cancels the
 * pending seek otherwise. The stored handler restores the audio when work files exist, reloads it
 * and sets status to 3; if there are none, it shows the no-restore message.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ltd.linfei.voicerecorderpro.R;

import app.dialog.BottomMenuDialog;
import app.util.UiUtils;

/**
 * 实现了用于恢复音频菜单项时的点击回调。
 */
public class TranscriptRestoreCallback implements BottomMenuDialog.OnItemClickListener{

    public final BaseTranscriptPlayerActivity activity;

    /**
     * 构造函数，用于初始化TranscriptRestoreCallback的实例。
     *
     * @param activity 转录播放器活动对象
     */
    public TranscriptRestoreCallback(BaseTranscriptPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * 重写onItemSelected方法，用于处理恢复音频菜单项的点击事件。
     *
     * @param position 点击的项的位置
     */
    @Override
    public void onItemSelected(int position) {
        if (position == 0) {
            // The restore runs only from pendingHandler, so it must be set before the calls below.
            activity.pendingHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (activity.hasWorkFiles(activity.audio)) {
                        activity.restoreAudio(activity.audio);
                        UiUtils.showMessageRes(activity, R.string.txt_restore_audio);
                        activity.loadAudio();
                        // status is set after loadAudio, so the state change follows the reload.
                        activity.status = 3;
                    } else {
                        UiUtils.showMessageRes(activity, R.string.txt_restore_audio_no);
                    }
                }
            };
            // When not playing, this path cancels a pending seek, where the player version runs
            // its pending action.
            if (activity.isPlaying)
                activity.pauseForSeek();
            else
                activity.cancelPendingSeek();
        }
    }
}
