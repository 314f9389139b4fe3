/*
 * Gathers the picker's dimension resource IDs from the app's R class as int constants for the
 * wheel text and top-bar sizes.
 */
package pickerview.ids;

import ltd.linfei.voicerecorderpro.R;

public final class PickerViewDimens {
    /**
     * A resource ID, not a size; resolve it through Resources to get pixels.
     */
    public static final int pickerview_textsize = R.dimen.pickerview_textsize;
    public static final int pickerview_topbar_btn_textsize = R.dimen.pickerview_topbar_btn_textsize;
    public static final int pickerview_topbar_height = R.dimen.pickerview_topbar_height;
    public static final int pickerview_topbar_padding = R.dimen.pickerview_topbar_padding;
    public static final int pickerview_topbar_title_textsize = R.dimen.pickerview_topbar_title_textsize;
}
