/*
 * Scrolls the controller's text view so the bottom of its text stays in view, acting only when an
 * edit changes the number of laid-out lines.
 */
package floatingwindow;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.util.AppConstants;

public class AutoScrollWatcher implements TextWatcher {
    public final FloatingWindowController owner;
    /**
     * Line count at the last scroll; edits that keep the count the same leave the scroll position
     * alone.
     */
    public int lastLineCount;

    public AutoScrollWatcher(FloatingWindowController owner) {
        this.owner = owner;
        this.lastLineCount = 0;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        // Empty text is skipped, so there is nothing to measure or scroll to.
        if (!TextUtils.isEmpty(owner.textView.getText())) {
            int lineCount = owner.textView.getLineCount();
            if (this.lastLineCount != lineCount) {
                this.lastLineCount = lineCount;
                // Passing lineCount as the index gives the top of the line after the last one,
                // which is the bottom of the whole text.
                int lineTop = owner.textView.getLayout().getLineTop(lineCount);
                // Offset that lines the text's bottom up with the view's bottom, floored at 0 when
                // the text is shorter than the view; e.g. bottom 900 and height 600 scroll to 300,
                // while bottom 400 stays at 0.
                int max = Math.max(0, lineTop - owner.textView.getHeight());
                String.format("linesCount: %s, lastLineTop: %s, txtTranscript.getHeight(): %s, txtTranscript.getLineHeight(): %s, scrollY: %s", Integer.valueOf(lineCount), Integer.valueOf(lineTop), Integer.valueOf(owner.textView.getHeight()), Integer.valueOf(owner.textView.getLineHeight()), Integer.valueOf(max));
                int i = AppConstants.flag;
                owner.textView.scrollTo(0, max);
            }
        }
    }
}
