/*
 * Stores a named marker on an audio's timeline, with its position kept both as a frame index and
 * as a duration of 25 units per frame.
 */
package ltd.linfei.voicerecorderpro.module;

import android.view.View;

import java.io.Serializable;
import java.util.Date;

public class Marker implements Serializable {

    private static final long serialVersionUID = -8278965224668285106L;

    public long duration;
    public long audioId;
    public Long markerId;
    public String name;
    public Date addTime;
    public int frame;
    public View view;

    public Marker(long audioId, int frame, String markerName) {
        // The creation time doubles as the id, and addTime is set from the same instant.
        markerId = System.currentTimeMillis();
        this.audioId = audioId;
        this.duration = (long)frame * 25;
        this.name = markerName;
        this.addTime = new Date(markerId);
        this.frame = frame;
    }

    /**
     * Leaves markerId and addTime null and frame at 0, so only duration and name are valid.
     */
    public Marker(long duration, String name){
        this.duration = duration;
        this.name = name;
    }
}
