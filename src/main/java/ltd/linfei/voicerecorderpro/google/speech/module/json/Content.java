/*
 * One timed piece of a speaker's text, with a type tag, begin and end times, and marker ranges
 * within the text.
 */
package ltd.linfei.voicerecorderpro.google.speech.module.json;

import java.util.List;

public class Content {

    public String type;
    public String text;
    public long beginTime;
    public long endTime;
    public List<Marker> marker;

    /**
     * Keeps the caller's marker list by reference, so later changes to that list show here.
     */
    public Content(String type, String text, long beginTime, long endTime, List<Marker> marker) {
        this.type = type;
        this.text = text;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.marker = marker;
    }
}
