package app.audiolist;

import java.util.Comparator;

import ltd.linfei.voicerecorderpro.module.Folder;

/**
 * Orders folders by the number of recordings they hold. sortOrder is read on every call, so a change takes effect at the next sort.
 */
public final class FolderCountComparator implements Comparator {

    public final FileListFragment fragment;

    public FolderCountComparator(FileListFragment fileListFragment) {
        this.fragment = fileListFragment;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Casting means any other element type throws ClassCastException.
        Folder item = (Folder) obj;
        Folder item1 = (Folder) obj2;
        // sortOrder 1 keeps ascending order, any other value reverses it
        return Long.compare(item.getNum(), item1.getNum()) * (fragment.sortOrder != 1 ? -1 : 1);
    }
}
