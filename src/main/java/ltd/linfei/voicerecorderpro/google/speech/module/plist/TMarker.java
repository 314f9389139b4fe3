/*
 * A start/end range that sorts by its start value, ascending, and can be serialized.
 */
package ltd.linfei.voicerecorderpro.google.speech.module.plist;

import java.io.Serializable;

public class TMarker implements Comparable<TMarker>, Serializable {

    public int start;
    public int end;

    public TMarker(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Orders by start only, so two markers with equal start compare as equal whatever their end.
     */
    @Override
    public int compareTo(TMarker o) {
        return (this.start - o.start);
    }
}
