/*
 * Nested scroll parent that takes the vertical drag itself, before its child scrolls, while its
 * own scroll offset lies between zero and scrollHeightLimit. It reports the part it used in
 * consumed[1].
 */
package ltd.linfei.voicerecorderpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * 在可滚动高度上限内优先自身消费竖直滑动的NestedScrollView
 */
public class MyListScrollView extends NestedScrollView {

    /**
     * Upper bound for the offset this view absorbs. At the default 0, only scrolling back toward 0
     * is intercepted.
     */
    public int scrollHeightLimit = 0;

    public MyListScrollView(Context context) {
        super(context);
    }

    public MyListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate(){
        super.onFinishInflate();


    }

    /**
     * 计算向上和向下各可以滚动多少，并把自身消费的距离写入consumed
     * @param target
     * @param dx
     * @param dy
     * @param consumed
     * @param type
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(target, dx, dy, consumed, type);

        //截获滑动处理：在限制范围内先由自身滑动并消费
        int scrollY = this.getScrollY();
        // Example: limit 200, scrollY 150, dy 80: this view scrolls 50, writes 50 to consumed[1],
        // and the child gets the remaining 30.
        if(scrollY < scrollHeightLimit && dy > 0) {

            if(scrollY + dy <= scrollHeightLimit) {
                // 当划动后的滑动距离没有超过限制，我们先消费掉所有的滑动
                scrollBy(0, dy);
                consumed[1] = dy;
            }else if(scrollY + dy > scrollHeightLimit) {
                // 当划动后的滑动距离超过限制，我们只消费到限制为止的部分
                scrollBy(0, scrollHeightLimit - scrollY);
                consumed[1] = scrollHeightLimit - scrollY;
            }
        }else if (scrollY > 0 && dy < 0){
            // Example: scrollY 30, dy -50: this view scrolls back by 30 to reach 0 and consumes
            // -30.
            if(scrollY + dy >= 0) {
                // 当划动后的滑动距离没有超过一开始未滑动时的距离，我们先消费掉所有的往回滚动的量
                scrollBy(0, dy);
                consumed[1] = dy;
            }else if(scrollY + dy < 0) {
                // 当划动后的滑动距离会超过一开始未滑动时的距离，我们只消费回到0的距离
                scrollBy(0, - scrollY);
                consumed[1] = - scrollY;
            }
        }
    }

    /**
     * 设置可滚动的高度上限
     * @param spaHeight
     */
    public void setScrollHeight(int spaHeight) {
        this.scrollHeightLimit = spaHeight;
    }
}
