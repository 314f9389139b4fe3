/*
 * Directory picker host that only keeps a reference to the FilePickerActivity it was created with.
 */
package callbacks;

import app.dialog.FilePickerDirDialog;
import ltd.linfei.voicerecorderpro.activity.FilePickerActivity;

public class FilePickerListener implements FilePickerDirDialog.DirPickerHost {

    public final FilePickerActivity activity;

    public FilePickerListener(FilePickerActivity activity) {
        this.activity = activity;
    }

}
