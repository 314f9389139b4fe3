/*
 * Smoothly scrolls the fragment's list either to the first row or to the last folder row.
 */
package app.audiolist;

import app.util.AppConstants;

public class ScrollToPositionRunnable implements Runnable {
    public final FileListFragment fragment;
    public final boolean toTop;

    public ScrollToPositionRunnable(FileListFragment fragment, boolean toTop) {
        this.fragment = fragment;
        this.toTop = toTop;
    }

    @Override
    public void run() {
        if (toTop) {
            fragment.recyclerView.smoothScrollToPosition(0);
            int tmp = AppConstants.flag;
        } else {
            FileListFragment fragment = this.fragment;
            int count = fragment.folderCount;
            // A folderCount of 3 scrolls to position 2, the last folder; with no folders the count
            // stays 0 so the target is never negative.
            if (count > 0) {
                count--;
            }
            fragment.recyclerView.smoothScrollToPosition(count);
            int tmp = AppConstants.flag;
        }
    }
}
