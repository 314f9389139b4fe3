/*
 * Main-looper handler for each stream timer. Message 256 calls stop(false), which flags a user
 * interrupt so that the feed loop aborts the current stream and a new one is opened.
 */
package floatingwindow;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Objects;

public class SessionHandler extends Handler {
    public final SpeechSession session;

    public SessionHandler(SpeechSession session, Looper looper) {
        super(looper);
        this.session = session;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 512 -> {
                Objects.toString(msg.obj);
            }
            case 256 -> {
                this.session.stop(false);
            }
        }
    }
}
