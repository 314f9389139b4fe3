/*
 * Compares audio list items by name, reading the fragment's sortOrder at each comparison so a sort
 * reflects the current direction.
 */
package app.audiolist;

import java.util.Comparator;

import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.ListItem;

public final class AudioNameComparator implements Comparator {
    public final FileListFragment mFragment;

    public AudioNameComparator(FileListFragment f) {
        mFragment = f;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        FileListFragment f = mFragment;
        ListItem a = (Audio) o1;
        ListItem b = (Audio) o2;
        int result = a.getName().compareTo(b.getName());
        // A sortOrder of 1 keeps the compareTo result and any other value negates it, so when "a"
        // is compared with "b" the negative result turns positive and "b" sorts first.
        if (f.sortOrder != 1) result *= -1;
        return result;
    }
}
