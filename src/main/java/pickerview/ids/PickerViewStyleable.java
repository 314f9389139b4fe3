/*
 * Mirrors a styleable declaration for the wheel view: an array of attribute IDs plus the index of
 * each attribute within it, the pairing that obtainStyledAttributes and TypedArray lookups use.
 */
package pickerview.ids;

import ltd.linfei.voicerecorderpro.R;

public final class PickerViewStyleable {
    /**
     * Order matters: each index constant below must match its position here, e.g. textSize is the
     * seventh entry, index 6.
     */
    public static final int[] pickerview = {
            R.attr.pickerview_wheelview_dividerColor, R.attr.pickerview_wheelview_dividerWidth,
            R.attr.pickerview_wheelview_gravity, R.attr.pickerview_wheelview_lineSpacingMultiplier,
            R.attr.pickerview_wheelview_textColorCenter, R.attr.pickerview_wheelview_textColorOut,
            R.attr.pickerview_wheelview_textSize
    };
    // Indices into the pickerview attribute array
    public static final int pickerview_wheelview_dividerColor = 0;
    public static final int pickerview_wheelview_dividerWidth = 1;
    public static final int pickerview_wheelview_gravity = 2;
    public static final int pickerview_wheelview_lineSpacingMultiplier = 3;
    public static final int pickerview_wheelview_textColorCenter = 4;
    public static final int pickerview_wheelview_textColorOut = 5;
    public static final int pickerview_wheelview_textSize = 6;
}
