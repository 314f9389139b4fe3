/*
 * Top-level transcript document: a type tag, a version string and the list of speaker bodies in
 * order.
 */
package ltd.linfei.voicerecorderpro.google.speech.module.json;

import java.util.List;

public class Transcript {

    public String type;
    public String version;
    public List<Body> body;

    public Transcript(String type, String version, List<Body> body) {
        this.type = type;
        this.version = version;
        this.body = body;
    }
}
