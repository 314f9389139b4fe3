/*
 * Handles SeekBar movement for an AudioEffectSlider that ValueLayoutListener has already laid out.
 * On each change it turns progress into a value and writes it into the floating bubble. It centres
 * the bubble over the thumb using the pixel geometry measured at layout, updates the min/max icons
 * and the highlighted label, and reports the value through the slider's callback. When a touch
 * ends it may snap to the nearest tick, then posts ValueResetRunnable to enlarge and hide the
 * bubble.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.util.AppConstants;
import app.util.UnitUtils;

import java.util.Locale;

import ltd.linfei.voicerecorderpro.R;

/*
 * Widget.SeekBar 滑动条进度监听
 */
public class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {

    public final ValueLayoutListener layoutListener;
    /**
     * x of step 0 within the scale row, with stepPx pixels per SeekBar step, both measured by
     * ValueLayoutListener.
     */
    public final int startX;
    public final float stepPx;
    /**
     * Receives the tick line width. It is used only to centre the bubble on a tick, and is
     * shadowed by a local in onProgressChanged.
     */
    public final int minWidth;
    /**
     * True when every tick carries a label. Snapping on release is then skipped.
     */
    public final boolean allLabelsMarked;
    /**
     * Total SeekBar steps as a float, (max - min) / step.
     */
    public final float stepRange;

    public ProgressChangeListener(
            ValueLayoutListener listener, int startX, float stepPx, int minWidth,
            boolean allLabelsMarked, float stepRange
    ) {
        this.layoutListener = listener;
        this.startX = startX;
        this.stepPx = stepPx;
        this.minWidth = minWidth;
        this.allLabelsMarked = allLabelsMarked;
        this.stepRange = stepRange;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 计算当前值
        float value = progress * layoutListener.owner.step + layoutListener.owner.minValue;

        // 更新文本内容
        String text;
        // The test checks step, not value. Step 1 prints "3", while step 0.25 prints "3.25";
        // Locale.US keeps the decimal point a dot.
        if (Math.round(layoutListener.owner.step) - layoutListener.owner.step == 0) {
            // 无小数部分
            text = String.valueOf((int) value);
        } else {
            // 有效两位小数
            text = String.format(Locale.US, "%.2f", value);
        }

        int minWidth = UnitUtils.dpToPx(36);

        // 更新值信息
        layoutListener.owner.valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        layoutListener.owner.valueText.setText(text);
        // The bubble is the text width plus 6dp on each side, but never narrower than 36dp.
        float width = Math.max(layoutListener.owner.valueText.getPaint().measureText(text) + UnitUtils.dpToPx(6) * 2, minWidth);
        layoutListener.owner.valueParams.width = (int) width;
        layoutListener.owner.valueText.setLayoutParams(layoutListener.owner.valueParams);

        // 更新坐标
        layoutListener.owner.containerParams.leftMargin = (int) (startX + progress * stepPx - (width - this.minWidth) / 2.0f);
        layoutListener.owner.valueContainer.setLayoutParams(layoutListener.owner.containerParams);
        layoutListener.owner.valueContainer.setVisibility(View.VISIBLE);

        // 更新外图标
        if (value > layoutListener.owner.centerValue) {
            layoutListener.minIcon.setImageResource(layoutListener.owner.minIconRes);
            layoutListener.maxIcon.setImageResource(layoutListener.owner.maxSelectedIconRes);
        } else if (value < layoutListener.owner.centerValue) {
            layoutListener.minIcon.setImageResource(layoutListener.owner.minSelectedIconRes);
            layoutListener.maxIcon.setImageResource(layoutListener.owner.maxIconRes);
        } else {
            layoutListener.minIcon.setImageResource(layoutListener.owner.minIconRes);
            layoutListener.maxIcon.setImageResource(layoutListener.owner.maxIconRes);
        }

        // 更新刻度文字颜色
        if (layoutListener.owner.highlighted) {
            layoutListener.owner.highlighted = false;
            for (int i = 0; i < layoutListener.scaleText.getChildCount(); i++) {
                ((TextView) layoutListener.scaleText.getChildAt(i))
                        .setTextColor(layoutListener.owner.context.getColor(R.color.title));
            }
        }
        // Exact float equality, so only a value that lands precisely on a mark highlights it.
        if (layoutListener.owner.markValues.contains(value)) {
            layoutListener.owner.highlighted = true;
            ((TextView) layoutListener.scaleText.getChildAt(layoutListener.owner.markValues.indexOf(value)))
                    .setTextColor(layoutListener.owner.context.getColor(R.color.red_main));
        }

        // 数值回调
        layoutListener.owner.callback.onValueChanged(value);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Refreshes the bubble at the start of a touch, so it appears before the thumb moves.
        onProgressChanged(seekBar, seekBar.getProgress(), true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 自动定位到最近刻度
        if (!allLabelsMarked) {
            // Snaps to the nearest of stepCount even ticks by adding 0.5 and truncating. For
            // example, stepRange 40 and stepCount 5 give 10 steps per tick, so progress 26 becomes
            // tick 3, progress 30.
            float autoStep = stepRange / (layoutListener.owner.stepCount - 1);
            int flag = AppConstants.flag;

            int pos = (int) (seekBar.getProgress() / autoStep + 0.5);
            float mergeStep = layoutListener.owner.step;
            // A changed progress calls onProgressChanged again, so the bubble, icons and callback
            // follow the snapped value.
            seekBar.setProgress((int) (pos * autoStep));
        }

        // 恢复值展示
        new Handler(Looper.getMainLooper()).postDelayed(
                new ValueResetRunnable(layoutListener.owner), 5
        );
    }
}
