/*
 * Draws the scale under an AudioEffectSlider once layout has given the views real widths. It runs
 * once and aligns the tick row's padding with the SeekBar's, so ticks line up with thumb
 * positions. When not every tick has a label, it adds evenly spaced tick lines. For each label it
 * finds the step whose value matches and places the text, plus a tick line when all ticks are
 * labelled, at that step's x. It then fills owner.markValues in label order and installs a
 * ProgressChangeListener with the measured geometry.
 */
package app.dialog;

import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppConstants;
import app.util.UnitUtils;

import java.util.Map;

import ltd.linfei.voicerecorderpro.R;

public class ValueLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AudioEffectSlider owner;
    public final RelativeLayout scaleLine;
    public final RelativeLayout scaleText;
    public final ImageView minIcon;
    public final ImageView maxIcon;

    public ValueLayoutListener(
            AudioEffectSlider owner, RelativeLayout scaleLine, RelativeLayout scaleText,
            ImageView minIcon, ImageView maxIcon
    ) {
        this.owner = owner;
        this.scaleLine = scaleLine;
        this.scaleText = scaleText;
        this.minIcon = minIcon;
        this.maxIcon = maxIcon;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layout passes do not add the scale views again.
        owner.coordinatorLayout.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);

        boolean allLabelsMarked = false;

        // When the tick count equals the label count, ticks are drawn at the labelled steps
        // instead of evenly, and snapping is turned off.
        if (owner.stepCount == owner.markLabels.size()) {
            allLabelsMarked = true;
        }

        int w = scaleLine.getWidth();
        int lineWidth = UnitUtils.dpToPx(2);
        int scaleHeight = UnitUtils.dpToPx(8);
        // The SeekBar track lies inside its padding. For example, padding 16 + 16 with line width
        // 4 gives (32 - 4) / 2 = 14 on each side.
        int paddingHorizontal = (owner.seekBar.getPaddingLeft() + owner.seekBar.getPaddingRight() - lineWidth) / 2;
        scaleLine.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        // The offset assumes the text row and tick row are both centred horizontally; the padding
        // is then added.
        int startX = (scaleText.getWidth() - w) / 2 + paddingHorizontal;
        w -= paddingHorizontal * 2;
        // w is now the span available for a tick line's left edge.
        w -= lineWidth;
        float stepRange = (owner.maxValue - owner.minValue) / owner.step;
        // For example, -10..10 with step 0.5 gives stepRange 40; with w = 400 that is 10 px per
        // step.
        float stepPx = (float) w / stepRange;

        // 标记刻度线
        if (owner.stepCount > 1 && !allLabelsMarked) {
            // For example, 5 ticks over 400 px sit at 0, 100, 200, 300 and 400.
            float eachX = (float) w / (owner.stepCount - 1);
            for (int i = 0; i < owner.stepCount; i++) {
                View childLine = new View(owner.context);
                childLine.setBackground(
                        new ColorDrawable(owner.context.getColor(R.color.progress_bg))
                );
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lineWidth, scaleHeight);
                params.leftMargin = (int) (i * eachX);
                childLine.setLayoutParams(params);
                scaleLine.addView(childLine);
            }
        }

        // 标记刻度文字
        if (owner.markLabels.size() > 0) {
            // Rebuilt in label order; ProgressChangeListener finds the label to highlight by its
            // index here.
            owner.markValues.clear();
            for (Map.Entry<String, Float> entry : owner.markLabels.entrySet()) {
                float value = entry.getValue();
                owner.markValues.add(value);

                int pos = 0;
                // pos counts every step. v is formatted through UnitUtils.formatNumber and parsed
                // back before the exact comparison, and a label whose value matches no step gets
                // no text view.
                for (float v = owner.minValue; v <= owner.maxValue; v += owner.step) {
                    if (value == Float.parseFloat(UnitUtils.formatNumber(v))) {
                        String key = entry.getKey();

                        // 添加刻度文字
                        int flag = AppConstants.flag;
                        TextView textViewT = new TextView(owner.context);
                        // Tabular figures give every digit the same width.
                        textViewT.setFontFeatureSettings("tnum");
                        textViewT.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        if (owner.currentValue == value) {
                            textViewT.setTextColor(owner.context.getColor(R.color.red_main));
                        } else {
                            textViewT.setTextColor(owner.context.getColor(R.color.title));
                        }
                        textViewT.setText(key);
                        float txtWidth = textViewT.getPaint().measureText(key);
                        RelativeLayout.LayoutParams paramsT = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        paramsT.leftMargin = (int) (startX + pos * stepPx - (txtWidth - lineWidth) / 2.0f);
                        textViewT.setLayoutParams(paramsT);
                        scaleText.addView(textViewT);

                        // 添加外刻度线
                        if (allLabelsMarked) {
                            View childLine = new View(owner.context);
                            childLine.setBackground(
                                    new ColorDrawable(owner.context.getColor(R.color.progress_bg))
                            );
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lineWidth, scaleHeight);
                            // No startX here: the tick row's left padding already shifts its
                            // children.
                            params.leftMargin = (int) (pos * stepPx);
                            childLine.setLayoutParams(params);
                            scaleLine.addView(childLine);
                        }
                    }
                    // Incremented whether or not v matched, so pos always equals the SeekBar
                    // progress for v.
                    pos++;
                }
            }
        }

        // 监听滑动条进度变化
        owner.seekBar.setOnSeekBarChangeListener(
                new ProgressChangeListener(this, startX, stepPx, lineWidth, allLabelsMarked, stepRange)
        );
    }
}
