/*
 * Scans the app-data listing produced by ListFilesTask for a file with exactly the given name and
 * reports the outcome to a FileIdCallback.
 */
package app.gdrive;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

public final class FindFileListener implements OnSuccessListener
{
    public final String fileName;
    public final FileIdCallback callback;

    @Override
    public final void onSuccess(Object fileList)
    {
        String fileName = this.fileName;
        FileIdCallback callback = this.callback;
        // The first file with that exact, case-sensitive name wins and later duplicates are
        // ignored; each call reports exactly one outcome.
        for (File file : ((FileList) fileList).getFiles())
        {
            if (fileName.equals(file.getName()))
            {
                callback.onFileId(file.getId());
                return;
            }
        }
        // none matches
        callback.onNotFound();
    }

    public FindFileListener(String s, FileIdCallback fileIdCb)
    {
        fileName = s;
        callback = fileIdCb;
    }
}
