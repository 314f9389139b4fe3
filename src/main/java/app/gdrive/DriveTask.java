/*
 * Runs one of two jobs on a worker thread, chosen by mode. Mode 0 treats payload as a DriveService
 * and creates a text/plain file in appDataFolder, returning the new file's id. Any other mode
 * treats payload as an AudioSnippetViewHolder: it reloads markList from the waveform file at arg,
 * stores the reader's maxAmplitude in dragOffset, and returns null.
 */
package app.gdrive;

import android.text.TextUtils;

import com.google.api.services.drive.model.File;

import java.io.IOException;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Callable;

import app.util.AppConstants;
import app.util.WaveformWriter;
import app.dialog.AudioSnippetViewHolder;

public final class DriveTask implements Callable
{
    public final int mode;
    public final Object payload;
    public final String arg;

    /**
     * payload and arg change meaning with mode: the service and file name for 0, and the dialog
     * and waveform path otherwise.
     */
    public DriveTask(Object payload, String arg, int mode)
    {
        this.mode = mode;
        this.payload = payload;
        this.arg = arg;
    }

    @Override
    public final Object call() throws IOException
    {
        switch (mode)
        {
            default:
                AudioSnippetViewHolder dialog = (AudioSnippetViewHolder) payload;
                String path = arg;
                Objects.requireNonNull(dialog);

                long startTime = System.currentTimeMillis();
                WaveformWriter reader = new WaveformWriter();
                // Clearing first makes markList hold only the values just read, not old ones with
                // the new ones appended.
                dialog.markList.clear();
                dialog.markList.addAll(reader.readWaveform(path));
                String.format("读取rms个数：%s", dialog.markList.size());
                int flag = AppConstants.flag;
                dialog.dragOffset = reader.maxAmplitude;
                String.format("读取rms耗时：%sms", System.currentTimeMillis() - startTime);
                return null;
            case 0:
                DriveService service = (DriveService) payload;
                String name = arg;
                Objects.requireNonNull(service);
                File fileMetadata = new File()
                        .setParents(Collections.singletonList("appDataFolder"))
                        .setMimeType("text/plain")
                        .setName(TextUtils.isEmpty(name)
                                ? "My_New_File" : name);
                File file = service.drive.files().create(fileMetadata)
                        .execute();
                // A null response gives a null id instead of an exception; Drive errors surface as
                // the declared IOException.
                return file != null ? file.getId() : null;
        }
    }
}
