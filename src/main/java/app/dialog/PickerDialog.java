/*
 * Gives picker dialogs two helpers: a recursive search for NumberPicker views and an in-place
 * width setter.
 */
package app.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class PickerDialog extends BaseDialogFragment {
    /**
     * Collects direct NumberPicker children and descends only into LinearLayouts. The first nested
     * LinearLayout holding pickers is returned at once, dropping pickers found earlier at this
     * level; a null group gives an empty list.
     */
    public List<NumberPicker> findNumberPickers(ViewGroup viewGroup) {
        List<NumberPicker> children = new ArrayList<>();
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    children.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPickers((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return children;
    }

    public void setPickerWidth(NumberPicker picker, int width) {
        ViewGroup.LayoutParams layoutParams = picker.getLayoutParams();
        // Edits the existing LayoutParams in place, so the picker must already have non-null
        // params.
        layoutParams.width = width;
    }
}
