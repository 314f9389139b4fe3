/*
 * Turns waveform scroll view events into activity state, reading and writing the activity's fields
 * directly. A pinch multiplies the zoom and rescales the scroll offset so the same frame stays in
 * view. A marker tap opens a popup above it. Each scroll type change maps the scroll offset to a
 * frame: a touch queues a pause through PlayResumeHandler, and the following idle state seeks
 * there and clears pendingPlayback.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Marker;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;

import dialog.ListPopup;
import app.dialog.TextHolder;

import app.audio.state.PlayState;

import app.util.UiUtils;

import static app.util.UnitUtils.isNotNull;

public class WaveScrollListener implements WaveHorizontalScrollView.ScrollViewListener {

    final BasePlayerActivity activity;

    public WaveScrollListener(BasePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScaleChanged(float scale) {
        // The argument is a step factor, not an absolute zoom, so it is multiplied into the
        // running scale.
        activity.scale *= scale;

        activity.waveView.zoomBy(scale);

        // 调整view位置，让波形view跟随scrollView改变
        int offsetX = (int) (0.5f + activity.waveScrollView.getScrollX() * scale);
        activity.waveScrollView.scrollTo(offsetX, 0);
        activity.updateDrawRange();
    }

    @Override
    public void onMarkerClick(Marker marker) {
        int[] pos = new int[2];
        activity.waveScrollView.getLocationOnScreen(pos);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) marker.view.getLayoutParams();
        // The popup x is the marker's centre relative to the visible scroll area; y is the top of
        // the scroll view on screen.
        int x = params.leftMargin - activity.waveScrollView.getScrollX() + marker.view.getWidth() / 2;
        int y = pos[1];

        ViewGroup parent = (ViewGroup) UiUtils.getContentView(activity);
        ArrayList<TextHolder> items = new ArrayList<>();
        items.add(new TextHolder(activity.getString(R.string.txt_name)));
        items.add(new TextHolder(activity.getString(R.string.txt_play)));
        items.add(new TextHolder(activity.getString(R.string.txt_delete)));

        MarkerMenuListener listener = new MarkerMenuListener(this, marker);
        ListPopup menu = new ListPopup(activity, parent, x, y, items);
        ListPopup.setOnItemClickListener(menu, listener);
        menu.setSeparateLineColor(Color.WHITE);
    }

    @Override
    public void onScrollTypeChanged(WaveHorizontalScrollView.ScrollType scrollType) {
        // Ignored between READY and the end of initProgress, while the canvas is being rebuilt.
        if (activity.loadState == 2) {
            return;
        }
        // Rounds the offset to the nearest frame: scrollX 1001 at scale 1 gives 500.5 + 0.5, which
        // is frame 501; the result is then clamped to the waveform.
        activity.currentFrame = (int) ((float) activity.waveScrollView.getScrollX() / (2.0f * activity.scale) + 0.5f);

        if (activity.currentFrame < 0) {
            activity.currentFrame = 0;
        }
        if (!activity.waveData.isEmpty() && activity.currentFrame > activity.waveData.size() - 1) {
            activity.currentFrame = activity.waveData.size() - 1;
        }

        // The display follows the scroll without a seek; seeking waits for the idle state.
        activity.drawFrame(activity.currentFrame, false);

        switch (scrollType) {
            case IDLE:
                // 如果之前是播放状态，则自动seek并开始播放
                if (activity.pendingPlayback) {
                    activity.drawFrame(activity.currentFrame, true);

                    if (activity.playState == PlayState.FINISH) {
                        activity.pausePlay();
                    }

                    if (isNotNull(activity.playerEventHandler)) {
                        activity.playerEventHandler.sendEmptyMessage(1065);
                    }
                    activity.pendingPlayback = false;
                }
                break;
            case TOUCH:
                // Queued only when no resume is pending, so repeated touch states in one gesture
                // do not pause again; either way pendingPlayback becomes true.
                if (!activity.pendingPlayback) {
                    activity.pendingActionHandler = new PlayResumeHandler(this, Looper.getMainLooper());
                    if (activity.isPlaying) {
                        activity.pauseForAction();
                    } else {
                        activity.runPendingAction();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScaleEnded(float scale) {
    }
}
