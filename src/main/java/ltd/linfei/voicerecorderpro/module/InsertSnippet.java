/*
 * Records a paste of audio into a track: the pasted source (name, path, audio id and RMS path),
 * the selected range [insertStart, insertEnd] and the position it is pasted at. The snippet is
 * built in the constructor, so it is never null here. Both the constructor and
 * updateInsertDuration set the snippet to start at the paste position and keep the selected
 * length.
 */
package ltd.linfei.voicerecorderpro.module;

import java.io.Serializable;

public class InsertSnippet implements Serializable {
    /**
     * A fixed serialVersionUID keeps older serialized instances readable after compatible changes
     * to the class.
     */
    private static final long serialVersionUID = 4522375813492308859L;
    public String insertName;
    public String insertPath;
    public long insertDuration;
    public long insertStart;  // 开始粘贴位置
    public long insertEnd;  // 最终结束位置
    public long insertAudioId;
    public String insertRMSPath;
    public Snippet snippet;  // 片段剪切操作

    public InsertSnippet(long currentPosition, long insertStart, long insertEnd) {
        this.insertDuration = currentPosition;
        this.insertStart = insertStart;
        this.insertEnd = insertEnd;
        // For example, currentPosition 4000, insertStart 1000 and insertEnd 3000 give
        // Snippet(4000, 6000), a 2000-long span starting at the paste point.
        this.snippet = new Snippet(currentPosition, insertDuration + insertEnd - insertStart);
    }

    public void updateInsertDuration(long currentPosition) {
        this.insertDuration = currentPosition;
        // Moves the snippet to the new position while keeping its length, insertEnd - insertStart.
        snippet.update(insertDuration, insertDuration + insertEnd - insertStart);
    }

}
