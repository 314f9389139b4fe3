/*
 * Holds one speaker's part of a transcript: speaker id, name, icon and their ordered timed content
 * pieces.
 */
package ltd.linfei.voicerecorderpro.google.speech.module.json;

import java.util.ArrayList;
import java.util.List;

public class Body {

    public String speakerId;
    public String speaker;
    public String icon;
    public List<Content> content;

    /**
     * Starts with empty strings and an empty list rather than nulls.
     */
    public Body() {
        speakerId = "";
        speaker = "";
        icon = "";
        content = new ArrayList<>();
    }
}
