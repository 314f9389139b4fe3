/*
 * Draws three equal bars split by gaps of the same width, with heights taken from the clock while
 * playing is set. Each onDraw works out the heights from uptime alone, so the moving bars only
 * need something, here the animation task run on executor, to keep redrawing the view.
 */
package ltd.linfei.voicerecorderpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callbacks.ScrollOrAnimateRunnable;

/**
 * Small "now playing" bars. While playing is true, animationTask (run on executor) redraws the
 * icon every 100 ms and the bars move; otherwise they stand still.
 */
public class PlayingIcon extends View {
    public volatile boolean playing = false;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Runnable animationTask = new ScrollOrAnimateRunnable(this, 1);
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PlayingIcon(Context context) {
        this(context, null);
    }

    public PlayingIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF9800);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int bars = 3;
        // Three bars and two gaps make five equal slots: a 50 px wide view gives width 10 and bars
        // at left 0, 20 and 40.
        float width = getWidth() / (bars * 2f - 1);
        // Stopped bars all sit at 30% of the height.
        long phase = playing ? SystemClock.uptimeMillis() / 100 : 0;
        for (int i = 0; i < bars; i++) {
            // The phase steps every 100 ms through 7 levels, and each bar is 3 steps ahead of the
            // one before it. Step s gives 0.3 + 0.7·s/6: phase 10 puts bar 1 at step (10+3)%7 = 6,
            // the full height.
            float level = playing ? 0.3f + 0.7f * (((phase + i * 3) % 7) / 6f) : 0.3f;
            float left = i * width * 2;
            canvas.drawRect(left, getHeight() * (1 - level), left + width, getHeight(), paint);
        }
    }
}
