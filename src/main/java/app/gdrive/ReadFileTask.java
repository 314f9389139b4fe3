/*
 * Downloads the content of the Drive file with the given id, blocking the calling thread, and
 * returns it as a single String.
 */
package app.gdrive;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

public final class ReadFileTask implements Callable
{
    public final DriveService service;
    public final String fileId;

    @Override
    public final Object call()
            throws IOException
    {
        Object obj = service;
        String s = fileId;
        // try-with-resources closes both the reader and the media stream, even when reading
        // throws.
        try (InputStream in = ((DriveService) obj).drive.files().get(s)
                     .executeMediaAsInputStream();
             BufferedReader r = new BufferedReader(new InputStreamReader(in)))
        {
            StringBuilder b = new StringBuilder();
            String s1;
            // readLine strips line breaks, so lines are joined with no separator: content "a\nb"
            // comes back as "ab".
            while ((s1 = r.readLine()) != null)
            {
                b.append(s1);
            }
            obj = b.toString();
        }
        return obj;
    }

    public ReadFileTask(DriveService DrvSrvc, String fId)
    {
        service = DrvSrvc;
        fileId = fId;
    }
}
