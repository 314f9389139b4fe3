/*
 * Runnable with two jobs, chosen by mode. Mode 0 scrolls the merge screen's snippet list to its
 * last item. Any other mode keeps redrawing a PlayingIcon for as long as it is playing.
 */
package callbacks;

import ltd.linfei.voicerecorderpro.activity.AudioMergeActivity;
import ltd.linfei.voicerecorderpro.view.PlayingIcon;

public final class ScrollOrAnimateRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public ScrollOrAnimateRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final void run() {
        switch (mode) {
            case 0:
                AudioMergeActivity activity = (AudioMergeActivity) target;
                // The last index is the item count minus one.
                activity.snippetRecycler.smoothScrollToPosition(activity.snippetAdapter.getItemCount() - 1);
                break;
            default:
                PlayingIcon icon = (PlayingIcon) target;
                // The loop blocks its thread while playing is true, so on the UI thread it would
                // freeze the screen. postInvalidate queues the redraw for the UI thread. Because
                // the sleep comes before the redraw, one more redraw happens after playing turns
                // false.
                while (icon.playing) {
                    try {
                        Thread.sleep(100L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    icon.postInvalidate();
                }
                break;
        }
    }
}
