/*
 * Gives an image view pressed feedback through its alpha. A touch on an enabled view drops it to
 * half opacity until the finger lifts or the gesture is cancelled, and a disabled view stays at
 * half opacity. The touch handler only changes alpha and always passes the event on to the
 * standard handling, so clicks still work.
 */
package ltd.linfei.voicerecorderpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that dims while pressed, like MyClickTextView does with its text colour; a disabled
 * view is drawn half transparent.
 */
public class MyClickImageView extends AppCompatImageView {

    public MyClickImageView(Context context) {
        this(context, null);
    }

    public MyClickImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyClickImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling resets alpha to full, which also clears dimming left from a press that was
        // under way when the view was disabled.
        setAlpha(enabled ? 1.0f : 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setAlpha(0.5f);
                    break;
                case MotionEvent.ACTION_CANCEL:
                // A cancel restores the view too, or a gesture taken over by a parent would leave
                // it dimmed.
                case MotionEvent.ACTION_UP:
                    setAlpha(1.0f);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
