/*
 * Handler that finishes a conversion by renaming its outputs. On code 41 it reads the outputList
 * and renameList sent by BottomMenuConvertListener. It moves each existing output to a unique path
 * derived from the matching rename entry and asks the media scanner to rescan both the new and the
 * old path. Whatever the rename outcome, it then calls waitForReadyAndRun.
 */
package callbacks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.List;

import app.util.FileUtils;
import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.activity.BaseBottomMenuActivity;

public class RenameResultHandler extends Handler {

    public final BaseBottomMenuActivity activity;

    public RenameResultHandler(BaseBottomMenuActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent;
        Uri uri;
        super.handleMessage(msg);

        if (msg.what == 41) {
            Bundle bundle = msg.getData();
            List<String> outputList = bundle.getStringArrayList("outputList");
            List<String> renameList = bundle.getStringArrayList("renameList");

            // An empty renameList skips renaming; otherwise entry i renames output i, so
            // renameList needs at least as many entries as outputList.
            if (renameList.size() > 0) {
                for (int i = 0; i < outputList.size(); ++i) {
                    String str = outputList.get(i);
                    File file = new File(str);

                    // Missing outputs and failed renames are skipped with no broadcast.
                    if (file.exists()) {
                        // FileUtils.makeUniqueName derives the target from the requested name,
                        // with "_" as its separator argument.
                        String newPath = FileUtils.makeUniqueName(renameList.get(i), "_");
                        if (FileUtils.renameFile(file, new File(newPath))) {
                            File newFile = new File(newPath);
                            intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            uri = Uri.fromFile(newFile);
                            intent.setData(uri);
                            MyApplication.instance.sendBroadcast(intent);

                            // The old path is scanned as well as the new one, so both locations
                            // are re-indexed.
                            File oldFile = new File(str);
                            intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            uri = Uri.fromFile(oldFile);
                            intent.setData(uri);
                            MyApplication.instance.sendBroadcast(intent);

                        }

                    }

                }

            }

            activity.waitForReadyAndRun();

        }

    }

}
