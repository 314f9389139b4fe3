/*
 * A list item for a folder, holding child folders and Audio entries. Both lists stay null until a
 * caller assigns them. A new Folder is marked as new until setNew changes it. The deprecated
 * path-based constructor takes the name and modification time from the file system at construction
 * time.
 */
package ltd.linfei.voicerecorderpro.module;

import java.io.File;
import java.util.List;

public class Folder extends ListItem {
    @Deprecated
    public long folderId;
    @Deprecated
    public String origPath;
    @Deprecated
    public String folderName;
    @Deprecated
    public String folderPath;
    public List<Folder> folders = null;
    public List<Audio> audios = null;
    @Deprecated
    public long createdTime;
    @Deprecated
    public long modifiedTime;
    @Deprecated
    public long deletedTime;

    public Folder() {
    }

    public List<Audio> getAudios() {
        return audios;
    }

    public List<Folder> getFolders() {
        return folders;
    }

    private boolean isNew = true;

    /**
     * Defaults to true for every new instance; nothing in this class clears the flag except
     * setNew.
     */
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }


    @Deprecated
    public int fileNum = 0;
    @Deprecated
    public long folderSize = 0;

    @Deprecated
    public Folder(String folderPath) {
        this.folderPath = folderPath;
        // If the path does not exist, File.lastModified returns 0, so modifiedTime is 0 rather
        // than an error. folderId and the other fields keep their defaults.
        File file = new File(folderPath);
        this.folderName = file.getName();
        this.modifiedTime = file.lastModified();
    }

}
