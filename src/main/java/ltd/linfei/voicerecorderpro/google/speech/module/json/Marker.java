/*
 * A range inside content text, given as a start location and a length.
 */
package ltd.linfei.voicerecorderpro.google.speech.module.json;

public class Marker {

    public int location;
    public int length;

    public Marker(int location, int length) {
        this.location = location;
        this.length = length;
    }
}
