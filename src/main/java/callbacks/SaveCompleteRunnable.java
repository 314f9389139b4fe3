/*
 * Runs when saving to the album completes. It dismisses the activity's progress dialog, shows a
 * completed message, and updates the save-to-album counter. If a handler was given, it then sends
 * that handler message 41.
 */
package callbacks;

import android.os.Handler;

import app.util.AppConstants;
import app.util.UiUtils;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.BaseBottomMenuActivity;

public final class SaveCompleteRunnable implements Runnable {
    public final BaseBottomMenuActivity activity;
    public final Handler callback;

    @Override
    public final void run() {
        BaseBottomMenuActivity baseBottomMenuActivity = this.activity;
        Handler handler = this.callback;
        int requestCode = BaseBottomMenuActivity.REQUEST_CODE_WRITE_SETTINGS;
        baseBottomMenuActivity.progressDialog.dismiss();
        UiUtils.showMessage(baseBottomMenuActivity, baseBottomMenuActivity.getString(R.string.txt_completed));
        // The counter is checked against the save_to_album_count resource; when checkCounterLimit
        // returns false the counter is increased, and when it returns true the counter is reset.
        if (!baseBottomMenuActivity.checkCounterLimit(baseBottomMenuActivity.fileHelper.saveToAlbumCount(), baseBottomMenuActivity.getResources().getInteger(R.integer.save_to_album_count), false)) {
            baseBottomMenuActivity.increaseCounter(baseBottomMenuActivity.fileHelper.saveToAlbumCount());
        } else {
            baseBottomMenuActivity.resetCounter(baseBottomMenuActivity.fileHelper.saveToAlbumCount());
        }
        int flag = AppConstants.flag;
        // The handler may be null, in which case no message is sent.
        if (handler != null) {
            handler.sendEmptyMessage(41);
        }
    }

    public SaveCompleteRunnable(BaseBottomMenuActivity baseBottomMenuActivity, Handler handler) {
        this.activity = baseBottomMenuActivity;
        this.callback = handler;
    }
}
