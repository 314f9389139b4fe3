/*
 * Conversion listener that routes a finished conversion either to a rename step or straight on. On
 * success with a handler set, it packs the output and rename path lists into a code-41 message
 * whose keys RenameResultHandler reads; with no handler it calls waitForReadyAndRun directly. On
 * failure it shows the convert-failed text and dismisses the progress dialog.
 */
package callbacks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import convert.VideoConverter;
import app.util.UiUtils;
import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.BaseBottomMenuActivity;

public class BottomMenuConvertListener implements VideoConverter.ConvertListener {

    public final BaseBottomMenuActivity activity;

    public final Handler handler;

    public BottomMenuConvertListener(BaseBottomMenuActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void onConvertFinished(boolean success, List<String> outputList, List<String> renameList) {
        if (success) {
            Handler resultHandler = this.handler;
            if (UnitUtils.isNotNull(resultHandler)) {
                Message message = new Message();
                message.what = 41;
                Bundle bundle = new Bundle();
                // Both lists must be ArrayList instances, or these casts throw ClassCastException.
                bundle.putStringArrayList("outputList", (ArrayList) outputList);
                bundle.putStringArrayList("renameList", (ArrayList) renameList);
                message.setData(bundle);
                this.handler.sendMessage(message);

            } else {
                // Without a handler, no renaming happens before the activity continues.
                this.activity.waitForReadyAndRun();

            }

        } else {
            UiUtils.showMessageRes(activity, R.string.txt_convert_fail);
            activity.progressDialog.dismiss();

        }

    }

}
