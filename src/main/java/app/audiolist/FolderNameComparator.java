/*
 * Compares folder items by name, ascending when the fragment's sortOrder is 1 and descending for
 * any other value, read at each comparison.
 */
package app.audiolist;

import java.util.Comparator;

import ltd.linfei.voicerecorderpro.module.Folder;
import ltd.linfei.voicerecorderpro.module.ListItem;

public final class FolderNameComparator implements Comparator {
    public final FileListFragment mFragment;

    public FolderNameComparator(FileListFragment f) {
        mFragment = f;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        FileListFragment f = mFragment;
        // Both arguments must be Folder instances, or the cast throws ClassCastException.
        ListItem a = (Folder) o1;
        ListItem b = (Folder) o2;
        int result = a.getName().compareTo(b.getName());
        if (f.sortOrder != 1) result *= -1;
        return result;
    }
}
