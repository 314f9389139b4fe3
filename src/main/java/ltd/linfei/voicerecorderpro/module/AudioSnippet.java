/*
 * Describes one audio piece in an editing operation: its file, its format and size, and the time
 * range [start, end] used within it. An instance built from an Audio starts by covering the whole
 * recording, from 0 to its duration. The snippet field must be assigned before either update
 * method is called, or they throw a NullPointerException. updateInsert moves the snippet so that
 * it keeps the selected length but starts at the paste position.
 */
package ltd.linfei.voicerecorderpro.module;

import java.io.Serializable;

public class AudioSnippet implements Serializable {
    public String name;
    public String path;
    public String format;
    public long size;  // bytes
    public int volume;
    public long duration;
    public long start;
    public long end;
    public boolean main;
    public String rms;
    public boolean repeat;
    public Snippet snippet;  // 片段剪切操作
    public long insert;  // 粘贴操作

    public AudioSnippet() {
    }

    public AudioSnippet(Audio audio) {
        this.name = audio.audioName;
        this.format = audio.audioFormat;
        this.path = audio.filePath;
        this.size = audio.fileSize;
        this.duration = audio.audioDuration;
        this.start = 0;
        // The range starts as the full recording, so end - start equals the duration until a
        // caller narrows it.
        this.end = duration;
        this.main = false;
    }

    /**
     * The snippet keeps the selection's length and starts at the insert point; for example start
     * 2000, end 5000 and insert 10000 give update(10000, 13000).
     */
    public void updateInsert(long insert) {
        this.insert = insert;
        snippet.update(insert, insert + end - start);
    }

    /**
     * Only the snippet is changed; this object's own start and end fields are left as they were.
     */
    public void updateSnippet(long start, long end) {
        snippet.update(start, end);
    }

}
