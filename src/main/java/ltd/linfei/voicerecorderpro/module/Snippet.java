/*
 * A selected range of audio held twice over: as start and end frames and as start and end
 * durations at 25 units per frame. Each constructor and update overload takes one form and derives
 * the other, so both stay consistent. compareTo sorts snippets by start frame.
 */
package ltd.linfei.voicerecorderpro.module;

import android.view.View;

import java.io.Serializable;

public class Snippet implements Serializable, Comparable<Snippet> {
    private static final long serialVersionUID = 4522375813492308859L;

    public long startDuration;
    public int startFrame;
    public long endDuration;
    public int endFrame;
    public String path;
    public View view;

    public Snippet(int startFrame, int endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startDuration = (long)startFrame * 25;
        this.endDuration = (long)endFrame * 25;
    }

    public Snippet(long startDuration, long endDuration) {
        this.startDuration = startDuration;
        this.endDuration = endDuration;
        // Integer division truncates, e.g. 1030 gives frame 41, which maps back to 1025, so a
        // round trip can lose up to 24 units.
        this.startFrame = (int)(startDuration / 25);
        this.endFrame = (int)(endDuration / 25);
    }

    public void update(int startFrame, int endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startDuration = (long)startFrame * 25;
        this.endDuration = (long)endFrame * 25;
    }

    /**
     * Negative when this snippet starts at an earlier frame, giving ascending order by start when
     * sorted.
     */
    @Override
    public int compareTo(Snippet compareObject) {
        //ascending order
        return this.startFrame - compareObject.startFrame;
    }

    public void update(long startDuration, long endDuration) {
        this.startDuration = startDuration;
        this.endDuration = endDuration;
        this.startFrame = (int)(startDuration / 25);
        this.endFrame = (int)(endDuration / 25);
    }
}
