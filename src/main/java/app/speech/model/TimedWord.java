package app.speech.model;

/**
 * One recognised word of a transcript: its text, start and end time in seconds, and position,
 * the offset of the word in the note's concatenated text.
 */
public class TimedWord implements java.io.Serializable {
    public String word;
    public float start;
    public float end;
    public int position;

    public TimedWord(String word, float start, float end) {
        this.word = word;
        this.start = start;
        this.end = end;
    }
}
