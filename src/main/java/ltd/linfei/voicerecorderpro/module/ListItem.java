/*
 * The base list entry for the recorder's list, holding one record's id, name, path, counters,
 * timestamps, size and UI flags (checked, dragging, moving). Subclasses are detected with
 * instanceof: isFolder/isAudio test the runtime type, and toFolder/toAudio cast to it. The
 * accessors are plain field reads and writes, with no checks. A second, deprecated block of flat
 * legacy fields is filled only by the deprecated copy constructor. It reads an Audio or Folder and
 * flattens its fields into that older layout, so it must be given an instance of one of those
 * types to fill anything beyond the defaults.
 */
package ltd.linfei.voicerecorderpro.module;

import java.io.Serializable;

public class ListItem implements Serializable {
    public long itemId;
    public String name;
    public String path;
    public String original;
    public int num;
    public long created;
    public long modified;
    public long deleted;
    public long size;
    public boolean dragging;
    public boolean moving;
    public int movingNum;
    public boolean wasted;
    public boolean checked ;

    /**
     * Writes zeros and false explicitly, although Java already defaults them, so a new item starts
     * with no id, no timestamps and size 0. The name, path and original stay null until set.
     */
    public ListItem() {
        itemId = 0;
        created = 0;
        modified = 0;
        deleted = 0;
        num = 0;
        size = 0;
        wasted = false;
        checked = false;
    }
    /**
     * Tests the runtime class and not the deprecated isFolder field below, which only the legacy
     * constructor writes.
     */
    public boolean isFolder() {
        return this instanceof Folder;
    }
    /**
     * Throws ClassCastException unless this is a Folder, so callers check isFolder() first;
     * toAudio() works the same way with isAudio().
     */
    public Folder toFolder() {
        return (Folder)this;
    }
    public boolean isAudio() {
        return this instanceof Audio;
    }
    public Audio toAudio() {
        return (Audio)this;
    }
    public boolean getChecked() {
        return checked;
    }
    public long getCreated() {
        return created;
    }
    public long getDeleted() {
        return deleted;
    }
    public long getId() {
        return itemId;
    }
    public long getModified() {
        return modified;
    }
    public int getMovingNum() {
        return movingNum;
    }
    public String getName() {
        return name;
    }
    public int getNum() {
        return num;
    }
    public String getOriginal() {
        return original;
    }
    public String getPath() {
        return path;
    }
    public long getSize() {
        return size;
    }
    public boolean getWasted() {
        return wasted;
    }
    public boolean isDragging() {
        return dragging;
    }
    public boolean isMoving() {
        return moving;
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    public void setCreated(long created) {
        this.created = created;
    }
    public void setDeleted(long deleted) {
        this.deleted = deleted;
    }
    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }
    public void setId(long id) {
        itemId = id;
    }
    public void setModified(long modified) {
        this.modified = modified;
    }
    public void setMoving(boolean moving) {
        this.moving = moving;
    }
    public void setMovingNum(int movingNum)  {
        this.movingNum = movingNum;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setNum(int num)  {
        this.num = num;
    }
    public void setOriginal(String original) {
        this.original = original;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public void setSize(long size) {
        this.size = size;
    }
    public void setWasted(boolean wasted) {
        this.wasted = wasted;
    }

    /**
     * Legacy flat fields below are written only by the deprecated constructor and are not read by
     * any accessor in this class.
     */
    @Deprecated
    public boolean isFolder;
    @Deprecated
    public long fileSizeBeforeUpdate;
    @Deprecated
    public String mergeName;
    @Deprecated
    public String mergeFormat;
    @Deprecated
    public String mergePath;
    @Deprecated
    public String mergeMarkersPath;
    @Deprecated
    public String mergeRMSPath;
    @Deprecated
    public boolean isRepeat;
    @Deprecated
    public long mergeTotalDuration;
    @Deprecated
    public long mergeSize;
    @Deprecated
    public long addTime;
    @Deprecated
    public long deleteTime;
    @Deprecated
    public boolean isMerge;
    @Deprecated
    public boolean isChecked;
    @Deprecated
    public boolean isPlayed;
    @Deprecated
    public boolean isDeleted;
    @Deprecated
    public long audioId;
    @Deprecated
    public boolean isReminder;
    @Deprecated
    public boolean isReminded;
    @Deprecated
    public long remindTime;
    @Deprecated
    public int remindRepeat;
    @Deprecated
    public boolean isPlaying;
    @Deprecated
    public long mergeStart;
    @Deprecated
    public long mergeEnd;
    @Deprecated
    public boolean isMain;
    @Deprecated
    public int audioNumber;

    /**
     * Copies an Audio or a Folder into the legacy fields; any other subtype leaves only the
     * defaults set at the top. The isMerge flag decides whether a playback range is filled in.
     */
    @Deprecated
    public ListItem(ListItem listItem, boolean isMerge) {
        num = 0;
        size = 0;
        wasted = false;
        checked = false;
        if (listItem.isAudio()) {
            isFolder = false;
            Audio audio = listItem.toAudio();
            // audioId is a boxed Long here; the null check avoids an unboxing NullPointerException
            // and leaves itemId at 0.
            if (audio.audioId != null) itemId = audio.audioId;
            fileSizeBeforeUpdate = audio.fileSize;
            mergeName = audio.getDisplayName();
            mergeFormat = audio.audioFormat;
            mergePath = audio.filePath;
            mergeSize = audio.fileSize;
            mergeTotalDuration = audio.audioDuration;
            addTime = audio.createdTime;
            deleteTime = audio.deletedTime;
            this.isMerge = isMerge;
            isChecked = audio.getChecked();
            isPlayed = audio.isPlayed;
            // Deleted state is derived from the timestamp: any deletedTime above 0 counts as
            // deleted.
            isDeleted = audio.deletedTime > 0;
            if (audio.audioId != null) this.audioId = audio.audioId;
            isReminder = audio.isAlert;
            isReminded = audio.isAlertComplete;
            // Without an alert time, remindTime keeps its default of 0.
            if (audio.alertTime != null) remindTime = audio.alertTime.getTime();
            remindRepeat = audio.isAlertStyle;
            // The source stores playing state as an int, and only the value 1 maps to true.
            isPlaying = audio.isPlaying == 1;
            // A merge covers the whole recording, e.g. duration 90000 gives range 0 to 90000; -1
            // in both ends marks no range.
            if (isMerge) {
                mergeStart = 0;
                mergeEnd = mergeTotalDuration;
            } else {
                mergeStart = -1;
                mergeEnd = -1;
            }
            isMain = false;
        } else if (listItem.isFolder()) {
            isFolder = true;
            Folder folder = listItem.toFolder();
            itemId = folder.folderId;
            mergeName = folder.folderName;
            mergePath = folder.folderPath;
            audioNumber = folder.fileNum;
            mergeSize = folder.folderSize;
            addTime = folder.createdTime;
            deleteTime = folder.deletedTime;
            isDeleted = deleteTime > 0;
            isChecked = folder.getChecked();
        }
    }
}
