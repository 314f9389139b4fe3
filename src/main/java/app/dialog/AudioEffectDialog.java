/*
 * Builds a top-anchored dialog that wraps a slider view made by AudioEffectSlider.Builder and
 * points a small arrow image at a screen coordinate. A Builder collects the settings, and build()
 * copies them into fields. onCreateView forwards those fields to the slider builder and restyles
 * the inflated layout. onStart then sizes and positions the window and posts a DialogPointAligner.
 * The aligner reads pointerView, which only onCreateView sets, so the view must exist before
 * onStart runs.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ScreenUtils;
import app.util.UnitUtils;

import java.util.LinkedHashMap;

import ltd.linfei.voicerecorderpro.R;

public class AudioEffectDialog extends BaseDialogFragment {
    /**
     * Subtracted from anchorY in onStart so the dialog's top edge sits this far above the anchor;
     * it is 126dp minus one pixel.
     */
    public final static int pointerBaseOffset = UnitUtils.dpToPx(126) - 1;
    public final static int sidePadding = UnitUtils.dpToPx(16);
    /**
     * Computed once when the class loads and never updated, leaving sidePadding on each side; for
     * a 1080px-wide screen where sidePadding is 48px, the width is 1080 - 96 = 984px.
     */
    public final static int dialogWidth = ScreenUtils.getScreenWidth() - sidePadding * 2;
    public final static int pointerSize = UnitUtils.dpToPx(20);

    public final String title;
    public final float startValue, endValue, optionsSpacing, valueScale, valueStep;
    public final int anchorX, anchorY, currentIndex, sliderMin, sliderMax;
    /**
     * These two are the only settings that are not final; Builder defaults both to -1.
     */
    public int selectedIndex, defaultIndex;
    public final AudioEffectSlider.Callback listener;
    public final LinkedHashMap<String, Float> options;

    /**
     * Set in onCreateView and read later by DialogPointAligner; it stays null until the view is
     * created.
     */
    public ImageView pointerView = null;

    /**
     * Private, so instances come only from Builder.build(); the options map is the builder's own
     * reference, not a copy.
     */
    private AudioEffectDialog(Builder builder) {
        title = builder.title;
        anchorY = builder.anchorY;
        anchorX = builder.anchorX;
        startValue = builder.startValue;
        endValue = builder.endValue;
        sliderMin = builder.sliderMin;
        sliderMax = builder.sliderMax;
        selectedIndex = builder.selectedIndex;
        defaultIndex = builder.defaultIndex;
        currentIndex = builder.currentIndex;
        valueStep = builder.valueStep;
        valueScale = builder.valueScale;
        options = builder.options;
        optionsSpacing = builder.optionsSpacing;
        listener = builder.listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each dialog field is handed to the slider builder one by one, and the slider builds the
        // view and carries the callback.
        AudioEffectSlider.Builder sliderBuilder = new AudioEffectSlider.Builder();
        sliderBuilder.context = requireContext();
        sliderBuilder.title = title;
        sliderBuilder.minValue = startValue;
        sliderBuilder.maxValue = endValue;
        sliderBuilder.step = valueStep;
        sliderBuilder.centerValue = valueScale;
        sliderBuilder.currentValue = optionsSpacing;
        sliderBuilder.stepCount = currentIndex;
        sliderBuilder.markLabels = options;
        sliderBuilder.minIconRes = sliderMin;
        sliderBuilder.maxIconRes = sliderMax;
        sliderBuilder.minSelectedIconRes = selectedIndex;
        sliderBuilder.maxSelectedIconRes = defaultIndex;
        sliderBuilder.callback = listener;
        View view = sliderBuilder.build().createView(inflater, container);
        // Adapts the slider layout for use in a dialog: a rounded background, a 14dp title, and
        // smaller top margins on the divider and seek bar, changed in place on their existing
        // layout params.
        ConstraintLayout panel = view.findViewById(R.id.cltAudioEffect);
        panel.setBackgroundResource(R.drawable.bg_dialog_corner);
        TextView titleView = view.findViewById(R.id.txtDialogTitle);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        ConstraintLayout.LayoutParams splitLayoutParams = (ConstraintLayout.LayoutParams) view.findViewById(R.id.viewSplitLine).getLayoutParams();
        splitLayoutParams.topMargin = UnitUtils.dpToPx(5);
        ConstraintLayout.LayoutParams sliderLayoutParams = (ConstraintLayout.LayoutParams) view.findViewById(R.id.skbEffectValue).getLayoutParams();
        sliderLayoutParams.topMargin = UnitUtils.dpToPx(8);
        pointerView = view.findViewById(R.id.imgDialogPoint);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fixes the width to dialogWidth and keeps the current height; the transparent window
        // background lets the rounded panel drawable show at its edges.
        getDialog().getWindow().setLayout(dialogWidth, getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Applies a light dim and uses top gravity so y is measured from the top of the screen;
        // for example, anchorY 900 with an offset of 377 puts the dialog top at 523px.
        attributes.dimAmount = 0.25F;
        attributes.gravity = Gravity.TOP;
        attributes.y = anchorY - pointerBaseOffset;
        window.setAttributes(attributes);
        // Posted to run later on the UI thread, after the view hierarchy has been attached, so the
        // pointer margin is applied to a live view.
        pointerView.post(new DialogPointAligner(this));
    }

    /**
     * Holder with public fields; unset numbers stay 0, the two indexes stay -1, and title,
     * listener and options stay null unless assigned.
     */
    public static final class Builder {
        public String title;
        public int anchorX, anchorY, currentIndex, sliderMin, sliderMax;
        public float startValue, endValue, optionsSpacing, valueScale, valueStep;
        public int selectedIndex = -1, defaultIndex = -1;
        public AudioEffectSlider.Callback listener;
        public LinkedHashMap<String, Float> options;

        public AudioEffectDialog build() {
            return new AudioEffectDialog(this);
        }
    }
}
