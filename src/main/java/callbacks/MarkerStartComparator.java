/*
 * Singleton comparator that orders TMarker objects by ascending start value.
 */
package callbacks;

import java.util.Comparator;

import ltd.linfei.voicerecorderpro.activity.TranscriptionActivity;
import ltd.linfei.voicerecorderpro.google.speech.module.plist.TMarker;

public final class MarkerStartComparator implements Comparator {

    public static final MarkerStartComparator instance = new MarkerStartComparator();

    @Override
    public final int compare(Object first, Object second) {
        TMarker marker = (TMarker) first;
        TMarker otherMarker = (TMarker) second;
        int d = TranscriptionActivity.DEFAULT_INDEX;
        // Integer.compare avoids the overflow a subtraction could hit; comparing start 500 with
        // 1200 gives a negative result, so the 500 marker comes first.
        return Integer.compare(marker.start, otherMarker.start);
    }

}
