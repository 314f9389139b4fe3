/*
 * The Builder supplies the TextView, its text, the colors, a handle size in dp and a listener. The
 * constructor converts that size to pixels, creates the popup and registers attach, pre-draw and
 * scroll listeners on the view. selectText keeps a single BackgroundColorSpan over
 * [selectionStart, selectionEnd). showHandle and OperateWindow.show read those offsets through the
 * TextView's Layout to place their windows. Dragging a handle calls selectText and then
 * showHandle. Each popup action saves the range, clears and hides the selection, and then reports
 * to SelectListener.
 */
package app.ui.touch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.view.selector.MyMarkerSpan;

/**
 * Text selection for one transcript paragraph: the selected range gets a background span, two
 * cursor handles drag its ends and a popup above it offers copy, mark, unmark and share. Handles
 * and popup hide while the view scrolls and come back 100 ms after the last scroll.
 */
public class SelectableTextHelper {
    public final TextView textView;
    /**
     * Offsets index this text, while handle and popup positions come from textView's Layout, so
     * both must hold the same text for them to line up. While it is null, selectText and
     * isSelectionMarked do nothing.
     */
    public Spannable spannable;
    /**
     * Marker spans of the paragraph, refreshed by the owner after each change; the popup offers
     * unmark only when the selection lies inside one of them.
     */
    public MyMarkerSpan[] markerSpans;
    public final int selectedColor;
    public final int cursorColor;
    /**
     * The handle radius in pixels. Each handle window is a square twice this size, and the popup
     * sits half of it above the line.
     */
    public final int cursorSize;
    public final SelectListener listener;

    public CursorHandle startHandle;
    public CursorHandle endHandle;
    public OperateWindow operateWindow;
    /**
     * One span is reused, so setSpan on a new range moves the highlight instead of adding a second
     * one.
     */
    public BackgroundColorSpan selectionSpan;
    /**
     * -1 means no selection; OperateWindow.show stays hidden while the start is negative.
     */
    public int selectionStart = -1;
    public int selectionEnd = -1;
    public CharSequence selectedText;

    // 选择视图是否隐藏
    public boolean hidden = true;
    // 滚动中已暂时隐藏、待滚动停止后重新显示
    public boolean updatePending = false;

    public final ScrollListener scrollListener = new ScrollListener(this);
    public final PreDrawListener preDrawListener = new PreDrawListener(this);
    /**
     * Brings back the popup and both handles at the current offsets. The early return keeps a late
     * run from reopening what hideSelection closed.
     */
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if (hidden) {
                return;
            }
            if (operateWindow != null) {
                operateWindow.show();
            }
            if (startHandle != null) {
                showHandle(startHandle);
            }
            if (endHandle != null) {
                showHandle(endHandle);
            }
        }
    };

    public SelectableTextHelper(Builder builder) {
        this.textView = builder.textView;
        this.spannable = builder.spannable;
        this.selectedColor = builder.selectedColor;
        this.cursorColor = builder.cursorColor;
        // The Builder size is in dp: 8 dp at density 2.75 gives 22 px, and the cast drops any
        // fraction.
        this.cursorSize = (int) (builder.cursorSize * textView.getResources().getDisplayMetrics().density);
        this.listener = builder.listener;
        this.operateWindow = new OperateWindow(textView.getContext());
        textView.addOnAttachStateChangeListener(new AttachListener(this));
        textView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        textView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    /**
     * Hides handles and popup; the selection span stays until clearSelection.
     */
    public void hideSelection() {
        // Set first so that updateRunnable, if it runs later, finds the selection hidden.
        hidden = true;
        if (startHandle != null) {
            startHandle.dismiss();
        }
        if (endHandle != null) {
            endHandle.dismiss();
        }
        if (operateWindow != null) {
            operateWindow.dismiss();
        }
        if (listener != null) {
            listener.onHide();
        }
    }

    public void clearSelection() {
        selectedText = null;
        selectionStart = -1;
        selectionEnd = -1;
        // Removing and dropping the span makes the next selectText create a fresh one. The windows
        // stay up, so callers pair this with hideSelection.
        if (spannable != null && selectionSpan != null) {
            spannable.removeSpan(selectionSpan);
            selectionSpan = null;
        }
    }

    /**
     * Selects [start, end) of the paragraph text; a negative end keeps the current end.
     */
    public void selectText(int start, int end) {
        // Only -1 leaves a side as it is; handle drags pass -1 for the side they don't move.
        if (start != -1) {
            selectionStart = start;
        }
        if (end != -1) {
            selectionEnd = end;
        }
        // Reversed input is swapped: start 10 and end 4 select 4..10.
        if (selectionStart > selectionEnd) {
            int t = selectionStart;
            selectionStart = selectionEnd;
            selectionEnd = t;
        }
        // An empty text, or a start at or past its end, applies no span and skips onShow, though
        // the offsets are already stored.
        if (spannable == null || selectionStart >= spannable.length()) {
            return;
        }
        // The end is clamped to the text: a length of 30 and an end of 45 select up to 30.
        selectionEnd = Math.min(selectionEnd, spannable.length());
        if (selectionSpan == null) {
            selectionSpan = new BackgroundColorSpan(selectedColor);
        }
        selectedText = spannable.subSequence(selectionStart, selectionEnd).toString();
        // With INCLUSIVE_EXCLUSIVE, text inserted at the start falls inside the highlight and text
        // inserted at the end falls outside it.
        spannable.setSpan(selectionSpan, selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (listener != null) {
            // Fires on every change, including each step of a drag.
            listener.onShow();
        }
    }

    public void showHandle(CursorHandle handle) {
        Layout layout = textView.getLayout();
        if (layout == null) {
            return;
        }
        int offset = handle.isStart ? selectionStart : selectionEnd;
        // Takes the x of the offset and the bottom of its line, in layout coordinates.
        // CursorHandle.show adds the view's window origin and padding, so the handle hangs below
        // the text.
        handle.show((int) layout.getPrimaryHorizontal(offset), layout.getLineBottom(layout.getLineForOffset(offset)));
    }

    /**
     * True when the selection lies inside a single marker span.
     */
    public boolean isSelectionMarked() {
        if (markerSpans == null || spannable == null) {
            return false;
        }
        for (MyMarkerSpan span : markerSpans) {
            // Both ends are inclusive, so a selection equal to a marker's range counts as marked.
            if (spannable.getSpanStart(span) <= selectionStart && selectionEnd <= spannable.getSpanEnd(span)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callbacks of the popup actions; positions are offsets into the paragraph text.
     */
    public interface SelectListener {
        void onCopy(CharSequence text);

        void onMark(int start, int end);

        void onUnmark(int start, int end);

        void onShare(CharSequence text);

        void onShow();

        void onHide();
    }

    public static class Builder {
        public final TextView textView;
        public Spannable spannable;
        public int selectedColor;
        public int cursorColor;
        public float cursorSize;
        public SelectListener listener;

        public Builder(TextView textView) {
            this.textView = textView;
        }
    }

    /**
     * Popup above the selection with the actions.
     */
    public class OperateWindow {
        public final PopupWindow popupWindow;
        public final TextView unmarkText;

        public OperateWindow(Context context) {
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setBackgroundColor(0xFF333333);
            addItem(content, R.string.txt_copy, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is reported before clearSelection sets it to null.
                    if (listener != null) {
                        listener.onCopy(selectedText);
                    }
                    clearSelection();
                    hideSelection();
                }
            });
            addItem(content, R.string.txt_mark, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The offsets are saved before clearSelection resets them to -1. The listener
                    // runs last, after the highlight is gone and the windows are closed.
                    int start = selectionStart;
                    int end = selectionEnd;
                    clearSelection();
                    hideSelection();
                    if (listener != null) {
                        listener.onMark(start, end);
                    }
                }
            });
            unmarkText = addItem(content, R.string.txt_unmark, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int start = selectionStart;
                    int end = selectionEnd;
                    clearSelection();
                    hideSelection();
                    if (listener != null) {
                        listener.onUnmark(start, end);
                    }
                }
            });
            addItem(content, R.string.txt_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShare(selectedText);
                    }
                    clearSelection();
                    hideSelection();
                }
            });
            // Not focusable, so the popup does not take focus from the window below it.
            popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            // Unclipped, so it may extend past the screen edge; show still clamps its corner to 0.
            popupWindow.setClippingEnabled(false);
        }

        private TextView addItem(LinearLayout content, int textRes, View.OnClickListener l) {
            TextView item = new TextView(content.getContext());
            item.setText(textRes);
            item.setTextColor(0xFFFFFFFF);
            int pad = (int) (10 * content.getResources().getDisplayMetrics().density);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(l);
            content.addView(item);
            return item;
        }

        public void show() {
            Layout layout = textView.getLayout();
            // showAtLocation needs the view's window, and without a layout or a selection there is
            // nothing to anchor to.
            if (layout == null || selectionStart < 0 || !textView.isAttachedToWindow()) {
                return;
            }
            // Unmark appears only when isSelectionMarked holds at this moment, so the row is
            // rechecked each time the popup opens.
            unmarkText.setVisibility(isSelectionMarked() ? View.VISIBLE : View.GONE);
            int[] location = new int[2];
            textView.getLocationInWindow(location);
            int x = (int) layout.getPrimaryHorizontal(selectionStart) + location[0] + textView.getPaddingLeft();
            int y = layout.getLineTop(layout.getLineForOffset(selectionStart)) + location[1] + textView.getPaddingTop();
            // Measured before showing so its height is known. A line top of 300, a height of 120
            // and a cursorSize of 22 give y = 300 - (120 + 11) = 169.
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            y -= popupWindow.getContentView().getMeasuredHeight() + cursorSize / 2;
            // Clamping to 0 keeps the popup on screen when the selection is near the top or left
            // edge.
            popupWindow.showAtLocation(textView, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
        }

        public void dismiss() {
            popupWindow.dismiss();
        }
    }

    /**
     * Drag handle at one end of the selection: a circle under the text with a square corner
     * pointing at the selection edge.
     */
    public class CursorHandle extends View {
        public final boolean isStart;
        public final PopupWindow popupWindow;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public int downX;
        public int downY;

        public CursorHandle(boolean isStart) {
            super(textView.getContext());
            this.isStart = isStart;
            paint.setColor(cursorColor);
            popupWindow = new PopupWindow(this);
            popupWindow.setClippingEnabled(false);
            popupWindow.setWidth(cursorSize * 2);
            popupWindow.setHeight(cursorSize * 2);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The circle fills the window. The start handle adds a square in its top-right quarter
            // and the end handle one in its top-left quarter, and that corner sits on the
            // selection edge.
            canvas.drawCircle(cursorSize, cursorSize, cursorSize, paint);
            if (isStart) {
                canvas.drawRect(cursorSize, 0, cursorSize * 2, cursorSize, paint);
            } else {
                canvas.drawRect(0, 0, cursorSize, cursorSize, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    // The popup hides during a drag and comes back on up or cancel.
                    operateWindow.dismiss();
                    break;
                case MotionEvent.ACTION_MOVE: {
                    int[] location = new int[2];
                    textView.getLocationInWindow(location);
                    int x = (int) event.getRawX() - location[0];
                    // The finger position is made relative to the view's location in its window
                    // and lifted by cursorSize, since the handle hangs below the line being
                    // selected.
                    int y = (int) event.getRawY() - location[1] - cursorSize;
                    int offset = textView.getOffsetForPosition(x, y);
                    // The start must stay before the end and the end after the start, so drags
                    // never cross the handles or leave an empty selection.
                    if (isStart) {
                        if (offset < selectionEnd) {
                            selectText(offset, -1);
                        }
                    } else if (offset > selectionStart) {
                        selectText(-1, offset);
                    }
                    // Only the dragged handle moves; the other keeps its place.
                    showHandle(this);
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    operateWindow.show();
                    break;
                default:
                    break;
            }
            // Consuming every event keeps the move and up events coming to this handle.
            return true;
        }

        public void show(int x, int y) {
            if (!textView.isAttachedToWindow()) {
                return;
            }
            int[] location = new int[2];
            textView.getLocationInWindow(location);
            // The start handle is shifted left by its full width so that its right edge, with the
            // square corner, meets the offset; for the end handle the left edge does.
            int left = x + location[0] + textView.getPaddingLeft() - (isStart ? cursorSize * 2 : 0);
            int top = y + location[1] + textView.getPaddingTop();
            if (popupWindow.isShowing()) {
                // A window already showing is moved, and -1 keeps its width and height.
                popupWindow.update(left, top, -1, -1);
            } else {
                popupWindow.showAtLocation(textView, Gravity.NO_GRAVITY, left, top);
            }
        }

        public void dismiss() {
            popupWindow.dismiss();
        }
    }
}
