package app.audiolist;

import java.util.Comparator;

import ltd.linfei.voicerecorderpro.module.Audio;

/**
 * Orders recordings by duration. sortOrder is read on every call, so a change takes effect at the next sort.
 */
public final class AudioDurationComparator implements Comparator {

    public final FileListFragment fragment;

    public AudioDurationComparator(FileListFragment fileListFragment) {
        this.fragment = fileListFragment;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Casting means any other element type throws ClassCastException.
        Audio item = (Audio) obj;
        Audio item1 = (Audio) obj2;
        // sortOrder 1 keeps ascending order, any other value reverses it
        return Long.compare(item.getDuration(), item1.getDuration()) * (fragment.sortOrder != 1 ? -1 : 1);
    }
}
