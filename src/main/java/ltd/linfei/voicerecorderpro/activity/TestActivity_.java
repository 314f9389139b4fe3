/*
 * Binds the test layout into TestActivity. onCreate registers this activity on its own notifier,
 * and setContentView(activity_test) then triggers onViewChanged, which finds the views, wires two
 * buttons and builds the spanned text. btnTest walks the ColorSpans in spannableText and appends
 * secondEdit's text to firstEdit. btnTest2 cuts firstEdit down to at most 22 characters.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.androidannotations.api.view.OnViewChangedNotifier;
import callbacks.TestTouchListener;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import app.util.AppConstants;

import java.util.HashMap;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.view.MyTestView;

/**
 * direct subclass of TestActivity
 */
public final class TestActivity_ extends TestActivity
        implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewTreeHelper = new OnViewChangedNotifier();

    public TestActivity_() {
        new HashMap<Class<?>, Object>();
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        // Looks views up through the AppCompat delegate, where the setContentView overrides
        // inflate the layout.
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(final HasViews viewFinder) {
        myTestView = (MyTestView) viewFinder.internalFindViewById(R.id.myTestView);
        firstEdit = (EditText) viewFinder.internalFindViewById(R.id.edtTest);
        secondEdit = (EditText) viewFinder.internalFindViewById(R.id.edtTest2);
        View btnTest = viewFinder.internalFindViewById(R.id.btnTest);
        View btnTest2 = viewFinder.internalFindViewById(R.id.btnTest2);
        {
            if (null != btnTest) {
                btnTest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TestActivity activity = TestActivity_.this;
                        // Queries spannableText, the copy built at setup, not firstEdit's live
                        // buffer; the range ends at firstEdit's current length.
                        TestActivity.ColorSpan[] spans = activity.spannableText.getSpans(0,
                                activity.firstEdit.getText().toString().length(), TestActivity.ColorSpan.class);
                        int length = spans.length;
                        int logLevel = AppConstants.logLevel;
                        for (int i = 0; i < spans.length; i++) {
                            TestActivity.ColorSpan span = spans[i];
                            int spanStart = activity.spannableText.getSpanStart(span);
                            int spanEnd = activity.spannableText.getSpanEnd(span);
                            String.format("span[%s]: [%s, %s]", Integer.valueOf(i), Integer.valueOf(spanStart),
                                    Integer.valueOf(spanEnd));
                            int spanLogLevel = AppConstants.logLevel;
                        }
                        // Adds secondEdit's characters, and any spans they carry, to the end of
                        // firstEdit.
                        activity.firstEdit.getEditableText().append(activity.secondEdit.getEditableText());
                    }
                });
            }
        }
        {
            if (null != btnTest2) {
                btnTest2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TestActivity activity = TestActivity_.this;
                        // For a 30-character text the delete below is delete(22, 30), which drops
                        // 8 characters; for 10 characters it is delete(10, 10), which removes
                        // nothing.
                        activity.firstEdit.getEditableText().length();
                        int logLevel = AppConstants.logLevel;
                        // Keeps only the first 22 characters; a shorter text stays as it is.
                        activity.firstEdit.getEditableText().delete(Math.min(22, activity.firstEdit.getEditableText().length()), activity.firstEdit.getEditableText().length());
                    }
                });
            }
        }

        // region Custom Code
        setupActionBar("Test Activity");
        // myTestView and both edit fields are used here without null checks, so activity_test must
        // contain them.
        myTestView.setMyTestViewListener(testViewListener);
        final ColorSpan colorSpan1 = new ColorSpan(getColor(R.color.snippet_center_ab), getColor(R.color.title));
        // A copy of firstEdit's starting text. The span ranges below need at least 21 characters,
        // or setSpan throws IndexOutOfBoundsException.
        spannableText = new SpannableStringBuilder(firstEdit.getText());
        final ColorSpan colorSpan2 = new ColorSpan(getColor(R.color.transparent), getColor(R.color.white));
        // SPAN_EXCLUSIVE_INCLUSIVE makes text typed at a span's end join the span, while text
        // inserted at its start stays outside.
        spannableText.setSpan(colorSpan2, 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        final ColorSpan colorSpan3 = new ColorSpan(getColor(R.color.transparent), getColor(R.color.title));
        spannableText.setSpan(colorSpan3, 7, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        final ColorSpan colorSpan4 = new ColorSpan(getColor(R.color.transparent), getColor(R.color.title));
        spannableText.setSpan(colorSpan4, 10, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        final ColorSpan colorSpan5 = new ColorSpan(getColor(R.color.transparent), getColor(R.color.title));
        spannableText.setSpan(colorSpan5, 15, 17, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        final ColorSpan colorSpan6 = new ColorSpan(getColor(R.color.transparent), getColor(R.color.title));
        spannableText.setSpan(colorSpan6, 18, 21, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Touch handling on firstEdit comes from TestTouchListener, built with this activity.
        firstEdit.setOnTouchListener(new TestTouchListener(this));
        firstEdit.addTextChangedListener(textWatcher);
        secondEdit.addTextChangedListener(textWatcher);
        // The watchers were added first, so this setText already fires them. setText copies the
        // content into the field's own editable, so later edits leave spannableText unchanged.
        firstEdit.setText(spannableText, TextView.BufferType.SPANNABLE);
        // endregion

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previous notifier, which is restored once super.onCreate has
        // run.
        OnViewChangedNotifier lastViewTreeOwner = OnViewChangedNotifier.replaceNotifier(viewTreeHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(lastViewTreeOwner);
        // The overridden setContentView notifies viewTreeHelper, which runs onViewChanged.
        setContentView(R.layout.activity_test);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Each variant notifies viewTreeHelper after the content changes, so views and listeners
        // are bound again.
        viewTreeHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        initViewTreeOwners();
        getDelegate().setContentView(layoutResID);
        viewTreeHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        initViewTreeOwners();
        getDelegate().setContentView(view, params);
        viewTreeHelper.notifyViewChanged(this);
    }
}
