/*
 * Shows the toolbar only on the local tab, and the selection bar only on the local tab while
 * selection mode is on; 0 is View.VISIBLE and 8 is View.GONE.
 */
package callbacks;

import ltd.linfei.voicerecorderpro.activity.MainActivity3;

public final class VisibilityUpdateTask implements Runnable {

    @Override
    public final void run() {
        MainActivity3 mainActivity3 = this.activity;
        mainActivity3.toolbarLayout.setVisibility(mainActivity3.currentTabIndex == MainActivity3.localTabIndex ? 0 : 8);
        mainActivity3.selectionBar.setVisibility(mainActivity3.currentTabIndex != MainActivity3.localTabIndex || !mainActivity3.selectionMode ? 8 : 0);
    }

    public VisibilityUpdateTask(MainActivity3 mainActivity3) {

        this.activity = mainActivity3;
    }
    public final MainActivity3 activity;

}
