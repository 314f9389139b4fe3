/*
 * Relays FMOD preview-playback callbacks to the activity's handler: start as code 1 with the
 * duration, progress as code 2, and completion as code 3. Once playback starts it seeks to the
 * requested start position.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Message;
import android.util.Log;

import com.demon.fmodsound.FmodSound;

public class ChangeVoicePlayListener implements FmodSound.IPlayProgressListener {
    public final ChangeVoiceActivity activity;
    public final int startPosition;

    public ChangeVoicePlayListener(ChangeVoiceActivity activity,
                                   int startPosition) {
        this.activity = activity;
        this.startPosition = startPosition;
    }

    @Override
    public void onStart(int duration) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = duration;
        activity.handler.sendMessage(msg);
        // 设置进度
        if (startPosition > 0) {
            FmodSound.getInstance().setPosition(startPosition);
        }
    }

    @Override
    public void onProgress(int progress, int total) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = progress;
        msg.arg2 = total;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onComplete() {
        Log.d("TAG", "onCompleted");
        activity.handler.sendEmptyMessage(3);
    }
}
