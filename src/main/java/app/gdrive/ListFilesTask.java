/*
 * Lists the files in the Drive appDataFolder space, blocking the calling thread, and returns the
 * FileList for DriveService.findFileId to search by name.
 */
package app.gdrive;

import com.google.api.services.drive.model.FileList;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class ListFilesTask implements Callable
{
    public final DriveService service;

    @Override
    public final Object call() throws IOException
    {
        FileList fileList = (FileList) service.drive.files().list()
                .setSpaces("appDataFolder")
                .execute();
        return fileList;
    }

    public ListFilesTask(DriveService DrvSrvc)
    {
        service = DrvSrvc;
    }
}
