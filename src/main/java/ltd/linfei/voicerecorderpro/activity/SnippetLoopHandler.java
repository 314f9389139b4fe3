/*
 * Watches the playhead during an A-B loop. When a message arrives while the player is playing and
 * currentFrame lies outside the snippet, it installs a SnippetSeekHandler as pendingHandler and
 * pauses the player. The jump back to the start is left to that handler.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.audio.state.PlayState;

import ltd.linfei.voicerecorderpro.module.Snippet;

/**
 * 在 Loop 为 AB 时，判断播放进度，是否需要seek到开始位置
 */
public class SnippetLoopHandler extends Handler {
    public final Snippet snippet;
    public final BaseTranscriptPlayerControllerActivity activity;

    public SnippetLoopHandler(BaseTranscriptPlayerControllerActivity activity, Looper looper, Snippet snippet) {
        super(looper);
        this.activity = activity;
        this.snippet = snippet;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Frames equal to startFrame or endFrame count as inside the snippet.
        if (activity.currentFrame > snippet.endFrame || activity.currentFrame < snippet.startFrame) {
            if (activity.playerController.getPlayState() != PlayState.PLAYING) {
                return;
            }
            activity.pendingHandler = new SnippetSeekHandler(this, Looper.getMainLooper());
            activity.playerController.pause();
        }
    }
}
