/*
 * Test view that paints a fixed sequence: lines, a path shrunk step by step with a scale matrix,
 * and stepped rectangles, some under a clip. It records its measured size on the first global
 * layout. On the very first draw it covers everything with white and posts message 0 to a
 * TestInvalidateHandler on the main looper. That handler is built from the listener, which must
 * already be set and be a TestViewCallback.
 */
package ltd.linfei.voicerecorderpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Objects;

import ltd.linfei.voicerecorderpro.activity.TestViewCallback;
import ltd.linfei.voicerecorderpro.activity.TestInvalidateHandler;

import app.util.ScreenUtils;

public class MyTestView extends View {

    public Paint paint;
    public Canvas drawCanvas = null;

    public TestViewListener listener;

    public boolean firstDraw = true;

    public MyTestView(Context context) {
        this(context, null, 0);
    }

    public MyTestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MyTestView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);

        paint = new Paint();
        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.STROKE);

        paint.setStrokeWidth(5.0f);//画笔宽度

        getViewWidthAndHeight();//获取view的宽和高
    }

    public int viewWidth = 0;
    public int viewHeight = 0;

    /**
     * 从current view的ViewTreeObserver中获得控件宽度和高度
     */
    private void getViewWidthAndHeight(){

        ViewTreeObserver observer = getViewTreeObserver();
        // The listener removes itself on its first callback, so the size is captured once. The
        // zero check keeps any value already set.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (viewWidth == 0 && viewHeight == 0) {
                    viewWidth = getMeasuredWidth();
                    viewHeight = getMeasuredHeight();
                }
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCanvas = canvas;

        //塞入测试信息
        canvas.drawColor(Color.YELLOW);
        paint.setColor(Color.BLUE);
        //平移画布后，再绘图
        Path path = new Path();
        // Moves the origin down by half the screen height, so a y of -moveY lands back on the
        // view's top edge when the view starts at the top of the screen.
        float moveY = ScreenUtils.getScreenHeight() / 2.0f;
        drawCanvas.translate(0.0f,moveY);
        path.moveTo(0, 0);
        path.lineTo(500, -moveY);
        drawCanvas.drawPath(path, paint);
        Matrix matrix = new Matrix();
        // Scales only y: path points at -moveY move to about -0.543 times moveY, while x stays the
        // same.
        matrix.postScale(1,0.54321f);
        path.transform(matrix);
        drawCanvas.drawPath(path, paint);
        path.lineTo(600, -moveY);
        drawCanvas.drawPath(path, paint);
        // postScale accumulates on the same matrix, so this second transform scales the already
        // scaled path by 0.54321 squared, about 0.295; earlier points shrink again.
        matrix.postScale(1,0.54321f);
        path.transform(matrix);
        drawCanvas.drawPath(path, paint);
        path.lineTo(700,-moveY);
        drawCanvas.drawPath(path, paint);


        //绘制多个矩形
        drawCanvas.translate(100,100);

        drawCanvas.drawPath(path, paint);

        drawCanvas.drawRect(0,0,100,100, paint);
        drawCanvas.drawRect(100,100,200, 200,paint);
        drawCanvas.drawRect(200,200,300, 300, paint);
        drawCanvas.drawRect(300,300,400, 400, paint);
        drawCanvas.drawRect(400,400,500, 500, paint);

        // The clip is set in the current translated coordinates and does not move with the next
        // translate, so the shifted red rectangle is cut to the same area.
        drawCanvas.clipRect(200,200,500,500);//裁剪出矩形区域后再绘制
        paint.setColor(Color.RED);
        drawCanvas.drawRect(200,200,500, 500,paint);
        drawCanvas.translate(-10,10);
        drawCanvas.drawRect(200,200,500, 500,paint);



        if (firstDraw) {
            firstDraw = false;
            // Paints over everything drawn above, on this first frame only.
            canvas.drawColor(Color.WHITE);//设置背景色颜色
            // A null listener passes the cast and then fails at requireNonNull with a
            // NullPointerException. A listener that is not a TestViewCallback throws a
            // ClassCastException.
            TestViewCallback callback = (TestViewCallback) listener;
            Objects.requireNonNull(callback);
            new TestInvalidateHandler(callback, Looper.getMainLooper()).sendEmptyMessage(0);
        }
    }

    public void setMyTestViewListener(TestViewListener listener) {
        this.listener = listener;
    }

    public interface TestViewListener {

    }
}
