/*
 * Builds an AlertDialog whose rows are the language field of each item, in list order, so the
 * index a tap reports addresses items directly. The builder sets the fields straight on a new
 * instance, and nothing is stored in the fragment's arguments.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.List;

import ltd.linfei.voicerecorderpro.module.SupportLanguage;

/**
 * Single-choice list of the transcript languages; picking one reports its index in items and
 * closes the dialog.
 */
public class LanguagePicker extends DialogFragment {
    public interface LanguageSelectListener {
        void onLanguageSelected(int index);
    }

    public static final class LanguagePickerBuilder {
        public List<SupportLanguage> items;
        public SupportLanguage selected;
        public LanguageSelectListener listener;

        public LanguagePicker build() {
            LanguagePicker picker = new LanguagePicker();
            picker.items = items;
            picker.selected = selected;
            picker.listener = listener;
            return picker;
        }
    }

    public List<SupportLanguage> items;
    public SupportLanguage selected;
    public LanguageSelectListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).language;
        }
        return new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(names, items.indexOf(selected), (dialog, which) -> {
                    if (listener != null) {
                        listener.onLanguageSelected(which);
                    }
                    // Dismisses after reporting, so one tap both picks and closes; there is no OK
                    // button.
                    dialog.dismiss();
                })
                .create();
    }
}
