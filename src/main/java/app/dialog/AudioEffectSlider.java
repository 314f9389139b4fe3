/*
 * Builds the body of an audio-effect slider dialog. A Builder collects the range, step, icons,
 * centre value, labelled marks and a callback, and build() copies them into an AudioEffectSlider.
 * createView inflates the layout, sizes the SeekBar and sets the starting icons. The ticks and
 * labels need real widths, so createView registers a ValueLayoutListener, which later attaches a
 * ProgressChangeListener to the SeekBar. The public view fields are shared with those listeners
 * and with ValueResetRunnable, so createView must run before updateProgress or any listener uses
 * them.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.util.AppConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ltd.linfei.voicerecorderpro.R;

/**
 * 音频效果滑动条
 */
public class AudioEffectSlider {

    // # 界面
    public final String title;
    /**
     * Range in effect units. SeekBar progress counts steps from minValue, so value = minValue +
     * progress * step.
     */
    public final float minValue;
    public final float maxValue;
    public final int minIconRes;
    public final int maxIconRes;
    /**
     * Icons for a value below or above centerValue. The Builder's -1 means "not set", and
     * createView then replaces it with the plain icon.
     */
    public int minSelectedIconRes;
    public int maxSelectedIconRes;
    /**
     * Number of evenly spaced ticks. ProgressChangeListener also snaps to them when not every tick
     * is labelled.
     */
    public final int stepCount;
    public final float step;
    /**
     * Neutral value. Above it the max icon is highlighted, below it the min icon, and at it
     * neither.
     */
    public final float centerValue;
    public final float currentValue;
    /**
     * Label text mapped to value, iterated in insertion order. Label i lines up with markValues
     * entry i and with the i-th text child of the scale row.
     */
    public final LinkedHashMap<String, Float> markLabels;
    public final Callback callback;
    public final Context context;

    // # 控件
    public CoordinatorLayout coordinatorLayout;
    /**
     * Filled by createView and null before it runs, as are the fields below.
     */
    public TextView valueText = null;
    public ConstraintLayout valueContainer = null;
    public ConstraintLayout.LayoutParams containerParams = null;
    public ConstraintLayout.LayoutParams valueParams = null;
    public SeekBar seekBar = null;

    // # 标志位
    public boolean highlighted = false;

    // # 集合
    public final List<Float> markValues = new ArrayList<>();

    /**
     * 构造函数
     */
    private AudioEffectSlider(Builder builder) {
        this.title = builder.title;
        this.minValue = builder.minValue;
        this.maxValue = builder.maxValue;
        this.minIconRes = builder.minIconRes;
        this.maxIconRes = builder.maxIconRes;
        this.minSelectedIconRes = builder.minSelectedIconRes;
        this.maxSelectedIconRes = builder.maxSelectedIconRes;
        this.stepCount = builder.stepCount;
        this.step = builder.step;
        this.centerValue = builder.centerValue;
        this.markLabels = builder.markLabels;
        this.currentValue = builder.currentValue;
        this.callback = builder.callback;
        this.context = builder.context;
    }

    /**
     * 添加视图
     */
    public View createView(LayoutInflater inflater, ViewGroup root) {
        int flag = AppConstants.flag;

        View view = inflater.inflate(R.layout.dialog_audio_effect, root);
        TextView txtDialogTitle = view.findViewById(R.id.txtDialogTitle);
        RelativeLayout lltScaleLine = view.findViewById(R.id.lltScaleLine);
        ImageView imgMin = view.findViewById(R.id.imgMin);
        ImageView imgMax = view.findViewById(R.id.imgMax);
        seekBar = view.findViewById(R.id.skbEffectValue);
        RelativeLayout rltScaleText = view.findViewById(R.id.rltScaleText);
        coordinatorLayout = view.findViewById(R.id.cdtAudioEffect);
        valueContainer = view.findViewById(R.id.cltValue);
        valueText = view.findViewById(R.id.txtValue);
        containerParams = (ConstraintLayout.LayoutParams) valueContainer.getLayoutParams();
        valueParams = (ConstraintLayout.LayoutParams) valueText.getLayoutParams();

        // 标题、图标、总进度
        txtDialogTitle.setText(title);
        imgMin.setImageResource(minIconRes);
        imgMax.setImageResource(maxIconRes);
        // The maximum is the number of steps across the range; for example, -10..10 with step 0.5
        // gives 40. The int cast truncates any partial last step.
        seekBar.setMax((int) ((maxValue - minValue) / step));

        // 当前进度
        seekBar.setProgress((int) ((currentValue - minValue) / step));
        // 初始化附加选中图标
        if (minSelectedIconRes == -1) {
            // -1 is resolved here so the listeners can always set the "selected" icons without
            // checking for it.
            minSelectedIconRes = minIconRes;
        }
        if (maxSelectedIconRes == -1) {
            maxSelectedIconRes = maxIconRes;
        }

        // Only one side is highlighted. At exactly centerValue both icons stay plain.
        if (currentValue > centerValue) {
            imgMax.setImageResource(maxSelectedIconRes);
        } else if (currentValue < centerValue) {
            imgMin.setImageResource(minSelectedIconRes);
        }

        // 布局完成后绘制刻度
        coordinatorLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ValueLayoutListener(this, lltScaleLine, rltScaleText, imgMin, imgMax)
        );

        return view;
    }

    /**
     * 同步进度
     */
    public void updateProgress(float p) {
        // Moves the thumb in code. When the progress changes, the SeekBar calls onProgressChanged,
        // which places the bubble and fires the callback. The posted ValueResetRunnable then
        // enlarges and hides the bubble, as after a touch. seekBar is null until createView has
        // run.
        seekBar.setProgress((int) ((p - minValue) / step));

        // 文字样式变化
        new Handler(Looper.getMainLooper()).postDelayed(
                new ValueResetRunnable(this), 5
        );
    }

    /**
     * 构造器
     */
    public static final class Builder {
        public String title;
        public float minValue;
        public float maxValue;
        public int minIconRes;
        public int maxIconRes;
        /**
         * -1 marks the selected icons as unset, so the plain icons are used.
         */
        public int minSelectedIconRes = -1;
        public int maxSelectedIconRes = -1;
        public int stepCount;
        public float step;
        public float centerValue;
        public LinkedHashMap<String, Float> markLabels;
        public float currentValue;
        public Callback callback;
        public Context context;
        public Builder() {}
        /**
         * The slider keeps this Builder's markLabels map object itself rather than a copy.
         */
        public AudioEffectSlider build() {
            return new AudioEffectSlider(this);
        }
    }

    /**
     * 滑动监听
     */
    public interface Callback {
        /**
         * onValueChanged receives every computed value. onAnimationFinished runs once the bubble
         * is hidden, 5 + 219 = 224 ms after the reset is posted.
         */
        void onValueChanged(float value);
        void onAnimationFinished();
    }
}
