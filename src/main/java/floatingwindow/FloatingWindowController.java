/*
 * Manages a draggable overlay window that shows either an expanded panel or just an icon. A touch
 * listener moves the window within the screen bounds, and a tap toggles between the two states.
 * Expanding starts a timer whose collapse message hides the panel again; touching down cancels it
 * and ending a drag restarts it. The window manager, layout params and views are public fields
 * that other code must assign before the listener, setExpanded or hide run. The click listeners,
 * scroll watcher and text task in this package reach back into these same fields.
 */
package floatingwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Objects;

import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.R;

import app.util.AppConstants;
import app.util.ScreenUtils;
import app.util.TickCountdownTimer;

public class FloatingWindowController {

    public final Context context;
    public final Handler handler;
    /**
     * Captured once at construction; for rotations 1 and 3 the drag clamp swaps their roles as the
     * horizontal and vertical bounds.
     */
    public final int screenWidth;
    public final int screenHeight;
    public final int edgeMargin;
    /**
     * The window and view fields start null and are dereferenced without checks here, so the
     * overlay must be built and assigned first.
     */
    public WindowManager windowManager = null;
    public WindowManager.LayoutParams layoutParams = null;
    public View floatingView = null;
    public TextView textView = null;
    public ConstraintLayout iconLayout = null;
    public ConstraintLayout panelLayout = null;
    public ConstraintLayout toggleLayout = null;
    /**
     * Down records the anchors, move repositions and clamps the window, and up either toggles the
     * panel (tap) or restarts the timer (drag).
     */
    public final View.OnTouchListener dragListener = new View.OnTouchListener() {
        // Raw pointer position at touch down; move offsets are measured from it.
        public int downX = 0;
        public int downY = 0;
        // Window position at touch down, so the window follows the finger without jumping.
        public int startX = 0;
        public int startY = 0;
        public int deltaX = 0;
        public int deltaY = 0;
        // Becomes true once the finger travels more than 15px on either axis; it separates tap
        // from drag on release and is also the return value.
        public boolean moved = false;

        @Override // android.view.View.OnTouchListener
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                // Action 0, touch down: record the anchors and cancel any running timer so the
                // panel doesn't collapse mid-gesture.
                case 0:
                    this.downX = (int) event.getRawX();
                    this.downY = (int) event.getRawY();
                    this.startX = FloatingWindowController.this.layoutParams.x;
                    this.startY = FloatingWindowController.this.layoutParams.y;
                    this.moved = false;
                    if (FloatingWindowController.this.autoHideTimer != null) {
                        int i = AppConstants.flag;
                        FloatingWindowController.this.autoHideTimer.cancel();
                        FloatingWindowController.this.autoHideTimer = null;
                        break;
                    }
                    break;
                // Action 1, touch up: a short touch flips the expanded state; after a drag the
                // timer restarts, which startAutoHideTimer skips while collapsed.
                case 1:
                    if (!this.moved) {
                        FloatingWindowController.this.setExpanded(!FloatingWindowController.this.expanded);
                        break;
                    } else {
                        FloatingWindowController.this.startAutoHideTimer();
                        break;
                    }
                // Action 2, move: start position plus finger travel; e.g. start x 100, down at raw
                // x 300 and now at 350 gives x 150 before clamping.
                case 2:
                    this.deltaX = ((int) event.getRawX()) - this.downX;
                    this.deltaY = ((int) event.getRawY()) - this.downY;
                    FloatingWindowController.this.layoutParams.x = this.startX + this.deltaX;
                    FloatingWindowController.this.layoutParams.y = this.startY + this.deltaY;
                    // Rotations 1 and 3 are the 90 and 270 degree turns, where the stored width
                    // and height trade places as bounds.
                    int screenOrientation = ((WindowManager) MyApplication.instance.getSystemService("window")).getDefaultDisplay().getRotation();
                    if (screenOrientation == 1 || screenOrientation == 3) {
                        // Clamp x into [edgeMargin, screenHeight - viewWidth - edgeMargin], e.g.
                        // 2400 - 300 - 24 = 2076 at most; the upper check runs last, so it wins if
                        // the view can't fit.
                        if (FloatingWindowController.this.layoutParams.x < FloatingWindowController.this.edgeMargin) {
                            FloatingWindowController.this.layoutParams.x = FloatingWindowController.this.edgeMargin;
                        }
                        if (FloatingWindowController.this.layoutParams.x > (FloatingWindowController.this.screenHeight - FloatingWindowController.this.floatingView.getWidth()) - FloatingWindowController.this.edgeMargin) {
                            FloatingWindowController.this.layoutParams.x = (FloatingWindowController.this.screenHeight - FloatingWindowController.this.floatingView.getWidth()) - FloatingWindowController.this.edgeMargin;
                        }
                        if (FloatingWindowController.this.layoutParams.y < FloatingWindowController.this.edgeMargin) {
                            FloatingWindowController.this.layoutParams.y = FloatingWindowController.this.edgeMargin;
                        }
                        if (FloatingWindowController.this.layoutParams.y > (FloatingWindowController.this.screenWidth - FloatingWindowController.this.floatingView.getHeight()) - FloatingWindowController.this.edgeMargin) {
                            FloatingWindowController.this.layoutParams.y = (FloatingWindowController.this.screenWidth - FloatingWindowController.this.floatingView.getHeight()) - FloatingWindowController.this.edgeMargin;
                        }
                    } else {
                        // Unrotated case: x is bounded by screenWidth and y by screenHeight, each
                        // keeping edgeMargin from the edges.
                        if (FloatingWindowController.this.layoutParams.x < FloatingWindowController.this.edgeMargin) {
                            FloatingWindowController.this.layoutParams.x = FloatingWindowController.this.edgeMargin;
                        }
                        if (FloatingWindowController.this.layoutParams.x > (FloatingWindowController.this.screenWidth - FloatingWindowController.this.floatingView.getWidth()) - FloatingWindowController.this.edgeMargin) {
                            FloatingWindowController.this.layoutParams.x = (FloatingWindowController.this.screenWidth - FloatingWindowController.this.floatingView.getWidth()) - FloatingWindowController.this.edgeMargin;
                        }
                        if (FloatingWindowController.this.layoutParams.y < FloatingWindowController.this.edgeMargin) {
                            FloatingWindowController.this.layoutParams.y = FloatingWindowController.this.edgeMargin;
                        }
                        if (FloatingWindowController.this.layoutParams.y > (FloatingWindowController.this.screenHeight - FloatingWindowController.this.floatingView.getHeight()) - FloatingWindowController.this.edgeMargin) {
                            FloatingWindowController.this.layoutParams.y = (FloatingWindowController.this.screenHeight - FloatingWindowController.this.floatingView.getHeight()) - FloatingWindowController.this.edgeMargin;
                        }
                    }
                    // Pushes the clamped position to the live window on every move event.
                    FloatingWindowController.this.windowManager.updateViewLayout(FloatingWindowController.this.floatingView, FloatingWindowController.this.layoutParams);
                    // The 15px threshold tolerates finger jitter; once moved is set, it stays true
                    // until the next touch down.
                    if (Math.abs(this.deltaX) > 15 || Math.abs(this.deltaY) > 15) {
                        this.moved = true;
                        break;
                    }
            }
            // Returns false for a tap and for moves below the threshold, and true once a drag has
            // been detected.
            return this.moved;
        }
    };
    /**
     * Updated only by setExpanded; the tap branch of the drag listener reads it to decide which
     * way to toggle.
     */
    public boolean expanded = true;
    /**
     * Running collapse timer, or null; touch down and hide cancel it and clear it.
     */
    public TickCountdownTimer autoHideTimer = null;

    public FloatingWindowController(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        this.screenWidth = ScreenUtils.getScreenWidth();
        // Adds the status bar height to what ScreenUtils reports, widening the vertical range the
        // drag clamp allows.
        this.screenHeight = ScreenUtils.getScreenHeight() + ScreenUtils.getStatusBarHeight();
        // 8dp converted to pixels for the gap kept from the screen edges; e.g. at density 3.0 this
        // is 24px.
        this.edgeMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, context.getResources().getDisplayMetrics());
    }

    /**
     * Removes the overlay if a view was assigned, then cancels and drops any pending timer.
     */
    public void hide() {
        View view = this.floatingView;
        if (view != null) {
            this.windowManager.removeView(view);
        }
        if (this.autoHideTimer != null) {
            int i = AppConstants.flag;
            this.autoHideTimer.cancel();
            this.autoHideTimer = null;
        }
    }

    /**
     * Shows or hides the panel; INVISIBLE keeps its layout space. The translucent rounded
     * background moves so that the icon layout carries it when expanded and the toggle layout when
     * collapsed.
     */
    public final void setExpanded(boolean expand) {
        int i = AppConstants.flag;
        this.panelLayout.setVisibility(expand ? View.VISIBLE : View.INVISIBLE);
        this.iconLayout.setBackgroundResource(expand ? R.drawable.corners_button_translucent : R.color.transparent);
        this.toggleLayout.setBackgroundResource(expand ? R.color.transparent : R.drawable.corners_button_translucent);
        this.expanded = expand;
        // Only expanding starts a timer; setExpanded(false) from the collapse message therefore
        // doesn't start another one.
        if (expand) {
            startAutoHideTimer();
        }
    }

    /**
     * Does nothing while collapsed; otherwise builds a TickCountdownTimer with 5000 and 500 whose
     * messages go to a main-looper handler, so setExpanded runs on the main thread.
     */
    public final void startAutoHideTimer() {
        if (this.expanded) {
            this.autoHideTimer =
                    new TickCountdownTimer(5000L, 500L, new Handler(Looper.getMainLooper()) {
                        @Override // android.os.Handler
                        public void handleMessage(Message message) {
                            super.handleMessage(message);
                            // 256 collapses the panel, 512 is a tick
                            switch (message.what) {
                                // Collapse message: hides the panel and ends this timer's cycle.
                                case 256:
                                    int i = AppConstants.flag;
                                    FloatingWindowController.this.setExpanded(false);
                                    return;
                                // Tick messages have no effect here.
                                case 512:
                                    Objects.toString(message.obj);
                                    int i2 = AppConstants.flag;
                                    return;
                                default:
                                    return;
                            }
                        }
                    });
            int i = AppConstants.flag;
            this.autoHideTimer.start();
        }
    }
}
