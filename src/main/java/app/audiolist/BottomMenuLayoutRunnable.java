/*
 * Sizes the list area after the scroll view has a height. It records that height, derives a
 * collapsed and an expanded list height from it, shrinks the recycler view to the collapsed
 * height, then queues a scroll to the header.
 */
package app.audiolist;

import android.view.View;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.fragment2.LocalFragment;
import app.util.UiUtils;

public final class BottomMenuLayoutRunnable implements Runnable {
    public final FileListFragment mFragment;

    public BottomMenuLayoutRunnable(FileListFragment f) {
        mFragment = f;
    }

    @Override
    public final void run() {
        FileListFragment f = mFragment;
        f.headerView.setVisibility(View.VISIBLE);
        int menuHeight = f.getResources().getDimensionPixelSize(R.dimen.list_bottom_menu_height);
        int operateHeight = 0;
        if (f instanceof LocalFragment) {
            operateHeight = f.getResources().getDimensionPixelSize(R.dimen.recorder_operate_height);
        }
        f.listHeight = f.scrollView.getHeight();
        // With listHeight 1000, menu height 100 and operate height 200: isLoading gives collapsed
        // 1000 and expanded 1100, otherwise collapsed 800 and expanded 900; operate height is 0
        // unless the fragment is a LocalFragment.
        if (f.isLoading) {
            f.collapsedHeight = f.listHeight;
            f.expandedHeight = f.listHeight + operateHeight - menuHeight;
        } else {
            f.collapsedHeight = f.listHeight - operateHeight;
            f.expandedHeight = f.listHeight - menuHeight;
        }
        UiUtils.setViewSize(f.recyclerView, f.scrollView.getWidth(), f.collapsedHeight);
        f.headerView.post(() -> f.scrollToHeader());
    }
}
