/*
 * Lays children out left to right and wraps to a new row when the next child, with its margins and
 * the right padding, would pass the available width. onMeasure first measures every child and
 * replays the same wrapping to sum row heights and find the widest row. onLayout then positions
 * children from those measured sizes, using the same padding and margin rules. Both passes cast
 * each child's params to MarginLayoutParams, which LinearLayout's own params satisfy.
 */
package ltd.linfei.voicerecorderpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 自定义流式布局
 */
public class FlowLayout extends LinearLayout {
    /**
     * Rows start at the left padding, with preRight tracking the next free x and preTop the
     * current row's top. Example: width 300, padding 10, three 100-wide children without margins:
     * the third gives 310 + 10 > 300, so it moves to x 10 on the next row.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        /**
         * 行高
         */
        int lineHeight = 0;

        int childCount = getChildCount();

        // 上一个子View右部x坐标
        int preRight = getPaddingLeft();
        // 当前行顶部y坐标
        int preTop = getPaddingTop();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams margin = (MarginLayoutParams) child.getLayoutParams();

            // 子View左部x坐标
            int childLeft = preRight + margin.leftMargin;
            // 子View右部x坐标
            int childRight = childLeft + child.getMeasuredWidth() + margin.rightMargin;

            /**
             * 如果子View右部x坐标超出实际父布局的宽度，则换行布局：
             * x坐标回到左内边距，顶部y坐标加上上一行的行高，行高重置为当前子View的高度
             */
            if(childRight + getPaddingRight() > r - l){
                preRight = getPaddingLeft();
                // Moves down by the finished row's tallest child plus margins. If the very first
                // child overflows, lineHeight is still 0, so it stays on the first row.
                preTop += lineHeight;
                lineHeight = getChildAt(i).getMeasuredHeight() + margin.topMargin + margin.bottomMargin;
            }else{
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + margin.topMargin + margin.bottomMargin);
            }
            // Recomputed because preRight may have just been reset by the wrap.
            childLeft = preRight + margin.leftMargin;
            int childTop = preTop + margin.topMargin;
            int childBottom = childTop + child.getMeasuredHeight();

            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childBottom);
            // Advances by the child's full margin box, so the next child's left margin is added on
            // top of this one's right margin.
            preRight += child.getMeasuredWidth() + margin.leftMargin + margin.rightMargin;
        }
    }

    // 重写viewGroup的onMeasure
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // 保存测量过程中的宽度和高度
        int width = 0;
        int height = 0;
        // 每一行的宽度和高度
        int lineWidth = 0;
        int lineHeight = 0;

        int childCount = getChildCount();
        // 测量子View
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams margin = (MarginLayoutParams) child.getLayoutParams();
            // 子View的宽度和margin
            int childWidth = child.getMeasuredWidth() + margin.leftMargin + margin.rightMargin;
            int childHeight = child.getMeasuredHeight() + margin.topMargin + margin.bottomMargin;

            /**
             * 判断当前lineWidth + childWidth是否已经超出父布局，超出则换行
             * 再继续重新赋值
             */
            if (lineWidth + childWidth + getPaddingRight() + getPaddingLeft() > sizeWidth) {
                // 换行的时候俩件事情，保存此行的宽度，重新赋值好此时的lineWidth和lineHeight
                width = Math.max(lineWidth, width);
                // Closing a row keeps the widest row so far and adds the row's height before the
                // overflowing child opens the next row.
                height += lineHeight;
                // 接下来的childWidth和childHeight将变成第一个值，在下个循环中进行相加
                lineWidth = childWidth;
                lineHeight = childHeight;

            } else {
                // 不换行的时候只需要更新lineWidth和lineHeight就行
                // 更新lineWidth
                lineWidth += childWidth;
                // 更新lineHeight
                lineHeight = Math.max(childHeight, lineHeight);
            }

            /**
             * 判断是否已经到了最后，来对比width是否是最长的宽度和方法设置lineHeight的值
             */
            if (i == childCount - 1) {
                // The last row is never closed by an overflow, so it is added here. With no
                // children the loop does not run and only the padding is measured.
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }

        }
        //加上容器自身的padding值
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        // 判断父容器是否指明了大小，有的话就直接赋值，没有才此类测量的大小
        int putWidth = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width;
        // Outside EXACTLY mode the computed content size is reported, so a wrap_content container
        // grows to fit its rows.
        int putHeight = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height;

        setMeasuredDimension(putWidth, putHeight);
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
