/*
 * Text view that shows a pressed text color while touched and returns to its normal color on
 * release or cancel. Both colors are held as resource ids and can be changed through setters.
 */
package ltd.linfei.voicerecorderpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import ltd.linfei.voicerecorderpro.R;

/**
 * 继承自AppCompatTextView，实现自定义点击颜色监听
 */
public class MyClickTextView extends AppCompatTextView {

    public int normalColor = R.color.white;
    public int pressedColor = R.color.text_pressed;

    public MyClickTextView(Context context) {
        this(context, null);
    }

    public MyClickTextView(final Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }


    public MyClickTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Returns true regardless of enabled state so the view keeps receiving the gesture after DOWN;
     * super still runs first for standard click handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (this.isEnabled()){
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.setTextColor(getResources().getColor(pressedColor));
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    this.setTextColor(getResources().getColor(normalColor));
                    break;
                case MotionEvent.ACTION_MOVE: //手指移动
                    break;
            }

        }
        return true;
    }

    /**
     * 设置颜色
     * @param colorResource
     */
    public void setTextViewTextColor(int colorResource) {
        // Stored as the normal color so the next release restores it instead of the default white
        // resource.
        normalColor = colorResource;
        setTextColor(getResources().getColor(colorResource));
    }

    /**
     * 设置文本的尺寸
     */
    public void setTextViewTextSize(float textSize){
        setTextSize(textSize);
    }


    /**
     * 设置按下的颜色
     * @param colorResource
     */
    public void setmPressedColor(int colorResource) {
        // Only stored; it is used from the next press on.
        this.pressedColor = colorResource;
    }


}
