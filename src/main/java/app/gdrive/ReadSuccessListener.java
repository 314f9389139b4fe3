/*
 * Continues a backup once the new file's id arrives. It writes the CreateBackupTask's content
 * under that task's file name into the file with that id, and UploadCallback reports the outcome.
 */
package app.gdrive;

import com.google.android.gms.tasks.OnSuccessListener;

import app.util.AppConstants;
import sync.CreateBackupTask;
import sync.CreateBackupTask.CreateCallback;
import sync.UploadCallback;

public final class ReadSuccessListener implements OnSuccessListener
{
    public final CreateFileCallback owner;

    @Override
    public final void onSuccess(Object result)
    {
        CreateFileCallback createFileCallback = owner;
        // The task result must be the String id that DriveTask mode 0 returns.
        String fileId = (String) result;
        // owner must be a CreateCallback; its outer task supplies the file name, the content and
        // the Drive service.
        CreateCallback createCallback = (CreateCallback) createFileCallback;
        CreateBackupTask task = createCallback.outer;
        String fileName = task.fileName;
        int flag = AppConstants.flag;
        task.driveHelper.driveService.updateFile(fileId, fileName, task.content, new UploadCallback(createCallback));
    }

    public ReadSuccessListener(CreateFileCallback createFileCallback)
    {
        owner = createFileCallback;
    }
}
