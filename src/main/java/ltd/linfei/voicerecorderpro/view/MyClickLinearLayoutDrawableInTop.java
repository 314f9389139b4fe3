/*
 * Compound button that inflates an image above a label into itself and gives press feedback from
 * its own touch handling. A press switches the label to the pressed color and dims the image's
 * drawable with a color filter, or the image's background when no drawable is set. Release or
 * cancel restores the normal color and clears the filter. The setters change the label, the image
 * and the color resource ids that this feedback reads on each touch.
 */
package ltd.linfei.voicerecorderpro.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ltd.linfei.voicerecorderpro.R;

/**
 * 可点击的上下类型控件，带有图片和文字
 */
public class MyClickLinearLayoutDrawableInTop extends LinearLayout {

    /**
     * 图片相关的变量
     */
    public ImageView imageView;

    /**
     * 文字相关的变量
     */
    public TextView label;
    /**
     * Both color fields hold color resource ids, resolved with getResources().getColor whenever a
     * touch or setter uses them.
     */
    public int normalTextColor = R.color.white;//文本控件的普通颜色
    public int pressedTextColor = R.color.text_pressed;//文本控件的按下后的颜色

    public MyClickLinearLayoutDrawableInTop(Context context) {
        this(context, null);
    }

    public MyClickLinearLayoutDrawableInTop(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }


    public MyClickLinearLayoutDrawableInTop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated children to this layout, so the findViewById calls below can find
        // the image and text views; both must exist in that layout.
        inflater.inflate(R.layout.my_click_linearlayout_drawable_in_top, this);

        imageView = findViewById(R.id.imageview);
        label = findViewById(R.id.textview);
    }


    /**
     * Always returns true, even when disabled, so this view keeps the DOWN and receives the later
     * MOVE, UP and CANCEL of the gesture instead of a parent getting them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (this.isEnabled()){
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    label.setTextColor(getResources().getColor(pressedTextColor));

                    Drawable drawableimg = imageView.getDrawable();
                    if(null==drawableimg){
                        drawableimg = imageView.getBackground();
                    }
                    if(null!=drawableimg) drawableimg.clearColorFilter();

                    // DST_OUT keeps the drawable's pixels scaled by one minus the filter color's
                    // alpha, so the image fades by that alpha while pressed.
                    if(null!=drawableimg) drawableimg.setColorFilter(getResources().getColor(R.color.img_pressed), PorterDuff.Mode.DST_OUT);

                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Reads normalTextColor at release time, so a color set through
                    // setTextViewTextColor during a press is the one restored.
                    label.setTextColor(getResources().getColor(normalTextColor));

                    Drawable drawable = imageView.getDrawable();
                    if(null==drawable){
                        drawable = imageView.getBackground();
                    }
                    if(null!=drawable) drawable.clearColorFilter();

                    break;
                case MotionEvent.ACTION_MOVE: //手指移动
                    break;
            }

        }
        return true;
    }


    /**
     * 设置文字
     * @param text
     */
    public void setTextViewText(String text){
        label.setText(text);
    }

    /**
     * 设置按钮的文本颜色
     * @param colorResourceId
     */
    public void setTextViewTextColor(int colorResourceId){
        // Also stored as the normal color, so later releases restore this color rather than the
        // initial white resource.
        normalTextColor = colorResourceId;
        label.setTextColor(getResources().getColor(colorResourceId));
    }

    /**
     * 设置按钮的文本的大小
     * @param textSize
     */
    public void setTextViewTextSize(float textSize){
        label.setTextSize(textSize);
    }

    /**
     * 设置按下的颜色
     * @param colorResourceId
     */
    public void setmPressedColor(int colorResourceId) {
        // Only stored; it takes effect at the next press.
        this.pressedTextColor = colorResourceId;
    }

    /**
     * 设置按钮的图片
     * @param resId
     */
    public void setImageResource(int resId){
        imageView.setImageResource(resId);
    }

    /**
     * 设置按钮的背景图片
     * @param resId
     */
    @Override
    public void setBackgroundResource(int resId){
        // Redirected to the image child, so this call leaves the layout's own background
        // unchanged.
        imageView.setBackgroundResource(resId);
    }

}
