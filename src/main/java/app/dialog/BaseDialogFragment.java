package app.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Common base of the app's dialogs (bottom menu, pickers, effect sliders): a plain
 * DialogFragment; each dialog sizes and places its own window in onStart.
 */
public class BaseDialogFragment extends DialogFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system rebuilt has lost the listeners its builder handed in, so it closes;
        // the screen shows a new one where it needs one.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }
}
