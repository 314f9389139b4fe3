/*
 * Completes an A-B loop jump. Once it is installed as the activity's pendingHandler, a message
 * with what 537 seeks to the snippet's startFrame; every other message is ignored.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在 Loop 为 AB 时，seek 到片段的开始位置
 */
public class SnippetSeekHandler extends Handler {
    public final SnippetLoopHandler loopHandler;

    public SnippetSeekHandler(SnippetLoopHandler snippetLoopHandler, Looper looper) {
        super(looper);
        this.loopHandler = snippetLoopHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 537 -> {
                loopHandler.activity.seekToFrame(loopHandler.snippet.startFrame, true);
            }
        }
    }
}
