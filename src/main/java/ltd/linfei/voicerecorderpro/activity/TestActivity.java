/*
 * Holds the state of the test screen that TestActivity_ binds and fills. It keeps the test view,
 * two edit fields, the spannable text, a MyTestView listener built from TestViewCallback, and one
 * text watcher shared by both fields. ColorSpan is a clickable span that paints its own background
 * and text color with no underline.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;

import java.util.Objects;

import ltd.linfei.voicerecorderpro.view.MyTestView;
import app.util.AppConstants;

/**
 * this activity is used for testing code
 */
@SuppressWarnings("unused")
public class TestActivity extends BaseActivity {
    public MyTestView myTestView;
    /**
     * Built from firstEdit's starting text in TestActivity_ and kept apart from the field's
     * editable buffer.
     */
    public SpannableStringBuilder spannableText;
    public EditText firstEdit;
    public EditText secondEdit;

    /**
     * Created with this activity; TestActivity_ hands it to myTestView.
     */
    public MyTestView.TestViewListener testViewListener = new TestViewCallback(this);

    /**
     * Attached to both firstEdit and secondEdit, so either field's edits reach the same callbacks.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
            Objects.toString(s);
            int logLevel = AppConstants.logLevel;
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            Objects.toString(s);
            int logLevel = AppConstants.logLevel;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // nothing to do
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * An inner class, so each span holds a reference to the activity. Its click does nothing, and
     * it only changes how its range is drawn.
     */
    public class ColorSpan extends ClickableSpan {
        public final int backgroundColor;
        public final int textColor;

        public ColorSpan(int backgroundColor, int textColor) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the link color and underline first; the lines after it replace the
            // background, the text color and the underline.
            super.updateDrawState(ds);
            ds.bgColor = backgroundColor;
            ds.setColor(textColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            // nothing to do
        }
    }
}
