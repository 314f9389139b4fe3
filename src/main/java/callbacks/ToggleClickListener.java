/*
 * Handles two clicks, by mode. Mode 0 opens the subscription screen with false. Any other mode
 * toggles the playlist screen's snippet list between modes 1 and 2 and updates the right-hand
 * label to match. The target is cast to the type its mode expects.
 */
package callbacks;

import android.view.View;

import java.util.Objects;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.BaseActivity;
import ltd.linfei.voicerecorderpro.activity.PlayListActivity2;

public final class ToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ToggleClickListener(BaseActivity context, int mode) {
        this.mode = mode;
        this.target = context;
    }

    public final void onClick(View v) {
        switch (mode) {
            case 0:
                BaseActivity activity = (BaseActivity) target;
                activity.openSubscription(false);
                break;
            default:
                PlayListActivity2 parent = (PlayListActivity2) target;
                // Before the toggle, mode 2 closes its opened item; any other mode closes the
                // swipe.
                if (parent.snippetAdapter.mode == 2) {
                    parent.snippetAdapter.closeOpenedItem();
                } else {
                    parent.snippetAdapter.closeSwipe();
                }
                // Modes 1 and 2 swap; any other value becomes 1.
                parent.snippetAdapter.mode = parent.snippetAdapter.mode == 1 ? 2 : 1;
                parent.snippetAdapter.notifyDataSetChanged();
                // The label reads edit in mode 1 and finish in mode 2. Either way, snippetData
                // must be non-null or the click throws.
                if (parent.snippetAdapter.mode == 1) {
                    parent.setRightText(parent.getString(R.string.txt_edit));
                    Objects.requireNonNull(parent.snippetData);
                } else {
                    parent.setRightText(parent.getString(R.string.txt_finish));
                    Objects.requireNonNull(parent.snippetData);
                }
                break;
        }
    }
}
