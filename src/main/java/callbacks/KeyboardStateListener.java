package callbacks;

import android.view.View;

import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.activity.TranscriptionActivity;
import popup.ActionPopup;

/**
 * Transcript editor: while the soft keyboard is open the small editor player replaces the player
 * panel, so playback stays at hand above the keyboard; when it closes the panel comes back.
 */
public class KeyboardStateListener implements ActionPopup.SearchDismissListener {
    public final TranscriptionActivity activity;

    public KeyboardStateListener(TranscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refreshAdapter(int keyboardHeight) {
        if (!activity.useCloud) {
            return;
        }
        activity.recordLayout.setVisibility(View.GONE);
        activity.showLayout(activity.toolbarLayout);
    }

    @Override
    public void clearEditFocus() {
        if (!activity.useCloud) {
            return;
        }
        activity.toolbarLayout.setVisibility(View.GONE);
        activity.showLayout(activity.recordLayout);
        if (UnitUtils.isNotNull(activity.getCurrentFocus())) {
            activity.getCurrentFocus().clearFocus();
        }
    }
}
