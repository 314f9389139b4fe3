package tasks;

import app.audiolist.FileListFragment;
import app.util.UiUtils;

/**
 * Posted to a list's scroll view once it is laid out. caseId 2 (folder-picker lists, which have no
 * bottom menu or recorder bar): the list takes the scroll view's full height, collapsed or not.
 */
public final class PostedRunnable implements Runnable {
    public final FileListFragment fragment;
    public final int caseId;

    public PostedRunnable(FileListFragment fragment, int caseId) {
        this.fragment = fragment;
        this.caseId = caseId;
    }

    @Override
    public final void run() {
        FileListFragment f = fragment;
        if (caseId == 2) {
            f.listHeight = f.scrollView.getHeight();
            f.collapsedHeight = f.listHeight;
            f.expandedHeight = f.listHeight;
            UiUtils.setViewSize(f.recyclerView, f.scrollView.getWidth(), f.collapsedHeight);
        }
    }
}
