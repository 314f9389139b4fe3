/*
 * Paints a background exactly as BackgroundColorSpan does, differing only in its type.
 */
package ltd.linfei.voicerecorderpro.view.selector;

import android.text.style.BackgroundColorSpan;

public class MyMarkerSpan extends BackgroundColorSpan {
    public MyMarkerSpan(int color) {
        super(color);
    }
}
