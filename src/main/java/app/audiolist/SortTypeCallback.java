/*
 * Applies a sort choice from a bottom menu to a LocalFragment, updates header 0 of its divider,
 * then refreshes the list.
 */
package app.audiolist;

import ltd.linfei.voicerecorderpro.fragment2.LocalFragment;
import ltd.linfei.voicerecorderpro.module.Header;
import app.sort.SortUtil;
import app.dialog.BottomMenuDialog;

public final class SortTypeCallback implements BottomMenuDialog.OnItemClickListener {
    public final LocalFragment fragment;

    public SortTypeCallback(LocalFragment localFragment) {
        super();
        this.fragment = localFragment;
    }

    // Sort order 1 is ascending, 2 descending; picking the current sort type toggles the order.
    public final void onItemSelected(int i) {
        LocalFragment localFragment = this.fragment;
        // Menu index of the current sort type, used to tell a repeated choice from a new one.
        int sortIndex = SortUtil.ordinal(localFragment.sortType);
        int descending = 2;
        boolean sort = true;
        if(i == sortIndex) {
            localFragment.sortOrder = localFragment.sortOrder == 2 ? 1 : descending;
        } else if (i == 0) {
            // A new choice sets a fixed type and order: item 0 gives type 1 descending, item 1
            // gives type 2 ascending and item 2 gives type 3 descending.
            localFragment.sortType = 1;
            localFragment.sortOrder = 2;
        } else if (i != 1) {
            if (i == 2) {
                localFragment.sortType = 3;
                localFragment.sortOrder = 2;
            }
        } else {
            localFragment.sortType = 2;
            localFragment.sortOrder = 1;
        }
        final Header header = localFragment.itemDivider.findHeader(0);
        header.audioDay = localFragment.getSortLabel(localFragment.sortType);
        // isOrderUp is true only when sortOrder is 1. For example, picking the current type while
        // sortOrder is 2 flips it to 1, so the header shows ascending.
        if (localFragment.sortOrder != 1) {
            sort = false;
        }
        header.isOrderUp = sort;
        localFragment.refresh();
    }
}
