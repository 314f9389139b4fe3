package app.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Common base of the app's dialogs (bottom menu, pickers, effect sliders): a plain
 * DialogFragment; each dialog sizes and places its own window in onStart.
 */
public class BaseDialogFragment extends DialogFragment {
}
