package ltd.linfei.voicerecorderpro.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Reports TOUCH_SCROLL while the finger moves. After release it polls every 25 ms and reports
 * FLING until scrollX stops changing, then IDLE.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    /**
     * 声明滑动的回调函数
     */
    public interface ScrollListener {
        /**
         * Callers in this class pass the previously recorded scrollX as the third argument.
         */
        void onScrollChanged2(ScrollState state, int scrollX, int scrollY);
    }

    // 当前正在滑动状态
    public enum ScrollState {
        IDLE, TOUCH_SCROLL, FLING
    }

    /**
     * 滑动的回调监听对象
     */
    public ScrollListener scrollListener;
    /**
     * 上一次界面滑动到的位置
     */
    public int lastScrollX = -9999999;

    /**
     * 当前的滑动状态
     */
    public ScrollState scrollState = ScrollState.IDLE;

    /**
     * 滑动“读秒”的Handler
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 用于滑动的“读秒”处理
     */
    public final Runnable scrollSettler = new Runnable() {

        @Override
        public void run() {
            // The check compares against the scrollX stored on the previous pass. lastScrollX is
            // updated only here, so the first pass after a release usually differs and reports
            // FLING once, even without a fling; IDLE follows 25 ms later.
            if (getScrollX() == lastScrollX) {
                // If we not scroll any more, we see this as a touch event ended
                scrollState = ScrollState.IDLE;
                if (null != scrollListener) {
                    scrollListener.onScrollChanged2(scrollState, getScrollX(),lastScrollX);
                }
                // remove the postdelayed action
                handler.removeCallbacks(this);
            } else {
                // The scrollview is scrolling, set scroll state to FLING
                scrollState = ScrollState.FLING;
                if (null != scrollListener) {
                    scrollListener.onScrollChanged2(scrollState, getScrollX(),lastScrollX);
                }

                // The scrollview maybe still scrolling, store current scrollX and re-postDelayed
                lastScrollX = getScrollX();
                // Polling repeats every 25 ms until two checks in a row see the same scrollX.
                handler.postDelayed(this, 25);
            }
        }
    };

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置滑动的回调对象
     *
     * @param scrollListener
     */
    public void setScrollViewListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }


    /**
     * 对用户的触屏事件进行处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            // The settler is posted without delay, so its first check runs right after this event
            // is handled.
            case MotionEvent.ACTION_UP:
                // Post the "读秒" settler
                handler.post(scrollSettler);
                break;
            case MotionEvent.ACTION_MOVE:
                // Pointer is moving on the scrollview, set scroll state to TOUCH_SCROLL
                scrollState = ScrollState.TOUCH_SCROLL;
                // Any pending settler is removed after the listener call, so IDLE or FLING is not
                // reported in the middle of a drag.
                if (null != scrollListener) {
                    scrollListener.onScrollChanged2(scrollState, getScrollX(),lastScrollX);
                }
                // Remove the "读秒" settler callback postDelayed before.
                handler.removeCallbacks(scrollSettler);
                break;
        }
        // super still performs the actual scrolling, and its result is returned.
        return super.onTouchEvent(event);
    }
}
