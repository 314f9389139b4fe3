/*
 * Passes waveform decoding results on to the callback of the ConvertHandler that started the
 * decoding, for messages 41 and 37 only.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ltd.linfei.voicerecorderpro.module.Audio;

import app.util.UnitUtils;

public class ResultHandler extends Handler {
    public final ConvertHandler convertHandler;

    public ResultHandler(ConvertHandler convertHandler, Looper main) {
        super(main);
        this.convertHandler = convertHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 41) {
            Audio audio = (Audio) msg.obj;
            Handler callback = convertHandler.callback;
            if (UnitUtils.isNotNull(callback)) {
                // A new Message is built because the received one is still in use during
                // handleMessage and is recycled afterwards, so it cannot be sent again.
                Message message = new Message();
                message.what = 41;
                message.obj = audio;
                convertHandler.callback.sendMessage(message);
            }
        } else if (msg.what == 37) {
            Message message = new Message();
            message.what = 37;
            message.obj = msg.obj;
            convertHandler.callback.sendMessage(message);
        }
    }

}
