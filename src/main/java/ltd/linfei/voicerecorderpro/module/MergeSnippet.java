/*
 * Describes one piece of audio to be merged: source name, format, path, size and total duration,
 * plus the range to take and reminder flags. Each constructor sets mergeStart and mergeEnd from
 * the merge flag. When merging, the range spans 0 to the full duration; otherwise both ends are
 * -1, meaning no range.
 */
package ltd.linfei.voicerecorderpro.module;

import java.io.Serializable;
import java.util.Date;

public class MergeSnippet implements Serializable {
    public boolean isMain;
    public long audioId;
    public String mergeName;
    public String mergeFormat;
    public String mergePath;
    public String mergeMarkersPath;
    public String mergeRMSPath;
    public boolean isRepeat;
    public long mergeTotalDuration;
    public long mergeStart;
    public long mergeEnd;
    public boolean isChecked;
    public boolean isPlayed;
    public boolean isDeleted;
    public boolean isPlaying;
    public Date addTime;
    public boolean isReminder;
    public boolean isReminded;
    public long remindTime;
    public int remindRepeat;

    public boolean isMerge;
    public long mergeSize;

    /**
     * Reads the Audio's public fields directly and also copies checked, played, deleted and
     * reminder state. The mergePathIsDirectory argument is not read.
     */
    @Deprecated
    public MergeSnippet(Audio audio, boolean isMergeSnippet, boolean mergePathIsDirectory) {
        mergeName = audio.getDisplayName();
        mergeFormat = audio.audioFormat;
        mergePath = audio.filePath;
        mergeSize = audio.fileSize;
        mergeTotalDuration = audio.audioDuration;
        addTime = new Date(audio.createdTime);
        this.isMerge = isMergeSnippet;
        isChecked = audio.getChecked();
        isPlayed = audio.isPlayed;
        isDeleted = audio.isDeleted;
        // A null audioId leaves this.audioId at 0 rather than unboxing null.
        if (audio.audioId != null) this.audioId = audio.audioId;
        isReminder = audio.isAlert;
        isReminded = audio.isAlertComplete;
        if (audio.alertTime != null) remindTime = audio.alertTime.getTime();
        remindRepeat = audio.isAlertStyle;
        isPlaying = audio.isPlaying == 1;
        if (isMergeSnippet) {
            mergeStart = 0;
            mergeEnd = mergeTotalDuration;
        } else {
            mergeStart = -1;
            mergeEnd = -1;
        }
        isMain = false;
    }
    /**
     * Uses the Audio getters and copies fewer fields: checked, played, reminder and playing flags
     * stay false and remindTime stays 0.
     */
    public MergeSnippet(Audio audio, boolean ismerge) {
        mergeName = audio.getName();
        mergeFormat = audio.getFormat();
        mergePath = audio.getPath();
        mergeSize = audio.getSize();
        mergeTotalDuration = audio.getDuration();
        addTime = new Date(audio.getCreated());
        this.isMerge = ismerge;
        this.audioId = audio.getId();
        // Tests the field assigned from ismerge just above, so it matches the argument.
        if (isMerge) {
            mergeStart = 0;
            mergeEnd = mergeTotalDuration;
        } else {
            mergeStart = -1;
            mergeEnd = -1;
        }
        isMain = false;
    }

    public MergeSnippet() {}
}
