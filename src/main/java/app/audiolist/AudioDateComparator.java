package app.audiolist;

import java.util.Comparator;

import ltd.linfei.voicerecorderpro.module.Audio;

/**
 * Orders recordings by creation time. sortOrder is read on every call, so a change takes effect at the next sort.
 */
public final class AudioDateComparator implements Comparator {

    public final FileListFragment fragment;

    public AudioDateComparator(FileListFragment fileListFragment) {
        this.fragment = fileListFragment;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Casting means any other element type throws ClassCastException.
        Audio item = (Audio) obj;
        Audio item1 = (Audio) obj2;
        // sortOrder 1 keeps ascending order, any other value reverses it
        return Long.compare(item.getCreated(), item1.getCreated()) * (fragment.sortOrder != 1 ? -1 : 1);
    }
}
