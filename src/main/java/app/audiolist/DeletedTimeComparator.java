/*
 * Orders recordings by deletion time and reads the owning fragment's sortOrder on every
 * comparison.
 */
package app.audiolist;

import java.util.Comparator;

import ltd.linfei.voicerecorderpro.module.Audio;

public final class DeletedTimeComparator implements Comparator {
    public final FileListFragment fragment;

    public DeletedTimeComparator(FileListFragment fileListFragment) {
        super();
        this.fragment = fileListFragment;
    }

    /**
     * Both arguments must be Audio or the casts throw; with sortOrder 2, deleted values 5 and 9
     * give Long.compare -1, which flips to 1.
     */
    public final int compare(Object first, Object second) {
        FileListFragment fileListFragment = this.fragment;
        Audio audio = (Audio)first;
        Audio audio1 = (Audio)second;
        // Sort order 1 keeps the natural order; any other value reverses it.
        return Long.compare(audio.getDeleted(), audio1.getDeleted()) * (fileListFragment.sortOrder != 1 ? -1 : 1);
    }
}
