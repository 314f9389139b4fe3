/*
 * EditText that forwards every selection or cursor change, after the default handling, to one
 * optional listener; drawing and touch handling just delegate to the base class.
 */
package ltd.linfei.voicerecorderpro.view.selector;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText {

    public CursorPositionListener cursorPositionListener = null;

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The listener is optional; changes are dropped until one is set.
        if (cursorPositionListener != null) {
            cursorPositionListener.onCursorPositionChanged(selStart, selEnd);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setCursorPositionChangedListener(CursorPositionListener listener) {
        this.cursorPositionListener = listener;
    }

    public interface CursorPositionListener {

        void onCursorPositionChanged(int selStart, int selEnd);

    }

}
