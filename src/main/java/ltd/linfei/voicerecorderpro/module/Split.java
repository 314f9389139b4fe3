/*
 * A single cut point stored as both a frame and a duration of 25 units per frame, ordered by frame
 * ascending.
 */
package ltd.linfei.voicerecorderpro.module;

import android.view.View;

import java.io.Serializable;

public class Split implements Serializable, Comparable<Split>  {
    public long duration;
    public int frame;
    public View view;

    public Split(long duration) {
        this.duration = duration;
        // Truncates, so durations 1000 through 1024 all give frame 40.
        this.frame = (int)(duration / 25);
    }

    public Split(int frame) {
        this.frame = frame;
        this.duration = (long)frame * 25;
    }

    @Override
    public int compareTo(Split compareObjSplit) {
        int compareFrame = compareObjSplit.frame;
        //ascending order
        return this.frame - compareFrame;
    }
}
