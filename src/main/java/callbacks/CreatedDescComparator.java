/*
 * Orders Audio items newest first by creation time. The shared INSTANCE holds no state, so it can
 * be reused.
 */
package callbacks;

import java.util.Comparator;

import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.ListItem;

public final class CreatedDescComparator implements Comparator {
    public static final CreatedDescComparator INSTANCE = new CreatedDescComparator();

    @Override
    public final int compare(Object first, Object second) {
        ListItem left = (Audio) first;
        ListItem right = (Audio) second;
        // Negating the ascending comparison puts larger created values first, e.g. 200 before 100;
        // equal times give 0.
        return Long.compare(left.getCreated(), right.getCreated()) * -1;
    }
}
