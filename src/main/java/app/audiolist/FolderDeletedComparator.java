/*
 * Orders folders by deleted value the same way, with sortOrder read at each comparison. For
 * deleted values 5 and 9, sortOrder 1 yields -1 and the smaller sorts first; sortOrder 2 yields 1
 * and reverses that.
 */
package app.audiolist;

import java.util.Comparator;

import ltd.linfei.voicerecorderpro.module.Folder;
import ltd.linfei.voicerecorderpro.module.ListItem;

public final class FolderDeletedComparator implements Comparator {

    public final FileListFragment fragment;

    public FolderDeletedComparator(FileListFragment fileListFragment) {
        this.fragment = fileListFragment;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        FileListFragment fragment = this.fragment;
        ListItem item = (Folder) obj;
        ListItem item1 = (Folder) obj2;
        // sortOrder 1 keeps ascending order, any other value reverses it
        return Long.compare(item.getDeleted(), item1.getDeleted()) * (fragment.sortOrder != 1 ? -1 : 1);
    }
}
