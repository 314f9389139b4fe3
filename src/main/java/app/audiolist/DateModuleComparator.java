/*
 * Sorts month groups newest first by their dates in milliseconds; one shared instance serves every
 * sort because it holds no state.
 */
package app.audiolist;

import java.util.Comparator;

import ltd.linfei.voicerecorderpro.module.DateModule;

public final class DateModuleComparator implements Comparator {
    public static final DateModuleComparator INSTANCE = new DateModuleComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        long time1 = ((DateModule) o1).getDate().getTime();
        long time2 = ((DateModule) o2).getDate().getTime();
        // Times 200 and 100 compare as positive, and the negation puts 200 first.
        return Long.compare(time1, time2) * -1;
    }
}
