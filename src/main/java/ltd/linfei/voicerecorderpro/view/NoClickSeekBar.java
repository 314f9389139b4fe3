/*
 * Seek bar whose constructors and touch dispatch pass unchanged to AppCompatSeekBar. A static
 * block calls UnitUtils.dpToPx(16) once when the class loads and discards the result.
 */
package ltd.linfei.voicerecorderpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.util.UnitUtils;

public class NoClickSeekBar extends androidx.appcompat.widget.AppCompatSeekBar {
    static {
        UnitUtils.dpToPx(16);
    }

    public NoClickSeekBar(Context context) {
        super(context);
    }

    public NoClickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoClickSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {return super.dispatchTouchEvent(event);}

}
