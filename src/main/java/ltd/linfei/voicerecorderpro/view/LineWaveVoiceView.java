/*
 * Draws a static, mirrored bar waveform: forty rounded bars to the right of the view's center and
 * forty matching bars to the left, each bar's height taken from barValues. The constructor reads
 * colors, bar width, text size and refresh interval from styled attributes, then copies the fixed
 * height table into barValues. RefreshTask, when run on a thread while running is true, requests a
 * redraw every updateSpeed milliseconds through postInvalidate, which may be called off the UI
 * thread.
 */
package ltd.linfei.voicerecorderpro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


import ltd.linfei.voicerecorderpro.R;

public class LineWaveVoiceView extends View {

    public Paint paint = new Paint();

    public int color;
    public float barWidth;
    public float textSize;
    public int secondaryColor;
    public int updateSpeed;

    public ExecutorService executor = Executors.newCachedThreadPool();
    public RectF barRect = new RectF();
    public RectF barRect2 = new RectF();
    /**
     * Forty height units, one per mirrored bar pair; onDraw reads indices 0 to 39, so barValues
     * must hold at least forty entries.
     */
    public static final int[] barHeights = new int[]{
            7, 8, 9, 6,
            9, 6, 7, 7,
            9, 5, 7, 6,
            9, 8, 6, 10,
            9, 5, 9, 8,
            7, 6, 5, 6,
            5, 5, 5,
            5,
            7, 6, 7, 8,
            9, 5, 9, 8,
            7, 7, 8, 9
    };
    public List<Integer> barValues = new ArrayList<>();

    public boolean running = false;
    public Runnable refreshTask;

    public LineWaveVoiceView(Context context) {
        this(context, null);
    }

    public LineWaveVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineWaveVoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The index arguments of the get calls are positions in the R.styleable.LineWaveVoiceView
        // array, so they must follow its attribute order. The fallbacks are a 5 px bar width, a 42
        // px text size and a 100 ms interval.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LineWaveVoiceView);

        color = array.getColor(1, context.getColor(R.color.main_gray));
        barWidth = array.getDimension(2, 5);
        textSize = array.getDimension(4, 42);
        secondaryColor = array.getColor(3, context.getColor(R.color.main_gray));
        updateSpeed = array.getInteger(0, 100);
        //回收TypedArray对象
        array.recycle();
        //添加数据
        copyToList(barValues, barHeights);
        refreshTask = new RefreshTask();
    }

    /**
     * Clears the list first, so repeated calls replace its contents instead of appending.
     */
    public final void copyToList(List<Integer> list, int[] array) {
        list.clear();
        for (int i : array) {
            list.add(i);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        paint.setStrokeWidth(0);
        paint.setColor(secondaryColor);
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // Bars sit at odd multiples of barWidth from the center, with a one-barWidth gap between
        // them. Example: barWidth 5, i 0, value 7: the right bar spans centerX+5 to centerX+10 and
        // is 35 px tall, from centerY-17.5 to centerY+17.5; its mirror spans centerX-10 to
        // centerX-5.
        for (int i = 0; i < 40; i++) {
            barRect.left = centerX + (2 * i + 1) * barWidth;
            barRect.top = centerY - (barValues.get(i) * barWidth) / 2;
            barRect.right = centerX + (2 * i + 2) * barWidth;
            barRect.bottom = centerY + (barValues.get(i) * barWidth) / 2;
            barRect2.left = centerX - (2 * i + 2) * barWidth;
            barRect2.top = centerY - (barValues.get(i) * barWidth) / 2;
            barRect2.right = centerX - (2 * i + 1) * barWidth;
            barRect2.bottom = centerY + (barValues.get(i) * barWidth) / 2;
            canvas.drawRoundRect(barRect, 6, 6, paint);
            canvas.drawRoundRect(barRect2, 6, 6, paint);
        }
    }

    /**
     * The text argument is not read; the call only schedules a redraw.
     */
    public synchronized void setText(String text) {
        postInvalidate();
    }

    public class RefreshTask implements Runnable {
        @Override
        public void run() {
            // running is checked on each pass, so setting it false ends the loop after the current
            // sleep. An interrupt during the sleep is printed and the loop goes on.
            while (running) {
                try {
                    Thread.sleep(updateSpeed);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //更新界面
                postInvalidate();
            }
        }
    }

    /**
     * Takes effect at the next sleep of a running RefreshTask.
     */
    public void setUpdateSpeed(int updateSpeed) {
        this.updateSpeed = updateSpeed;
    }
}
