/*
 * Handles the add button on the main screen. It first requires the current fragment's parent
 * folder, then chooses what to offer from the current tab index: a bottom menu with add-folder and
 * import options, or a reminder dialog.
 */
package callbacks;

import android.view.View;

import app.dialog.RecordReminderDialog;
import app.util.UiUtils;
import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.MainActivity3;

public final class AddMenuClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        String[] menus;
        MainActivity3 mainActivity = this.activity;
        MainActivity3 instance2 = MainActivity3.instance2;
        // Without a parent folder nothing can be added, so the user sees the authentication
        // message and no menu opens.
        if (UnitUtils.isNull(mainActivity.currentFragment2.parentFolder)) {
            UiUtils.showMessage(mainActivity, mainActivity.getString(R.string.txt_require_authentication));
            return;
        }
        int i = mainActivity.currentTabIndex;
        // Only the local, calendar and moment tabs react; any other tab index does nothing.
        if (i == MainActivity3.localTabIndex || i == MainActivity3.calendarTabIndex) {
            if (i == MainActivity3.localTabIndex) {
                menus = new String[]{mainActivity.getString(R.string.txt_add_folder), mainActivity.getString(R.string.txt_import)};
            } else {
                menus = new String[]{mainActivity.getString(R.string.txt_import)};
            }
            // PickOptionListener gets the same array that is shown, so a picked index maps back to
            // these labels; on the local tab index 0 is add-folder and 1 is import.
            mainActivity.showBottomMenu("", menus, new PickOptionListener(mainActivity, menus));
        } else if (i == MainActivity3.momentTabIndex) {
            UiUtils.showMessage(mainActivity, "添加提醒事项");
            new RecordReminderDialog().show(mainActivity.getSupportFragmentManager(), "RecordReminderDialog");
        }
    }

    public AddMenuClickListener(MainActivity3 mainActivity3) {

        this.activity = mainActivity3;
    }
    public final MainActivity3 activity;

}
