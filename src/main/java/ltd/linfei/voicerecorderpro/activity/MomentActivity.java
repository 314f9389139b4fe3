package ltd.linfei.voicerecorderpro.activity;

import app.util.UnitUtils;

import ltd.linfei.voicerecorderpro.module.DateModule;

/**
 * Screen whose refresh updates its current fragment and then passes the refresh on to mainActivity
 * when that link is set.
 */
public class MomentActivity extends BaseFragmentControllerActivity {
    public MainActivity3 mainActivity;
    public static final int defaultIndex = 0;
    public DateModule dateModule;
    public boolean isEditing;

    @Override
    public void onRefresh() {
        currentFragment2.onDataChanged();
        // mainActivity may be null, and then only this screen's fragment is refreshed.
        if (UnitUtils.isNotNull(mainActivity)) {
            mainActivity.onRefresh();
        }
    }
}
