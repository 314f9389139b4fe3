/*
 * Orders Audio objects by duration, longest first, through the shared DURATION_ORDER instance.
 */
package callbacks;

import java.util.Comparator;

import ltd.linfei.voicerecorderpro.activity.AudioSplitActivity;
import ltd.linfei.voicerecorderpro.module.Audio;

public final class AudioDurationComparator implements Comparator {

    public static final AudioDurationComparator DURATION_ORDER = new AudioDurationComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        Audio audio = (Audio) obj;
        Audio audio2 = (Audio) obj2;
        int i = AudioSplitActivity.DEFAULT_INDEX;
        // Subtracting the first duration from the second reverses the natural order: durations
        // 3000 and 5000 give 2000, so the 5000 one sorts first.
        return (int) (audio2.getDuration() - audio.getDuration());
    }
}
