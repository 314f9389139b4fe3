/*
 * Orders recordings by size and reads the owning fragment's sortOrder on every comparison.
 */
package app.audiolist;

import java.util.Comparator;

import ltd.linfei.voicerecorderpro.module.Audio;

public final class SizeComparator implements Comparator {
    public final FileListFragment fragment;

    public SizeComparator(FileListFragment fileListFragment) {
        super();
        this.fragment = fileListFragment;
    }

    /**
     * Both arguments must be Audio or the casts throw; sizes 100 and 40 give 1 when sortOrder is 1
     * and -1 otherwise.
     */
    public final int compare(Object first, Object second) {
        FileListFragment fileListFragment = this.fragment;
        Audio audio = (Audio)first;
        Audio audio1 = (Audio)second;
        // Sort order 1 keeps the natural order; any other value reverses it.
        return Long.compare(audio.getSize(), audio1.getSize()) * (fileListFragment.sortOrder != 1 ? -1 : 1);
    }
}
