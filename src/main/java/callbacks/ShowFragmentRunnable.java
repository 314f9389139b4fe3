package callbacks;

import app.audiolist.FileListFragment;
import ltd.linfei.voicerecorderpro.activity.MainActivity3;

/**
 * Runs once the open animation of a pushed folder list has ended: the title shows the folder's
 * name (argument "dirName").
 */
public final class ShowFragmentRunnable implements Runnable {
    public final MainActivity3 activity;
    public final FileListFragment fragment;

    public ShowFragmentRunnable(MainActivity3 activity, FileListFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.getArguments() != null) {
            activity.setTitleText(fragment.getArguments().getString("dirName"));
        }
    }
}
