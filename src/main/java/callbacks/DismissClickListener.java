package callbacks;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the message dialog whose button was clicked (DialogUtils tags the view with it).
 */
public final class DismissClickListener implements View.OnClickListener {
    public static final DismissClickListener instance = new DismissClickListener();

    @Override
    public final void onClick(View v) {
        if (v.getTag() instanceof Dialog) {
            ((Dialog) v.getTag()).dismiss();
        }
    }
}
