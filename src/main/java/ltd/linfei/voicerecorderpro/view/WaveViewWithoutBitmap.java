/*
 * Draws an audio waveform as two filled, mirrored paths around a baseline shifted by
 * offsetX/offsetY, adds orange marker lines with text tags, and reports layout and resize events
 * to a listener. Callers set it up with initWave, setXStep and setWaveData. setWaveData and the
 * zoom methods run resampleWaveYs, which scales sourceYs into waveYs and thins them when zoomed
 * out. buildWavePath then turns a range of waveYs into the two paths that onDraw fills. The state
 * field holds one pending event: the first layout or setWaveSize sets it, and the next draw fires
 * the matching callback and clears it.
 */
package ltd.linfei.voicerecorderpro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Marker;

import app.util.ScreenUtils;
import app.util.UiUtils;
import app.util.UnitUtils;

public class WaveViewWithoutBitmap extends View {
    public WaveViewStateListener waveViewStateListener;
    /**
     * Marker tag side in pixels; onDraw derives the text size, padding and tag width from a third
     * of it.
     */
    public static final int TAG_SIZE = UnitUtils.dpToPx(21);
    /**
     * Read once when the class loads; zoomBy adds it to the view width, and the first draw puts
     * screenMiddleLineX at half of it.
     */
    public static final int SCREEN_WIDTH = ScreenUtils.getScreenWidth();
    public float xStep;
    public Paint paint = null;
    public float offsetX = 0;
    public float offsetY = 0;
    public float lastPosition = 0.0f;
    public int screenMiddleLineX = 0;
    public int state = WaveViewWithoutBitmap.SCREEN_MIDDLE_LINE_STATE;
    public final Context context;
    public final List<Marker> markers = new ArrayList<>();
    public int viewWidth = 0;
    public int viewHeight = 0;
    public int baseWidth = 0;
    /**
     * Amplitudes as drawn: sourceYs divided by scaleRatio, possibly thinned by resampleWaveYs and
     * later shrunk by rescaleToWidth.
     */
    public final List<Float> waveYs = new ArrayList<>();
    /**
     * Unscaled amplitudes from the last setWaveData, kept so that each zoom can resample from the
     * full data.
     */
    public final List<Float> sourceYs = new ArrayList<>();
    public float totalDuration = 0.0f;
    public boolean autoScale = true;
    public float baseDrawWidth = 0;
    public float baseHeight = 0.0f;
    /**
     * Holds whichever ratio was set last: totalDuration / baseHeight from resampleWaveYs, or the
     * shrink factor baseDrawWidth / x from rescaleToWidth.
     */
    public float scaleRatio = 1f;
    public float scaleFactor = 1f;
    public Path topPath;
    public Path bottomPath;

    public WaveViewWithoutBitmap(Context context) {
        this(context, null);
    }

    public WaveViewWithoutBitmap(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveViewWithoutBitmap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        getViewWidthAndHeight();
    }

    /**
     * The layout listener removes itself before anything else, so it runs on the first global
     * layout only, and it fills the size only if neither dimension was set yet.
     */
    private void getViewWidthAndHeight() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                boolean viewWidthNotSet = viewWidth == 0;
                boolean viewHeightNotSet = viewHeight == 0;
                boolean hajat = viewWidthNotSet && viewHeightNotSet;
                if (!hajat) {
                    return;
                }
                viewWidth = getMeasuredWidth();
                viewHeight = getMeasuredHeight();
                // A zero width becomes 1 and is pushed to the layout, because onDraw fires the
                // pending callback only when the measured width it reads is above 0.
                if (viewWidth == 0) {
                    viewWidth = 1;
                    UiUtils.setViewSize(WaveViewWithoutBitmap.this, viewWidth, viewHeight);
                }
                state = WaveViewWithoutBitmap.BITMAP_DRAWN;
            }
        });

    }
    /**
     * The amplitude divisor is recomputed from totalDuration / baseHeight on every call. When
     * zoomed out with autoScale, samples are thinned, not squeezed, so buildWavePath can keep its
     * step at xStep.
     */
    public final void resampleWaveYs(){
        scaleRatio = totalDuration / baseHeight;
        if (scaleFactor < 1f && autoScale){
            waveYs.clear();
            // Step is 1 / scaleFactor, rounded to the nearest index. For example, scaleFactor 0.4
            // gives a step of 2.5, so i = 0, 2.5, 5, 7.5 picks indices 0, 3, 5, 8. Each kept value
            // is floored at 0.5 so that silence still shows.
            for (double i = 0; i < sourceYs.size(); i+=(1f / scaleFactor)) {
                int index = (int)( i + 0.5);
                if (index < sourceYs.size()){
                    float sourceY = Math.max(sourceYs.get(index) / scaleRatio, 0.5f);
                    waveYs.add(sourceY);
                }
            }
        }else{
            // Rebuilds only when waveYs is shorter than the source, as after thinning or the clear
            // in setWaveData. A full list is left alone, keeping any shrink that rescaleToWidth
            // applied.
            if (waveYs.size() < sourceYs.size()){
                waveYs.clear();
                for (float sourceY : sourceYs) {
                    waveYs.add(sourceY / scaleRatio);
                }
            }
        }
    }

    /**
     * Zoom is relative (the factor multiplies), and the new width adds one screen width to the
     * scaled base width, unlike setScaleWave.
     */
    public void zoomBy(float ratio) {
        scaleFactor *= ratio;
        viewWidth = SCREEN_WIDTH + (int) (baseWidth * scaleFactor);
        UiUtils.setViewSize(this, viewWidth, viewHeight);
        resampleWaveYs();
    }

    /**
     * The first call records x as the reference width. A larger x shrinks every waveY and both
     * paths vertically by baseDrawWidth / x and returns baseHeight. Otherwise the result scales
     * baseHeight linearly: with reference 100 and x 50, it returns baseHeight / 2. Returns 0 when
     * there is no data.
     */
    public final float rescaleToWidth(float x) {
        if (waveYs.isEmpty()) return 0f;
        if (baseDrawWidth == 0) baseDrawWidth = x;
        if (x > baseDrawWidth){
            scaleRatio = baseDrawWidth / x;
            for (int i = 0; i < waveYs.size(); i++) {
                waveYs.set(i, waveYs.get(i) * scaleRatio);
            }
            Matrix matrix = new Matrix();
            matrix.postScale(1f,scaleRatio);
            if (topPath != null && bottomPath != null) {
                topPath.transform(matrix);
                bottomPath.transform(matrix);
            }
            baseDrawWidth = x;
            return baseHeight;
        }
        return baseHeight * (x / baseDrawWidth);
    }

    /**
     * Needs the paths from initWave. stopIndex is clamped to waveYs size, and with no data both
     * paths are left as a bare moveTo.
     */
    public void buildWavePath(float startX, int startIndex, int stopIndex) {
        if (stopIndex > waveYs.size()){
            stopIndex = waveYs.size();
        }
        topPath.reset();
        bottomPath.reset();
        topPath.moveTo(startX, 1);
        bottomPath.moveTo(startX, -1);
        if (waveYs.isEmpty()){
            return;
        }
        // The step widens with zoom-in. With autoScale, zoom-out keeps the step at xStep, because
        // resampleWaveYs has already dropped samples.
        float x = startX - ( xStep * (autoScale ? Math.max(scaleFactor, 1f) : scaleFactor) );
        for (int i = startIndex; i < stopIndex; i++) {
            float y = waveYs.get(i);
            // The first sample only sets the starting point and is not drawn
            if (x > startX - ( xStep * (autoScale ? Math.max(scaleFactor, 1f) : scaleFactor) )) {
                topPath.lineTo(x, -y);
                bottomPath.lineTo(x, y);
            }
            x += (xStep * (autoScale ? Math.max(scaleFactor, 1f) : scaleFactor) );
        }
        // Worked case: startX 0, step 2, indices 0 to 3. Index 0 is skipped at -2, and 1, 2, 3
        // land at 0, 2, 4. The loop ends at 6, so lastX is 4, and both paths return to the
        // baseline there.
        float lastX = x - ( xStep * (autoScale ? Math.max(scaleFactor, 1f) : scaleFactor) );
        topPath.lineTo(lastX , 1);
        topPath.close();
        bottomPath.lineTo(lastX , -1);
        bottomPath.close();
        if (waveViewStateListener != null) {
            waveViewStateListener.onWaveDrawn();
        }
    }
    /**
     * Resets all per-wave geometry. It must run before buildWavePath and before any draw that uses
     * paint, because paint and both paths are only created here. baseHeight becomes the distance
     * from offsetY down by dif.
     */
    public void initWave(int width, float offsetX, float offsetY, float dif){
        this.baseWidth = width;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        paint = new Paint();
        baseHeight = this.offsetY - dif;
        lastPosition = 0.0f;
        topPath = new Path();
        bottomPath = new Path();
        baseDrawWidth = 0;
        scaleRatio = 1f;
    }

    /**
     * Queues onWaveReset for the next draw.
     */
    public void setWaveSize(int width, int height){
        UiUtils.setViewSize(this, width, height);
        state = BITMAP_CREATED;
    }

    /**
     * Clearing waveYs first forces resampleWaveYs to refill from the new data even in its
     * non-thinning branch. An empty list leaves nothing to draw.
     */
    public void setWaveData(List<Float> data, float duration){
        sourceYs.clear();
        sourceYs.addAll(data);
        this.totalDuration = duration;
        waveYs.clear();
        resampleWaveYs();
    }

    /**
     * Returns the live list; markers added to it appear on the next draw.
     */
    public List<Marker> getMarkers() {
        return markers;
    }

    public int getScreenMiddleLineX() {
        return screenMiddleLineX;
    }
    public void setScreenMiddleLineX(int screenMiddleLineX) {
        this.screenMiddleLineX = screenMiddleLineX;
    }
    public List<Float> getWaveYs() {
        return waveYs;
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "DrawAllocation"})
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the baseline, so paths built around y = 0 sit at offsetY and a
        // marker y of -offsetY is the view's top edge.
        canvas.translate(offsetX, offsetY);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // paint is only used inside this branch, and initWave creates it together with the paths.
        if(topPath != null && bottomPath != null){
            canvas.drawColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(context.getColor(R.color.title));
            paint.setStrokeWidth(0);
            topPath.setFillType(Path.FillType.WINDING);
            bottomPath.setFillType(Path.FillType.WINDING);
            canvas.drawPath(topPath, paint);
            canvas.drawPath(bottomPath, paint);
            paint.setStyle(Paint.Style.FILL);
            for (Marker highlight : markers) {
                String comment = highlight.name;
                // Markers use xStep * scaleFactor directly, without the autoScale floor applied in
                // buildWavePath.
                float markerX = highlight.frame * xStep * scaleFactor;
                float markerY = 0 - offsetY;
                int tagSize = TAG_SIZE;
                // Integer division. With a tag of 63 px, purePad is 21, the text is 42 and the tag
                // width is 84. A 30 px comment gives 42 + 30 < 84, so pad = (84 - 30) / 2 = 27.
                int purePad = tagSize/ 3;
                float textSize = purePad * 2;
                paint.setTextSize(textSize);
                float realCommentWidth = paint.measureText(comment);
                float tagWidth = purePad * 4;
                // Center short comments inside the tag
                int pad = (textSize + realCommentWidth < tagWidth) ? (int) ((tagWidth - realCommentWidth) / 2f) : purePad;
                int topPad = -tagSize / 10;
                paint.setColor(context.getColor(R.color.orange));
                paint.setStrokeWidth(2f);
                // Line from the view top down the full height, ending in a radius-5 dot just above
                // the bottom edge.
                canvas.drawLine( markerX, markerY, markerX, markerY + viewHeight, paint);
                canvas.drawCircle(markerX, markerY + viewHeight - 5, 5f, paint);
                Bitmap bitmap;
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_reccording_wave_tag);
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();
                // The tag drawable is rasterised at its intrinsic size into a new bitmap for each
                // marker on each draw, then placed with its top-left corner at the marker line's
                // top.
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas1 = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas1.getWidth(), canvas1.getHeight());
                drawable.draw(canvas1);
                canvas.drawBitmap(bitmap, markerX, markerY, paint);
                paint.setColor(context.getColor(R.color.white));
                // The baseline centres the text vertically in the tag, lifted by a tenth of the
                // tag size.
                canvas.drawText(comment, markerX + pad, (tagSize + paint.getTextSize()) / 2 + markerY + topPad, paint);

            }
        }
        // Each pending state fires its callback once and then returns to the idle value, so later
        // draws do nothing here.
        if (waveViewStateListener != null && viewWidth > 0 ) {
            switch (state) {
                case WaveViewWithoutBitmap.BITMAP_DRAWN:
                    screenMiddleLineX = SCREEN_WIDTH / 2;
                    state = WaveViewWithoutBitmap.SCREEN_MIDDLE_LINE_STATE;
                    waveViewStateListener.onWaveScrolled();
                    break;
                case WaveViewWithoutBitmap.BITMAP_CREATED:
                    state = WaveViewWithoutBitmap.SCREEN_MIDDLE_LINE_STATE;
                    waveViewStateListener.onWaveReset();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Absolute zoom; here the width is only the scaled base width, with no screen width added.
     */
    public void setScaleWave(float newScale) {
        scaleFactor = newScale;
        viewWidth = (int) (baseWidth * scaleFactor);
        UiUtils.setViewSize(this, viewWidth, viewHeight);
        resampleWaveYs();
    }

    public void setWaveViewStateListener(WaveViewStateListener waveViewStateListener) {
        this.waveViewStateListener = waveViewStateListener;
    }


    public interface WaveViewStateListener {
        /**
         * State of the screen center line.
         */
        void onWaveScrolled();

        void onWaveTouched();

        void onWaveReset();

        void onWaveDrawn();
    }

    // Pending work for the next draw pass
    private static final int SCREEN_MIDDLE_LINE_STATE = 1;
    /**
     * Set by the first layout; the next draw centres screenMiddleLineX and fires onWaveScrolled.
     */
    private static final int BITMAP_DRAWN = 2;
    /**
     * Set by setWaveSize; the next draw fires onWaveReset.
     */
    private static final int BITMAP_CREATED = 3;

    public void setXStep(float xStep) {
        this.xStep = xStep;
    }
}
