/*
 * Draws progress as a ring, a clockwise arc and a centred percentage, all worked out in onDraw
 * from max and progress. The setters clamp their values and call postInvalidate, so they may be
 * called off the main thread. Set max before progress, since progress is clamped against the max
 * that is current at that moment.
 */
package ltd.linfei.voicerecorderpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress: a grey ring with a red arc covering progress/max of it (nothing while max is
 * 0) and the percentage in the middle.
 */
public class RoundProgressBar extends View {
    public int max = 0;
    public int progress = 0;
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both strokes are 6 dp wide, converted to pixels for the screen density.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0xFFE0E0E0);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(0xFFE53935);
        textPaint.setColor(0xFF212121);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        // A negative max becomes 0, which onDraw shows as 0% with no arc.
        this.max = Math.max(0, max);
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        // Clamped to 0..max: with max 100, setProgress(150) stores 100, and while max is still 0
        // every progress stores 0.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the oval by half the stroke keeps the ring inside the view's bounds instead of
        // clipped at the edges.
        float half = ringPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Integer percent: progress 1 of 3 gives 33, so the arc sweeps 118.8°, not 120°.
        int percent = max > 0 ? progress * 100 / max : 0;
        // The start angle -90 puts the arc's start at the top, and it sweeps clockwise.
        canvas.drawArc(oval, -90, 360f * percent / 100f, false, arcPaint);
        // Subtracting half of descent plus ascent moves the baseline so that the text is centred
        // vertically, not sitting on the midline.
        canvas.drawText(percent + "%", getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
