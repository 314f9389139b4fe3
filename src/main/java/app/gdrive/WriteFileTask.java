/*
 * Replaces the content of an existing Drive file with text, blocking the calling thread, and may
 * rename the file as well. DriveService.updateFile runs it on the executor.
 */
package app.gdrive;

import android.text.TextUtils;

import com.google.api.client.http.ByteArrayContent;
import com.google.api.services.drive.model.File;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class WriteFileTask implements Callable
{
    public final String name;
    public final String content;
    public final String fileId;
    public final DriveService service;

    @Override
    public final Object call()
            throws IOException
    {
        DriveService drvSrvc = service;
        String fileName = name;
        String dataStr = content;
        String fileId = this.fileId;
        Objects.requireNonNull(drvSrvc);
        File fileMetadata = new File();
        // A null or empty name leaves the name unset in the metadata, so the file keeps its
        // current name.
        if (!TextUtils.isEmpty(fileName))
        {
            fileMetadata.setName(fileName);
        }
        // The whole string is uploaded as text/plain media and replaces the previous content
        // completely.
        ByteArrayContent dataContent = ByteArrayContent.fromString("text/plain", dataStr);
        drvSrvc.drive.files().update(fileId, fileMetadata, dataContent).execute();
        // The null return becomes the Void result that updateFile passes to its callback.
        return null;
    }

    public WriteFileTask(DriveService DrvSrvc, String name, String dataStr, String fId)
    {
        service = DrvSrvc;
        this.name = name;
        content = dataStr;
        fileId = fId;
    }
}
