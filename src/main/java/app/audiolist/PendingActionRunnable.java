/*
 * Tells the fragment's selection helper that the list changed, doing nothing while that helper is
 * null; the helper is read when this runs, not when it is queued.
 */
package app.audiolist;

import app.util.UnitUtils;

public final class PendingActionRunnable implements Runnable {
    public final FileListFragment mFragment;

    public PendingActionRunnable(FileListFragment f) {
        mFragment = f;
    }

    @Override
    public final void run() {
        FileListFragment f = mFragment;
        if (UnitUtils.isNotNull(f.selectionHelper)) {
            f.selectionHelper.onListChanged();
        }
    }
}
