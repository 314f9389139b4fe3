/*
 * Accepts an item exactly when its name contains the keyword as a case-sensitive substring;
 * anything that is not an Audio fails the cast with ClassCastException.
 */
package app.audiolist;

import java.util.function.Predicate;

import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.ListItem;

public final class AudioNameFilter implements Predicate {

    public final String keyword;

    public AudioNameFilter(String str) {
        this.keyword = str;
    }

    @Override
    public final boolean test(Object obj) {
        String keyword = this.keyword;
        ListItem item = (Audio) obj;
        return item.getName().contains(keyword);
    }
}
