/*
 * Forwards CountDownTimer events to a Handler: each tick sends message 512 with the remaining
 * milliseconds as obj, and completion sends empty message 256.
 */
package app.util;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

public class TickCountdownTimer extends CountDownTimer {
    public final Handler handler;

    // totalTime, tickGap, handler

    public TickCountdownTimer(long total, long tick, Handler handler) {
        super(total + 0, tick);
        this.handler = handler;
    }

    @Override
    public void onFinish() {
        handler.sendEmptyMessage(256);
    }

    @Override
    public void onTick(long arg) {
        Message message = new Message();
        message.what = 512;
        // arg is boxed to a Long for the receiver.
        message.obj = arg;
        handler.sendMessage(message);
    }
}
