/*
 * Bottom-menu listener for choosing a convert-to format. The selected position picks a name from
 * the names list. A RoundProgressDialog is then built with a SaveAudiosTask over all the items and
 * that name as its callback, and shown on the activity.
 */
package callbacks;

import java.util.List;
import java.util.Objects;

import app.dialog.BottomMenuDialog;
import app.dialog.RoundProgressDialog;
import ltd.linfei.voicerecorderpro.activity.BaseBottomMenuActivity;
import ltd.linfei.voicerecorderpro.activity.SaveAudiosTask;

public final class ConvertToMenuListener implements BottomMenuDialog.OnItemClickListener {
    public final BaseBottomMenuActivity activity;
    public final List items;
    public final List names;

    @Override
    public final void onItemSelected(int position) {
        BaseBottomMenuActivity baseBottomMenuActivity = this.activity;
        List nameList = this.names;
        List itemList = this.items;
        int requestCode = BaseBottomMenuActivity.REQUEST_CODE_WRITE_SETTINGS;
        Objects.requireNonNull(baseBottomMenuActivity);
        // The position indexes the names list, so it must fall within that list.
        String str = (String) nameList.get(position);
        RoundProgressDialog.Builder builder = new RoundProgressDialog.Builder();
        builder.callback = new SaveAudiosTask(baseBottomMenuActivity, itemList, str);
        baseBottomMenuActivity.progressDialog = builder.build();
        // The dialog is kept in progressDialog, the same field SaveCompleteRunnable dismisses when
        // saving ends.
        baseBottomMenuActivity.progressDialog.show(baseBottomMenuActivity.getSupportFragmentManager(), "RoundProgressDialog_convertTo");
    }

    /**
     * The constructor takes names before items.
     */
    public ConvertToMenuListener(BaseBottomMenuActivity baseBottomMenuActivity, List nameList, List itemList) {
        this.activity = baseBottomMenuActivity;
        this.names = nameList;
        this.items = itemList;
    }
}
