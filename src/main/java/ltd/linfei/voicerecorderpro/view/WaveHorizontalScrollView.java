/*
 * Shows an audio waveform as a horizontally scrolling strip and manages the editing overlays drawn
 * on it: markers, split points, selectable range snippets, one insert snippet and one mixed-audio
 * snippet. Frames map to pixels through xStep and the pinch-controlled scale, offset by half the
 * screen width. Each overlay's position is stored in its RelativeLayout leftMargin inside the
 * container. onTouchEvent hit-tests overlays on ACTION_DOWN, moves or resizes the selected one
 * while dragging, and toggles selection on a tap. Two-finger pinches rescale and re-lay out every
 * overlay, and a polling Runnable reports when scrolling settles to IDLE.
 */
package ltd.linfei.voicerecorderpro.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ltd.linfei.voicerecorderpro.activity.BaseActivity;
import ltd.linfei.voicerecorderpro.module.AudioSnippet;
import ltd.linfei.voicerecorderpro.module.InsertSnippet;
import ltd.linfei.voicerecorderpro.module.Marker;
import ltd.linfei.voicerecorderpro.module.Snippet;
import ltd.linfei.voicerecorderpro.module.Split;

import touch.TouchUtil;

import app.util.ScreenUtils;
import app.util.TimeFormatter;
import app.util.UnitUtils;

/**
 * The caller must supply xStep, frameCount, the Handler and the listeners through the setters
 * before touch input arrives. The host Context must be a BaseActivity, because overlay views are
 * inflated through it. The layout must hold a RelativeLayout with id rltWave.
 */
public class WaveHorizontalScrollView extends HorizontalScrollView {

    /**
     * This is evaluated once, when the class loads. Frame 0 is drawn this far into the content, so
     * a scroll offset of frame × xStep × scale brings that frame to the screen centre.
     */
    public static final float HALF_SCREEN_WIDTH = ScreenUtils.getScreenWidth() / 2f;
    /**
     * This is the width of each grab zone at the ends of the selected snippet. The ACTION_DOWN hit
     * box extends half of it beyond each side of the snippet view.
     */
    public static final int HANDLE_WIDTH = UnitUtils.dpToPx(36);

    /**
     * These three fields are content-space pixel limits for dragging the selected snippet.
     * updateSnippetBounds refreshes them from the neighbouring snippets, or from the wave ends
     * when there is no neighbour.
     */
    public float minLeftBound;
    public float selectedSnippetEnd;
    public float maxRightBound;

    public Context context;
    /**
     * currentFrame is the playhead frame that the lookup methods use. Frame 0 is treated as frame
     * 1 there.
     */
    public int currentFrame;
    public int frameCount;
    /**
     * xStep is the pixel width of one frame at scale 1. Every frame/pixel conversion divides or
     * multiplies by xStep × scale, so it must be non-zero before any layout runs.
     */
    public float xStep;
    public Handler handler = null;

    public ScrollViewListener scrollViewListener = null;

    /**
     * The start value is far below any normal scroll offset, so the first poll after posting takes
     * the FLING branch rather than reporting IDLE.
     */
    public int lastScrollX = -9999999;
    public ScrollType scrollType = ScrollType.IDLE;
    public int gestureState = GESTURE_STATE_IDLE;
    /**
     * This polls the scroll position every 50 ms after the finger lifts. While the offset keeps
     * changing it reports FLING. Once two polls see the same offset with no pointer down, it
     * reports IDLE and stops re-posting itself.
     */
    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // pointerCount is set to 0 on ACTION_UP, so a touch that begins before the fling
            // settles keeps this check false and polling continues.
            if (getScrollX() == lastScrollX && pointerCount == 0) {
                scrollType = ScrollType.IDLE;
                notifyScrollType();
                handler.removeCallbacks(this);
            } else {
                scrollType = ScrollType.FLING;
                notifyScrollType();
                lastScrollX = getScrollX();
                handler.postDelayed(this, 50);
            }
        }
    };

    /**
     * pinchDistance holds the finger distance from the previous pinch event. Each ACTION_MOVE
     * compares against it and then overwrites it, so scale changes are applied step by step.
     */
    public double pinchDistance = 0;
    public float scale = 1;
    public float maxScale = 4;
    public float minScale = 0.5f;

    public float downX;
    public float lastX;

    public RelativeLayout container;
    /**
     * This holds the pointer count of the latest event. The scroll poller reads it to decide
     * whether scrolling has finished.
     */
    public int pointerCount = 0;
    public boolean isTouchingBody = false;
    public boolean isTouchingLeftEdge = false;
    public boolean isTouchingRightEdge = false;

    /**
     * markers, snippets and splits each own the overlay views they add to the container. snippets
     * and splits are re-sorted after every add or remove, so neighbour lookups by index follow
     * their sort order.
     */
    public final List<Marker> markers = new ArrayList<>();

    public final List<Snippet> snippets = new ArrayList<>();
    /**
     * selectedSnippet is the snippet shown with handles. touchedSnippet is the one hit by the
     * current gesture, and a drag only moves it when the two are the same object.
     */
    public Snippet selectedSnippet = null;
    public Snippet touchedSnippet = null;
    public boolean isDragging = false;

    private final static int GESTURE_STATE_IDLE = 1;
    private final static int GESTURE_STATE_DRAG = 2;
    private final static int GESTURE_STATE_SCALE = 3;
    /**
     * The default listener does nothing, so the calls made before setElementListener are harmless.
     */
    public ElementListener elementListener = new ElementListener() {
        @Override
        public void onSelected() {

        }

        @Override
        public void onDeselected() {

        }

        @Override
        public void onEmpty() {

        }

        @Override
        public void onChanged() {

        }

        @Override
        public void onDragging() {

        }
    };

    /**
     * selectedSplit is the split shown in its dark colours with a delete control. touchedSplit and
     * isSplitTouched come from the hit test of the current ACTION_DOWN.
     */
    public final List<Split> splits = new ArrayList<>();
    public Split selectedSplit = null;
    public Split touchedSplit = null;
    public boolean isSplitTouched = false;

    // Insert
    public InsertSnippet insertSnippet = null;

    // Audio Snippet
    public AudioSnippet mixSnippet = null;

    public WaveHorizontalScrollView(Context context) {
        this(context, null);
    }

    public WaveHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    // Add Snippet
    private int getAddIndex() {
        // This returns the index of the first snippet that starts after the playhead, or the list
        // size when none does. For example, with snippets starting at 10, 50 and 90, playhead 60
        // gives 2 and playhead 95 gives 3.
        int newSnippetIndex;
        if (snippets.size() == 0) {
            newSnippetIndex = 0;
        } else {
            newSnippetIndex = -1;
            for (Snippet snippet : snippets) {
                if (currentFrame < snippet.startFrame) {
                    newSnippetIndex = snippets.indexOf(snippet);
                    break;
                }
            }
            if (newSnippetIndex == -1) {
                newSnippetIndex = snippets.size();
            }
        }
        return newSnippetIndex;
    }

    // Utilities
    public final int pixelToFrame(float pixel) {
        // This inverts frameToPixel and rounds to the nearest frame. With half width 540, xStep 2
        // and scale 1.5, pixel 840.5 gives (300.5 / 3) + 0.5 = 100.67, which truncates to frame
        // 100.
        return (int) ((pixel - HALF_SCREEN_WIDTH) / (xStep * scale) + 0.5f);
    }

    public final float frameToPixel(int frame) {
        // This returns the content-space x of a frame. With half width 540, xStep 2 and scale 1.5,
        // frame 100 maps to 540 + 300 + 0.5 = 840.5. The added 0.5 makes later int casts round
        // rather than truncate.
        return HALF_SCREEN_WIDTH + frame * xStep * scale + 0.5f;
    }

    public final void ensureContainer() {
        if (container == null) {
            // The container is looked up lazily because the child views are not available when the
            // constructor runs. Methods that add or remove overlays call this first.
            container = findViewById(ltd.linfei.voicerecorderpro.R.id.rltWave);
        }
    }

    public final boolean isSnippetViewValid(Snippet snippet) {
        if (snippet == null || snippet.view == null) {
            return false;
        }
        // Only views inflated from the regular snippet layout have this root id. Other layouts
        // passed to addSnippet lack the cancel and time views, so callers check this before
        // touching them.
        return snippet.view.getId() == ltd.linfei.voicerecorderpro.R.id.view_snippet;
    }

    public final void updateSnippetTimeText() {
        int start = selectedSnippet.startFrame;
        int end = selectedSnippet.endFrame;
        // The start and end labels show the snippet's stored durations. Callers must update the
        // durations together with the frames so that the labels stay in step.
        if (isSnippetViewValid(selectedSnippet)) {
            ((TextView) selectedSnippet.view.findViewById(ltd.linfei.voicerecorderpro.R.id.txtStart)).setText(TimeFormatter.formatTimeDetailed(selectedSnippet.startDuration, false));
            ((TextView) selectedSnippet.view.findViewById(ltd.linfei.voicerecorderpro.R.id.txtEnd)).setText(TimeFormatter.formatTimeDetailed(selectedSnippet.endDuration, false));
        }
    }

    // Bounds in which the given snippet may move: the neighbouring snippets or the ends of the wave
    public final void updateSnippetBounds(Snippet snippet) {
        // The snippet must already be in the list. The first snippet is bounded on the left at
        // frame 1, and the last is bounded on the right at frameCount - 1.
        int index = snippets.indexOf(snippet);
        if (index - 1 == -1) {
            minLeftBound = frameToPixel(1);
        } else {
            minLeftBound = frameToPixel(snippets.get(index - 1).endFrame);
        }
        if (index + 1 > snippets.size() - 1) {
            maxRightBound = frameToPixel(frameCount - 1);
        } else {
            maxRightBound = frameToPixel(snippets.get(index + 1).startFrame);
        }
        // The left-edge drag keeps this right end fixed while it changes the left margin and width
        // together.
        selectedSnippetEnd = frameToPixel(snippets.get(index).endFrame);
    }

    public final void layoutMarker(final Marker marker) {
        View markerView = marker.view;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) markerView.getLayoutParams();
        // Markers may already carry layout params, which are reused so that only the left margin
        // changes on a rescale.
        if (params == null) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);

        }
        // The position is stored as a left margin inside the RelativeLayout. Every hit test in
        // onTouchEvent reads it back as the view's content-space x.
        params.leftMargin = (int) frameToPixel(marker.frame);
        markerView.setLayoutParams(params);
    }

    public final void layoutSnippet(Snippet snippet) {
        View snippetView = snippet.view;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = (int) frameToPixel(snippet.startFrame);
        // frameToPixel of a frame span minus the half-screen offset leaves span × xStep × scale +
        // 0.5. For example, frames 100 to 150 with xStep 2 and scale 1 give a width of 100.5, cast
        // to 100.
        float snippetResWidth = frameToPixel(snippet.endFrame - snippet.startFrame);
        params.width = (int) (snippetResWidth - HALF_SCREEN_WIDTH);
        snippetView.setLayoutParams(params);
    }

    public final void layoutSplit(Split split) {
        View splitView = split.view;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = (int) frameToPixel(split.frame);
        splitView.setLayoutParams(params);
    }

    public Snippet getCurrentFrameSnippet() {
        int currentX;
        // The playhead at frame 0 is looked up as frame 1, matching the first snippet's left bound
        // of frame 1.
        if (currentFrame == 0) {
            currentX = 1;
        } else {
            currentX = currentFrame;
        }
        for (Snippet snippet : snippets) {
            // Both ends are inclusive, and the first snippet in sort order that contains the frame
            // is returned.
            if (currentX >= snippet.startFrame && currentX <= snippet.endFrame) {
                return snippet;
            }
        }
        return null;
    }

    public Split getCurrentFrameSplit() {
        int currentX;
        if (currentFrame == 0) {
            currentX = 1;
        } else {
            currentX = currentFrame;
        }
        for (Split split : splits) {
            // A split matches when the playhead lies strictly within 40 frames of it on either
            // side. When several match, the earliest in sort order wins.
            if (currentX > split.frame - 40 && currentX < split.frame + 40) {
                return split;
            }
        }
        return null;
    }

    public final void selectSnippet(Snippet selSnippet) {
        // Deselecting first hides the handles on any previously selected snippet, so only one
        // snippet shows handles at a time.
        deselectSnippet();
        selectedSnippet = selSnippet;
        updateSnippetBounds(selectedSnippet);
        selectedSnippet.view.findViewById(ltd.linfei.voicerecorderpro.R.id.imgSnippetLeft).setVisibility(View.VISIBLE);
        selectedSnippet.view.findViewById(ltd.linfei.voicerecorderpro.R.id.imgSnippetRight).setVisibility(View.VISIBLE);
        if (isSnippetViewValid(selectedSnippet)) {
            selectedSnippet.view.findViewById(ltd.linfei.voicerecorderpro.R.id.txtSnippetCancel).setVisibility(View.VISIBLE);
            selectedSnippet.view.findViewById(ltd.linfei.voicerecorderpro.R.id.imgSnippetCancelPoint).setVisibility(View.VISIBLE);
            selectedSnippet.view.findViewById(ltd.linfei.voicerecorderpro.R.id.txtStart).setVisibility(View.VISIBLE);
            selectedSnippet.view.findViewById(ltd.linfei.voicerecorderpro.R.id.txtEnd).setVisibility(View.VISIBLE);
        }
        updateSnippetTimeText();
        // Posting to the main looper runs onSelected after the current call, and after the touch
        // event, has finished. deselectSplit, by contrast, calls its listener directly.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                elementListener.onSelected();
            }
        });
    }

    public final void selectSplit(Split selSplit) {
        deselectSplit();
        selectedSplit = selSplit;
        selectedSplit.view.findViewById(ltd.linfei.voicerecorderpro.R.id.txtSplitDelete).setVisibility(View.VISIBLE);
        selectedSplit.view.findViewById(ltd.linfei.voicerecorderpro.R.id.imgSplitDeletePoint).setVisibility(View.VISIBLE);
        // The selected split switches to its dark colour resources. deselectSplit restores the
        // light colours on every split.
        selectedSplit.view.findViewById(ltd.linfei.voicerecorderpro.R.id.viewSplitLine).setBackgroundResource(ltd.linfei.voicerecorderpro.R.color.green_split_dark);
        selectedSplit.view.findViewById(ltd.linfei.voicerecorderpro.R.id.viewBottomPoint).setBackgroundResource(ltd.linfei.voicerecorderpro.R.drawable.bg_green_split_tag_dark);
        selectedSplit.view.findViewById(ltd.linfei.voicerecorderpro.R.id.imgSplitIcon).setBackgroundResource(ltd.linfei.voicerecorderpro.R.drawable.bg_green_split_icon_dark);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                elementListener.onSelected();
            }
        });
    }

    public final void deselectSplit() {
        if (selectedSplit != null) {
            // Colours are reset on every split, not just the selected one. The delete controls are
            // hidden only on the split that was selected.
            for (Split split : splits) {
                split.view.findViewById(ltd.linfei.voicerecorderpro.R.id.viewSplitLine).setBackgroundResource(ltd.linfei.voicerecorderpro.R.color.green_split);
                split.view.findViewById(ltd.linfei.voicerecorderpro.R.id.viewBottomPoint).setBackgroundResource(ltd.linfei.voicerecorderpro.R.drawable.bg_green_split_tag);
                split.view.findViewById(ltd.linfei.voicerecorderpro.R.id.imgSplitIcon).setBackgroundResource(ltd.linfei.voicerecorderpro.R.drawable.bg_green_split_icon);
            }
            // Hiding the delete controls must happen before selectedSplit is cleared, because the
            // views are reached through it.
            selectedSplit.view.findViewById(ltd.linfei.voicerecorderpro.R.id.txtSplitDelete).setVisibility(View.GONE);
            selectedSplit.view.findViewById(ltd.linfei.voicerecorderpro.R.id.imgSplitDeletePoint).setVisibility(View.GONE);
            selectedSplit = null;
            elementListener.onDeselected();
        }
    }

    public void deselectSnippet() {
        // Snippets whose views come from another layout keep their views unchanged, but both
        // references are still cleared below.
        if (isSnippetViewValid(selectedSnippet)) {
            if (selectedSnippet != null) {
                selectedSnippet.view.findViewById(ltd.linfei.voicerecorderpro.R.id.imgSnippetLeft).setVisibility(View.GONE);
                selectedSnippet.view.findViewById(ltd.linfei.voicerecorderpro.R.id.imgSnippetRight).setVisibility(View.GONE);
                selectedSnippet.view.findViewById(ltd.linfei.voicerecorderpro.R.id.txtSnippetCancel).setVisibility(View.GONE);
                selectedSnippet.view.findViewById(ltd.linfei.voicerecorderpro.R.id.imgSnippetCancelPoint).setVisibility(View.GONE);
                selectedSnippet.view.findViewById(ltd.linfei.voicerecorderpro.R.id.txtStart).setVisibility(View.GONE);
                selectedSnippet.view.findViewById(ltd.linfei.voicerecorderpro.R.id.txtEnd).setVisibility(View.GONE);
            }
        }
        // touchedSnippet is also cleared, so an ACTION_UP that follows a deselection in the same
        // gesture sees no touched snippet.
        selectedSnippet = null;
        touchedSnippet = null;
    }

    public final void findTouchedSnippet(int x, int y) {
        for (Snippet snippet : snippets) {
            View sniView = snippet.view;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sniView.getLayoutParams();
            int left = params.leftMargin;
            int top = 0;
            // The box spans the laid-out width of the view from its left margin, full height from
            // 0. The coordinates are content-space, matching the scroll-adjusted touch point.
            int right = left + sniView.getWidth();
            int bottom = top + sniView.getHeight();
            Rect rect = new Rect(left, top, right, bottom);
            // The first hit in sort order wins and counts as a body touch, so no edge handles
            // apply to unselected snippets.
            if (TouchUtil.contains(rect,new Point(x, y))) {
                isTouchingBody = true;
                touchedSnippet = snippet;
                break;
            }
        }
    }

    public final void notifyScrollType() {
        if (scrollViewListener != null) {
            scrollViewListener.onScrollTypeChanged(scrollType);
        }
    }

    public void setCurrentFrame(int currentFrame) {
        this.currentFrame = currentFrame;
    }

    public void setXStep(float xStep) {
        this.xStep = xStep;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Comparing the whole action value only matches the first finger down. Later fingers
        // arrive as ACTION_POINTER_DOWN and skip the hit tests.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            float sx = getScrollX();
            // Adding the scroll offset converts the touch from screen space to content space, the
            // same space as the overlay left margins.
            int x = (int) (ev.getX() + sx);
            int y = (int) ev.getY();
            touchedSplit = null;
            isSplitTouched = false;
            for (Split split : splits) {
                View view = split.view;
                ImageView imageView = view.findViewById(ltd.linfei.voicerecorderpro.R.id.imgSplitIcon);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // A split is hit on its icon's width centred on the split line, over the full
                // height of the split view.
                int left = -imageView.getWidth() / 2 + params.leftMargin;
                int top = 0;
                int right = left + imageView.getWidth();
                int bottom = top + view.getHeight();
                Rect rect = new Rect(left, top, right, bottom);
                if (TouchUtil.contains(rect,new Point(x, y))) {
                    touchedSplit = split;
                    isSplitTouched = true;
                    break;
                }
            }

            // Touching anywhere but a split clears the split selection at once. Touching the same
            // split again keeps it selected, because ACTION_UP only selects a split that differs.
            if (!isSplitTouched) {
                deselectSplit();
            }
            touchedSnippet = null;
            isTouchingBody = false;
            isTouchingLeftEdge = false;
            isTouchingRightEdge = false;
            isDragging = false;
            if (selectedSnippet != null) {
                View selView = selectedSnippet.view;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selView.getLayoutParams();
                // The hit box extends HANDLE_WIDTH / 2 beyond each side. For example, with a
                // handle width of 108, left margin 1000 and width 300, the box spans 946 to 1354.
                // The left handle is x < 1054, the right handle is x > 1246, and anything between
                // is the body.
                int left = params.leftMargin - HANDLE_WIDTH / 2;
                int top = 0;
                int right = left + selView.getWidth() + HANDLE_WIDTH;
                int bottom = top + selView.getHeight();
                Rect rect = new Rect(left, top, right, bottom);
                if (TouchUtil.contains(rect,new Point(x, y))) {
                    touchedSnippet = selectedSnippet;
                    // Edge zones are tested left first. On a snippet narrower than one handle
                    // width, the left edge takes priority.
                    if (x < left + HANDLE_WIDTH) {
                        isTouchingLeftEdge = true;
                    } else if (x > right - HANDLE_WIDTH) {
                        isTouchingRightEdge = true;
                    } else {
                        isTouchingBody = true;
                    }
                } else {
                    findTouchedSnippet(x, y);
                }
            } else {
                findTouchedSnippet(x, y);
            }
            // The insert and mix snippets are tested after the regular snippets, so when they
            // overlap one of them replaces any regular snippet found above.
            if (insertSnippet != null) {
                View insView = insertSnippet.snippet.view;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) insView.getLayoutParams();
                int left = params.leftMargin;
                int top = 0;
                int right = left + insView.getWidth();
                int bottom = top + insView.getHeight();
                Rect rect = new Rect(left, top, right, bottom);
                if (TouchUtil.contains(rect,new Point(x, y))) {
                    isTouchingBody = true;
                    touchedSnippet = insertSnippet.snippet;
                }
            }
            if (mixSnippet != null) {
                View mixView = mixSnippet.snippet.view;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mixView.getLayoutParams();
                int left = params.leftMargin;
                int top = params.topMargin;
                int right = left + mixView.getWidth();
                int bottom = top + mixView.getHeight();
                Rect rect = new Rect(left, top, right, bottom);
                if (TouchUtil.contains(rect,new Point(x, y))) {
                    isTouchingBody = true;
                    touchedSnippet = mixSnippet.snippet;
                    // Touching the mix snippet also selects it, so it can be dragged in the same
                    // gesture without a prior tap.
                    selectedSnippet = touchedSnippet;
                }
            }
            // Every new touch resets the gesture to a drag. This ends any scale state left over
            // from an earlier pinch.
            scrollType = ScrollType.TOUCH;
            gestureState = GESTURE_STATE_DRAG;

            notifyScrollType();
        }

        // This is read on every event, so a single-finger event and a two-finger event are routed
        // to different branches below.
        pointerCount = ev.getPointerCount();

        if (pointerCount == 1) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    break;

                case MotionEvent.ACTION_MOVE:
                    lastX = ev.getX();
                    // Motion of 2 dp or less from the down point still counts as a tap. Past that,
                    // the gesture is a drag for the rest of the touch.
                    if (!isDragging && Math.abs(lastX - downX) > UnitUtils.dpToPx(2)) {
                        isDragging = true;
                    }
                    // Only a snippet that was already selected when the finger went down is moved
                    // or resized. Touching an unselected snippet scrolls the wave instead.
                    if (touchedSnippet != null && selectedSnippet == touchedSnippet && isDragging) {
                        if (insertSnippet != null && selectedSnippet == insertSnippet.snippet) {
                            int dx = (int) (lastX - downX);
                            RelativeLayout.LayoutParams sniParams = (RelativeLayout.LayoutParams) selectedSnippet.view.getLayoutParams();
                            int left;

                            left = sniParams.leftMargin + dx;
                            // The insert snippet's left edge is clamped between frame 1 and frame
                            // frameCount - 1, and its insert duration is taken from the frame at
                            // that edge.
                            if (left < frameToPixel(1)) {
                                left = (int) frameToPixel(1);
                            }
                            if (left > frameToPixel(frameCount - 1)) {
                                left = (int) frameToPixel(frameCount - 1);
                            }
                            sniParams.leftMargin = left;
                            // check snippet frame bound
                            long ins = pixelToFrame(left) * 25L;
                            // pixelToFrame can go negative left of frame 0, so the derived insert
                            // value is floored at 0.
                            if (ins < 0) {
                                ins = 0;
                            }
                            insertSnippet.updateInsertDuration(ins);
                            elementListener.onDragging();

                        } else if (mixSnippet != null && selectedSnippet == mixSnippet.snippet) {
                            int dx = (int) (lastX - downX);
                            RelativeLayout.LayoutParams sniParams = (RelativeLayout.LayoutParams) selectedSnippet.view.getLayoutParams();
                            int left = sniParams.leftMargin;
                            int width = sniParams.width;
                            left += dx;
                            if (left < frameToPixel(1)) {
                                left = (int) frameToPixel(1);
                            }
                            if (left > frameToPixel(frameCount - 1)) {
                                left = (int) frameToPixel(frameCount - 1);
                            }
                            // For a repeating mix snippet dragged left, the width grows so its
                            // right end still reaches the last frame. It never shrinks here.
                            if (mixSnippet.repeat && dx < 0) {
                                if (left + width < frameToPixel(frameCount - 1)) {
                                    width = (int) (frameToPixel(frameCount - 1) - left);
                                }
                            }
                            sniParams.leftMargin = left;
                            sniParams.width = width;
                            selectedSnippet.view.setLayoutParams(sniParams);
                            // check snippet frame bound
                            long ins = pixelToFrame(left) * 25L;
                            if (ins < 0) {
                                ins = 0;
                            }
                            ((TextView) selectedSnippet.view.findViewById(ltd.linfei.voicerecorderpro.R.id.txtMixJoinTime)).setText(TimeFormatter.formatTime(ins));
                            mixSnippet.updateInsert(ins);

                            elementListener.onDragging();

                        } else {
                            int dx = (int) (lastX - downX);

                            elementListener.onDragging();

                            View selView = selectedSnippet.view;
                            RelativeLayout.LayoutParams sniParams = (RelativeLayout.LayoutParams) selView.getLayoutParams();
                            int left = sniParams.leftMargin;
                            int width = sniParams.width;

                            // A body drag shifts the snippet while keeping its width. The shift is
                            // clamped so the snippet stays between the left neighbour's end and
                            // the right neighbour's start.
                            if (isTouchingBody) {
                                left += dx;
                                if (left < minLeftBound) {
                                    left = (int) minLeftBound;
                                }
                                if (left > maxRightBound - width) {
                                    left = (int) (maxRightBound - width);
                                }
                            }
                            // A left-edge drag moves the left edge while keeping the right end
                            // fixed. Past the left bound, the width is recomputed to reach
                            // selectedSnippetEnd. Within one frame of the right end, the width is
                            // set to one frame.
                            if (isTouchingLeftEdge) {
                                width -= dx;
                                left += dx;
                                if (left < minLeftBound) {
                                    left = (int) minLeftBound;
                                    width = (int) (selectedSnippetEnd - minLeftBound);
                                }
                                // One frame is xStep × scale + 0.5 pixels wide. For example, with
                                // xStep 2 and scale 1.5 that is 3.5, and the int cast makes it 3.
                                if (left > selectedSnippetEnd - xStep * scale + 0.5f) {
                                    width = (int) ((xStep * scale + 0.5f));
                                    left = (int) selectedSnippetEnd - width;
                                }
                            }
                            // A right-edge drag changes only the width. It is kept at least one
                            // frame wide, and the right end may not pass maxRightBound.
                            if (isTouchingRightEdge) {
                                width += dx;
                                if (width < xStep * scale + 0.5f) {
                                    width = (int) (xStep * scale + 0.5f);
                                }
                                if (width > maxRightBound - left) {
                                    width = (int) (maxRightBound - left);
                                }
                            }
                            sniParams.width = width;
                            sniParams.leftMargin = left;
                            selView.setLayoutParams(sniParams);
                            // check snippet frame bound
                            selectedSnippet.startFrame = (int) ((sniParams.leftMargin - HALF_SCREEN_WIDTH) / (xStep * scale) + 0.5f);
                            selectedSnippet.endFrame = selectedSnippet.startFrame + (int) ((sniParams.width) / (xStep * scale) + 0.5f);

                            selectedSnippet.startDuration = selectedSnippet.startFrame * 25L;
                            selectedSnippet.endDuration = selectedSnippet.endFrame * 25L;

                            updateSnippetTimeText();
                        }
                        // Moving downX by the whole pixels used makes each dx incremental, relative
                        // to the previous move, and keeps motion under one pixel for the next move.
                        downX += (int) (lastX - downX);
                        return true; // <-- dont scroll
                    }

                    // Once a pinch has begun, leftover single-finger moves do not scroll until the
                    // next ACTION_DOWN resets the gesture state.
                    if (gestureState == GESTURE_STATE_SCALE) {
                        return true; // <-- dont scroll
                    }
                    // Cancelling the poller keeps it from reporting IDLE or FLING while the finger
                    // is still scrolling.
                    scrollType = ScrollType.TOUCH_SCROLL;
                    notifyScrollType();
                    handler.removeCallbacks(scrollRunnable);
                    break;

                case MotionEvent.ACTION_UP:
                    // A tap without dragging toggles the selection of the touched snippet
                    if (touchedSnippet != null && !isDragging) {
                        if (insertSnippet != null && touchedSnippet == insertSnippet.snippet) {
                            if (selectedSnippet == touchedSnippet) {
                                if (selectedSnippet != null) {
                                    selectedSnippet.view.setBackgroundResource(ltd.linfei.voicerecorderpro.R.color.transparent);
                                    selectedSnippet.view.findViewById(ltd.linfei.voicerecorderpro.R.id.txtSnippetCancel).setVisibility(View.GONE);
                                    selectedSnippet.view.findViewById(ltd.linfei.voicerecorderpro.R.id.imgSnippetCancelPoint).setVisibility(View.GONE);
                                    selectedSnippet = null;
                                    elementListener.onDeselected();
                                }
                            } else {
                                selectedSnippet = touchedSnippet;
                                selectedSnippet.view.setBackgroundResource(ltd.linfei.voicerecorderpro.R.drawable.bg_audio_snippet_range);
                                selectedSnippet.view.findViewById(ltd.linfei.voicerecorderpro.R.id.txtSnippetCancel).setVisibility(View.VISIBLE);
                                selectedSnippet.view.findViewById(ltd.linfei.voicerecorderpro.R.id.imgSnippetCancelPoint).setVisibility(View.VISIBLE);
                                elementListener.onSelected();
                            }
                        } else if (mixSnippet == null || touchedSnippet != mixSnippet.snippet) {
                            if (isTouchingBody || isTouchingLeftEdge || isTouchingRightEdge) {
                                if (selectedSnippet == touchedSnippet) {
                                    if (isSnippetViewValid(selectedSnippet)) {
                                        deselectSnippet();
                                        elementListener.onDeselected();
                                    }
                                } else {
                                    selectSnippet(touchedSnippet);
                                }
                            }
                        }
                    }
                    // After a drag the view is laid out again from its stored frames, snapping it
                    // to whole-frame positions. Regular snippets also refresh their bounds,
                    // because their edges have moved.
                    if (touchedSnippet != null && selectedSnippet == touchedSnippet && isDragging) {
                        if (insertSnippet != null && selectedSnippet == insertSnippet.snippet) {
                            layoutInsertSnippet();
                        } else if (mixSnippet != null && selectedSnippet == mixSnippet.snippet) {
                            layoutMixSnippet();
                        } else {
                            // touchedSnippet equals selectedSnippet here, so this re-lays out the
                            // snippet that was just dragged.
                            layoutSnippet(touchedSnippet);
                            updateSnippetBounds(touchedSnippet);
                        }
                        elementListener.onChanged();
                    }
                    // A split is selected only on a tap, and only when it is not already selected.
                    if (touchedSplit != null && !isDragging && isSplitTouched && selectedSplit != touchedSplit) {
                        selectSplit(touchedSplit);
                    }

                    // Zeroing the count before posting lets the poller report IDLE as soon as the
                    // scroll position stops changing.
                    pointerCount = 0;
                    handler.post(scrollRunnable);
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    break;

                default:
                    break;
            }
            // The scroll view's own handling still runs for single-finger events that were not
            // consumed by a snippet drag above.
            return super.onTouchEvent(ev);

        } else if (pointerCount == 2) {
            if (touchedSnippet != null) {
                touchedSnippet = null;
            }
            // ACTION_POINTER_DOWN
            if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                gestureState = GESTURE_STATE_SCALE;

                // The distance between the two fingers on the second finger down becomes the
                // baseline for the first scale step.
                int dx = Math.abs((int) ev.getX(0) - (int) ev.getX(1));
                int dy = Math.abs((int) ev.getY(0) - (int) ev.getY(1));
                pinchDistance = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
            }
            // ACTION_POINTER_UP
            if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
                if (scrollViewListener != null) {
                    scrollViewListener.onScaleEnded(scale);
                }
            }

            // ACTION_MOVE
            if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                int dx = Math.abs((int) ev.getX(0) - (int) ev.getX(1));
                int dy = Math.abs((int) ev.getY(0) - (int) ev.getY(1));
                double distance = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
                // This is the relative change since the previous event. For example, going from
                // 200 to 220 pixels gives 0.1, so the scale factor is 1.1.
                float distanceChange = (float) (distance / pinchDistance - 1);
                float scaleFactor = 1;
                // The limits are checked before multiplying, so a step that starts inside them is
                // applied in full. A shrink is applied only above minScale, and a growth only
                // below maxScale.
                if (distanceChange < 0 && scale > minScale || distanceChange > 0 && scale < maxScale) {
                    scaleFactor = 1 + distanceChange;
                    scale *= scaleFactor;
                }
                if (markers.size() > 0) {
                    for (Marker marker : markers) {
                        layoutMarker(marker);
                    }
                }
                if (snippets.size() > 0) {
                    for (Snippet snippet : snippets) {
                        layoutSnippet(snippet);
                    }
                    if (selectedSnippet != null) {
                        updateSnippetBounds(selectedSnippet);
                    }
                }
                if (splits.size() > 0) {
                    for (Split split : splits) {
                        layoutSplit(split);
                    }
                }
                if (insertSnippet != null) {
                    layoutInsertSnippet();
                }
                if (mixSnippet != null) {
                    layoutMixSnippet();
                }
                if (scrollViewListener != null) {
                    scrollViewListener.onScaleChanged(scaleFactor);
                }
                // Storing the new distance makes the next step relative to this event rather than
                // to the first finger down.
                pinchDistance = distance;
            }
            // Two-finger events are always consumed, so the scroll view never scrolls during a
            // pinch.
            return true;

        } else {
            return super.onTouchEvent(ev);
        }
    }

    // Add Marker
    public void addMarker(final Marker marker) {
        ensureContainer();

        markers.add(marker);

        // The cast requires the host context to be a BaseActivity, and a different context fails
        // here with a ClassCastException.
        marker.view = ((BaseActivity) context).inflateView(ltd.linfei.voicerecorderpro.R.layout.view_marker);

        // The view is given its layout params before it is added, so it appears at its frame
        // position at once.
        layoutMarker(marker);

        container.addView(marker.view);
        TextView txtMarker = marker.view.findViewById(ltd.linfei.voicerecorderpro.R.id.txtMarker);
        txtMarker.setText(marker.name);
        txtMarker.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the label forwards to scrollViewListener, which must be set before the
                // user can tap a marker.
                scrollViewListener.onMarkerClick(marker);
            }
        });
    }

    /**
     * Stops a running fling where it is.
     */
    public void stopScroll() {
        smoothScrollBy(0, 0);
    }

    public void removeAllMarkers() {
        ensureContainer();
        for (Marker marker : markers) {
            container.removeView(marker.view);
        }
        markers.clear();
    }

    public void addSnippet(final Snippet snippet, int layoutId) {
        int newSnippetIndex = snippet.startFrame;
        ensureContainer();

        // Each snippet gets its own view from the given layout. Only the regular snippet layout
        // gets a cancel control below.
        snippet.view = ((BaseActivity) context).getInflater().inflate(layoutId, null);
        snippets.add(snippet);
        // Sorting relies on Snippet's natural ordering, and it must happen before the bounds are
        // computed so that the snippet's neighbours are the adjacent list entries.
        Collections.sort(snippets);

        // The new snippet is clipped to the gap between its neighbours. For example, if the
        // previous snippet ends at frame 80 and the new one starts at 70, its start moves to frame
        // 80 and its start duration becomes 80 × 25.
        updateSnippetBounds(snippet);
        // Clip the new snippet to the space left between its neighbours
        if (frameToPixel(snippet.startFrame) < minLeftBound) {
            snippet.startFrame = pixelToFrame(minLeftBound);
            snippet.startDuration = snippet.startFrame * 25L;
        }
        if (frameToPixel(snippet.endFrame) > maxRightBound) {
            snippet.endFrame = pixelToFrame(maxRightBound);
            snippet.endDuration = snippet.endFrame * 25L;
        }

        // The view is added before it is laid out, and its position comes from the possibly
        // clipped frames.
        container.addView(snippet.view);

        layoutSnippet(snippet);

        if (isSnippetViewValid(snippet)) {
            (snippet.view.findViewById(ltd.linfei.voicerecorderpro.R.id.txtSnippetCancel)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deselecting first hides the handles on whichever snippet was selected before
                    // this snippet's view is removed.
                    deselectSnippet();
                    removeSnippet(snippet);
                    elementListener.onChanged();
                    // Listeners hear onChanged followed by either onEmpty or onDeselected,
                    // depending on whether any snippets remain.
                    if (snippets.size() == 0) {
                        elementListener.onEmpty();
                    } else {
                        elementListener.onDeselected();
                    }
                }
            });
        }
    }

    public void addSplit(final Split split) {
        ensureContainer();
        split.view = ((BaseActivity) context).inflateView(ltd.linfei.voicerecorderpro.R.layout.view_split);
        splits.add(split);
        // Keeping the splits sorted makes getCurrentFrameSplit return the earliest split when
        // several lie near the playhead.
        Collections.sort(splits);

        container.addView(split.view);

        layoutSplit(split);

        (split.view.findViewById(ltd.linfei.voicerecorderpro.R.id.txtSplitDelete)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectSplit();
                removeSplit(split);
                elementListener.onChanged();
                if (splits.size() == 0) {
                    elementListener.onEmpty();
                } else {
                    elementListener.onDeselected();
                }
            }
        });
    }

    private void removeSnippet(Snippet snippet) {
        ensureContainer();
        container.removeView(snippet.view);
        snippets.remove(snippet);
        Collections.sort(snippets);
    }

    public void removeAllSnippets() {
        deselectSnippet();
        ensureContainer();
        for (Snippet snippet : snippets) {
            container.removeView(snippet.view);
        }
        snippets.clear();
        elementListener.onEmpty();
    }

    /**
     * Adds a split at frame; the listener rebuilds its tags before the split is selected.
     */
    public void addSplitElement(int frame) {
        Split split = new Split(frame);
        // addSplit leaves the new split unselected. onChanged runs before selectSplit, whose own
        // onSelected is posted to the main looper.
        addSplit(split);
        elementListener.onChanged();
        selectSplit(split);
    }

    public void removeAllSplits() {
        deselectSplit();
        ensureContainer();
        for (Split split : splits) {
            container.removeView(split.view);
        }
        splits.clear();
        elementListener.onEmpty();
    }

    private void removeSplit(Split split) {
        ensureContainer();
        container.removeView(split.view);
        splits.remove(split);
        Collections.sort(splits);
    }

    // Insert Snippet
    public InsertSnippet getInsertSnippet() {
        return insertSnippet;
    }

    public void removeInsertSnippet() {
        if (insertSnippet != null) {
            // This clears selectedSnippet unconditionally, even when the selection was a regular
            // snippet rather than the insert snippet.
            container.removeView(insertSnippet.snippet.view);
            insertSnippet = null;
            selectedSnippet = null;
            elementListener.onEmpty();
        }
    }

    public void layoutInsertSnippet() {
        layoutSnippet(insertSnippet.snippet);
    }

    // Audio Snippet
    public AudioSnippet getMixSnippet() {
        return mixSnippet;
    }

    public void removeMixSnippet() {
        if (mixSnippet != null) {
            container.removeView(mixSnippet.snippet.view);
            mixSnippet = null;
            selectedSnippet = null;
            elementListener.onEmpty();
        }
    }

    public void layoutMixSnippet() {
        Snippet mixedSnippet = mixSnippet.snippet;
        View snippetView = mixedSnippet.view;

        // The mix snippet is a 40 dp strip rather than full height. It reads the container's
        // height, so the container must already be laid out.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UnitUtils.dpToPx(40));
        // The strip's bottom sits 40 dp above the container's bottom edge. For example, a 300 px
        // container at 3 px per dp gives a top margin of 300 - 120 - 120 = 60.
        params.topMargin = container.getHeight() - params.height - UnitUtils.dpToPx(40);
        params.leftMargin = (int) frameToPixel(mixedSnippet.startFrame);

        // The width follows the same span-to-pixels rule as layoutSnippet, so its frames map to
        // pixels exactly as regular snippets do.
        float width = frameToPixel(mixedSnippet.endFrame - mixedSnippet.startFrame);
        width -= HALF_SCREEN_WIDTH;
        params.width = (int) width;
        snippetView.setLayoutParams(params);
    }

    // Getters and Setters

    public Snippet getSelectedSnippet() {
        return selectedSnippet;
    }

    public void setSelectedSnippet(Snippet snippet) {
        // Setting the selection goes through selectSnippet, so the view handles are shown and
        // listeners are notified. A null snippet fails there.
        selectSnippet(snippet);
    }

    public Split getSelectedSplit() {
        return selectedSplit;
    }

    public void setSelectedSplit(Split selectedSplit) {
        selectSplit(selectedSplit);
    }

    public ScrollType getScrollType() {
        return scrollType;
    }

    public List<Snippet> getSnippets() {
        return snippets;
    }

    public List<Split> getSplits() {
        return splits;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setElementListener(ElementListener elementListener) {
        this.elementListener = elementListener;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    /**
     * TOUCH is reported on finger down and TOUCH_SCROLL while a finger scrolls the wave. FLING is
     * reported while the position still changes after lift, and IDLE once it settles.
     */
    public static enum ScrollType {
        TOUCH, IDLE, TOUCH_SCROLL, FLING
    }

    /**
     * onScaleChanged receives each incremental factor. onScaleEnded receives the accumulated scale
     * when a second finger lifts.
     */
    public static interface ScrollViewListener {
        void onScrollTypeChanged(ScrollType scrollType);

        void onScaleChanged(float scaleFactor);

        void onScaleEnded(float scale);

        void onMarkerClick(Marker marker);
    }

    /**
     * These callbacks report overlay edits. onDragging fires on every move of a dragged snippet,
     * and onChanged fires once the edit is committed.
     */
    public static interface ElementListener {
        void onSelected();

        void onDeselected();

        void onEmpty();

        void onChanged();

        void onDragging();
    }
}
