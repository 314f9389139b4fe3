/*
 * Rebuilds a row's waveform and range selector from the holder's current state. The wave view is
 * sized from the screen width minus the wave area's margins, filled from markList and dragOffset,
 * and scaled to fit. Any existing DurationRangeView is then replaced by a new one. It covers the
 * snippet's total duration and selected range and is wired to the holder's snippetListener.
 */
package app.dialog;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import calc.MathUtil;
import app.util.AppConstants;
import app.util.ScreenUtils;
import ltd.linfei.voicerecorderpro.module.MergeSnippet;

public class WaveRefreshRunnable implements Runnable {

    public final AudioSnippetViewHolder holder;

    public WaveRefreshRunnable(AudioSnippetViewHolder holder) {
        this.holder = holder;
    }

    /**
     * 重构波形条
     */
    @Override
    public void run() {
        // 计算波形条尺寸
        ConstraintLayout.LayoutParams paramsItemWave = (ConstraintLayout.LayoutParams) holder.waveItemLayout.getLayoutParams();
        int wWave = ScreenUtils.getScreenWidth() - paramsItemWave.leftMargin - paramsItemWave.rightMargin;
        int hWave = paramsItemWave.height;
        int flag = AppConstants.flag;
        holder.waveView.setXStep(2);
        // Two wave points per gap between marks, rounded; for example, 11 marks give 20.
        int waveCount = (int) ((holder.markList.size() - 1) * 2.0f + 0.5f);
        int iWave = MathUtil.innerSize(20, 2, wWave);
        int hElement = MathUtil.innerSize(10, 2, hWave);
        holder.waveView.setWaveSize(waveCount, hElement);
        //> 重新初始化波形
        holder.waveView.initWave(waveCount, 0, hElement / 2.0f, 0);
        holder.waveView.setWaveData(holder.markList, holder.dragOffset);
        //> 波形缩放
        holder.waveView.setScaleWave(1.0f * iWave / waveCount);
        //> 刷新
        holder.waveView.buildWavePath(0, 0, holder.waveView.getWaveYs().size());
        holder.waveView.postInvalidate();

        // 重新设置截取范围
        if (holder.effectView != null) {
            holder.waveItemLayout.removeView(holder.effectView);
            holder.effectView = null;
        }
        DurationRangeView.Builder builder = new DurationRangeView.Builder();
        MergeSnippet snippet = holder.snippet;
        builder.duration = snippet.mergeTotalDuration;
        builder.start = snippet.mergeStart;
        builder.end = snippet.mergeEnd;
        builder.track = holder.waveItemLayout;
        builder.showStartLabel = false;
        builder.listener = holder.snippetListener;
        holder.effectView = builder.build().createView(
                LayoutInflater.from(holder.waveItemLayout.getContext()),
                null
        );
        holder.waveItemLayout.addView(holder.effectView);
    }
}
