/*
 * Draws a draggable selection over a time track and converts between pixel positions and
 * milliseconds. createView inflates the range view, places it from startTime and endTime, and
 * installs a touch listener on the track. Each drag changes the view's margin and width, rewrites
 * startTime and endTime, refreshes the two labels and reports to the listener. Two handle widths
 * are kept out of the pixel-to-time mapping, so a zero-length range is still as wide as both
 * handles. Instances come from Builder, whose fields the constructor copies.
 */
package app.dialog;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.TimeFormatter;
import app.util.UnitUtils;

import ltd.linfei.voicerecorderpro.R;
import touch.TouchUtil;

public class DurationRangeView {
    /**
     * Full length in ms and the divisor of every fraction, so it must be non-zero.
     */
    public final long totalLength;
    public long startTime;
    public long endTime;
    public final boolean showStartLabel;
    public final View track;
    public final OnRangeChangeListener listener;
    /**
     * Width in px of each edge handle; the range view is never narrower than two of them.
     */
    public static final int handleWidth = UnitUtils.dpToPx(20);

    public interface OnRangeChangeListener {
        void onRangeChanged(long startMs, long endMs);

        void onDragStart(DragHandle handle);

        void onDragEnd(DragHandle handle);
    }

    public DurationRangeView(Builder builder) {
        this.totalLength = builder.duration;
        this.startTime = builder.start;
        this.endTime = builder.end;
        this.track = builder.track;
        this.showStartLabel = builder.showStartLabel;
        this.listener = builder.listener;
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        View itemView = inflater.inflate(R.layout.view_duration_range, null);
        RelativeLayout.LayoutParams rangeParams = new RelativeLayout.LayoutParams(-2,-2);
        TextView startTextView = itemView.findViewById(R.id.txtStart);
        TextView endTextView = itemView.findViewById(R.id.txtEnd);
        startTextView.setText(TimeFormatter.formatTime(startTime));
        endTextView.setText(TimeFormatter.formatTime(endTime));
        startTextView.setVisibility(showStartLabel ? View.VISIBLE : View.GONE);
        endTextView.setVisibility(showStartLabel ? View.VISIBLE : View.GONE);
        // Times map onto the track width minus both handles. With a 460 px track, 20 px handles
        // and 120000 ms, start 30000 gives 0.25 × 420 = 105 px and end 60000 gives 210 px, so the
        // view is 105 + 40 = 145 px wide at margin 105.
        float startFraction = 1.0f * startTime / totalLength;
        float endFraction = 1.0f * endTime / totalLength;
        int startX = (int) (startFraction * (track.getWidth() - 2 * handleWidth));
        int endX = (int) (endFraction * (track.getWidth() - 2 * handleWidth));
        int width = endX - startX;
        rangeParams.leftMargin = startX;
        rangeParams.width = width + 2 * handleWidth;
        rangeParams.height = track.getHeight();
        itemView.setLayoutParams(rangeParams);
        track.setOnTouchListener(new View.OnTouchListener() {
            private DragHandle dragHandle = DragHandle.NULL;

            private float lastX;
            private float currentX;
            // Length of the range in 25 ms steps, kept while the middle is dragged
            private int middleOffset = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hit areas are rebuilt on every event from rangeParams, so they follow the last
                // move: a handleWidth strip at each end and the band between them.
                int itemWidth = rangeParams.width;
                int itemHeight = rangeParams.height;
                int itemX = rangeParams.leftMargin;
                Rect startArea = new Rect(itemX,0, itemX + handleWidth, itemHeight);
                Rect endArea = new Rect(itemX + itemWidth - handleWidth,0, itemX + itemWidth, itemHeight);
                Rect middleArea = new Rect(itemX + handleWidth,0, itemX + itemWidth - handleWidth, itemHeight);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Point touchPoint = new Point((int)event.getX(), (int) event.getY());
                        if (TouchUtil.contains(startArea, touchPoint)) {
                            dragHandle = DragHandle.START;
                        } else if (TouchUtil.contains(endArea, touchPoint)) {
                            dragHandle = DragHandle.END;
                        } else if (TouchUtil.contains(middleArea, touchPoint)) {
                            dragHandle = DragHandle.MIDDLE;
                            // Integer division drops the remainder, so a 10010 ms range is kept as
                            // 400 steps, or 10000 ms.
                            middleOffset = (int) ((endTime - startTime) / 25);
                        } else {
                            dragHandle = DragHandle.NULL;
                        }
                        lastX = event.getX();
                        if (listener != null) {
                            // The listener gets onDragStart even when the touch misses the range,
                            // with NULL as the handle.
                            listener.onDragStart(dragHandle);
                        }
                        // Only a real drag stops ancestors from taking the gesture; this needs the
                        // track to be a ViewGroup with a parent.
                        if (dragHandle != DragHandle.NULL)
                        ((ViewGroup) v).getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Touches that began outside the range move nothing.
                        if (dragHandle == DragHandle.NULL) break;
                        currentX = event.getX();
                        // dx truncates toward zero and lastX advances below only by dx, so motion
                        // under one pixel is accumulated rather than dropped.
                        if (Math.abs(currentX - lastX) > .5f) {
                            int dx = (int) (currentX - lastX);
                            switch (dragHandle) {
                                // A START drag moves the left edge and shrinks the width by the
                                // same amount, so the right edge stays put.
                                case START:
                                    itemX += dx;
                                    itemWidth -= dx;
                                    break;
                                case END:
                                    itemWidth += dx;
                                    break;
                                case MIDDLE:
                                    itemX += dx;
                                    break;
                            }
                            // Clamp at the track's left end. For START the overshoot is also taken
                            // off the width, which keeps the right edge fixed.
                            if (itemX < 0) {
                                if (dragHandle == DragHandle.START) {
                                    itemWidth -= -itemX;
                                }
                                itemX = 0;
                            }
                            // The view never gets narrower than both handles, which is a
                            // zero-length range. For START the left edge is pulled back by the
                            // shortfall: width 30 with 20 px handles moves itemX left by 10 and
                            // sets the width to 40.
                            if (itemWidth < 2 * handleWidth) {
                                if (dragHandle == DragHandle.START) {
                                    itemX -= 2 * handleWidth - itemWidth;
                                }
                                itemWidth = 2 * handleWidth;
                            }
                            // Clamp at the track's right end. MIDDLE shifts back to keep its
                            // width, while START and END lose the excess width.
                            if (itemWidth > track.getWidth() - itemX) {
                                if (dragHandle == DragHandle.MIDDLE) {
                                    itemX = track.getWidth() - itemWidth;
                                }
                                itemWidth = track.getWidth() - itemX;
                            }
                            // The ms-per-px ratio times itemX is rounded to the nearest ms. Example:
                            // 120000 / 420 = 285.71, times itemX 105 gives 30000 ms.
                            startTime = Math.round(totalLength * 1.0 / (track.getWidth() - 2 * handleWidth) * itemX);
                            if (dragHandle == DragHandle.MIDDLE) {
                                // MIDDLE keeps the length captured on ACTION_DOWN instead of
                                // reading it from the width, so pixel rounding cannot change it.
                                endTime = startTime + middleOffset * 25L;
                            } else {
                                endTime = Math.round(totalLength * 1.0 / (track.getWidth() - 2 * handleWidth) * (itemX + itemWidth - 2 * handleWidth));
                            }
                            // Final clamps keep both times within 0 to totalLength.
                            if (startTime < 0) startTime = 0L;
                            if (endTime > totalLength) endTime = totalLength;
                            startTextView.setText(TimeFormatter.formatTime(startTime));
                            endTextView.setText(TimeFormatter.formatTime(endTime));
                            rangeParams.leftMargin = itemX;
                            rangeParams.width = itemWidth;
                            itemView.setLayoutParams(rangeParams);
                            if (listener != null) {
                                listener.onRangeChanged(startTime, endTime);
                            }
                        }
                        lastX += (int) (currentX - lastX);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (listener != null) {
                            listener.onDragEnd(dragHandle);
                        }
                        break;
                }
                // Every event is consumed, so the track gets the whole gesture, including touches
                // outside the range.
                return true;
            }
        });
        return itemView;
    }

    /**
     * NULL marks a touch that hit none of the three areas.
     */
    public static enum DragHandle {
        START, END, MIDDLE, NULL
    }

    /***
     * *****************************************
     * BUILDER
     * *****************************************
     */

    public static final class Builder {
        /**
         * The constructor reads these fields once, so later changes do not reach a built view.
         */
        public long duration;
        public long start;
        public long end;
        public View track;
        public boolean showStartLabel;
        public OnRangeChangeListener listener;

        public DurationRangeView build() {
            return new DurationRangeView(this);
        }
    }
}
