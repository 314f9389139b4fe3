/*
 * Holds the views of one audio row in the merge list and fills them from a MergeSnippet.
 * createView inflates the row, caches its child views and the context, and gives the info area the
 * full screen width. bindSnippet writes the name, times, format and size, then resets the play and
 * edit controls; updateMenu switches the row into edit mode. snippetListener receives range
 * changes from a DurationRangeView built by WaveRefreshRunnable and writes them into the snippet.
 * When a drag ends it pushes the range to the adapter's snippet, refreshes the activity and saves
 * the merges.
 */
package app.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.list.MergeAdapter;
import app.util.FileUtils;
import app.util.ScreenUtils;
import app.util.TimeFormatter;
import app.util.UnitUtils;

import java.util.ArrayList;
import java.util.List;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.AudioMergeActivity;
import ltd.linfei.voicerecorderpro.module.MergeSnippet;
import ltd.linfei.voicerecorderpro.view.MyHorizontalScrollView;
import ltd.linfei.voicerecorderpro.view.WaveViewWithoutBitmap;

/**
 * 音频列表创建、数据存放
 */
public class AudioSnippetViewHolder {
    // # 主数据
    public MergeSnippet snippet;

    // # 界面
    public View itemView;
    /**
     * Row views found in createView. bindSnippet and updateMenu assume createView has already run.
     */
    public ConstraintLayout infoLayout;
    public ConstraintLayout slideMenu;
    public ImageView playPauseButton;
    public ImageView editDelButton;
    public ImageView editSortButton;
    public TextView nameText;
    public TextView durationText;
    public TextView formatSizeText;
    public TextView modifiedTimeText;
    public RelativeLayout waveItemLayout;
    /**
     * Drawn by WaveRefreshRunnable from markList and dragOffset.
     */
    public WaveViewWithoutBitmap waveView;

    // # 集合
    public final List<Float> markList = new ArrayList<>();

    // # 其他
    public float dragOffset = 0.0f;
    /**
     * The range selector currently inside waveItemLayout, kept so WaveRefreshRunnable can remove
     * it before adding a new one.
     */
    public View effectView = null;
    /**
     * Set in createView. bindSnippet does nothing while it is still null.
     */
    public Context context;

    // # 监听接口
    public OnItemActionListener listener;
    /**
     * Has no methods, but onDragEnd casts the listener to MergeAdapter.MergeCallbackImpl, so it
     * must be that type or the cast throws.
     */
    public interface OnItemActionListener {}

    /**
     * 填充描述
     */
    public void bindSnippet(MergeSnippet snippet) {
        // The format string below needs a context, so binding before createView is skipped.
        if (context == null) return;

        // 传入主数据
        this.snippet = snippet;

        // 文字
        nameText.setText(this.snippet.mergeName);

        // 时长复用
        String txtFormat = context.getString(R.string.txt_format_1_line_2);

        // A merge section shows its selected start and end. The main entry instead shows its total
        // duration as a badge, plus its add time and the slide menu.
        if (this.snippet.isMerge) {
            // 合并节的时长
            String formattedStart = TimeFormatter.formatTime(this.snippet.mergeStart);
            String formattedEnd = TimeFormatter.formatTime(this.snippet.mergeEnd);
            // The same two-slot format string fills both the duration line and the format/size
            // line.
            String txtTemp = String.format(txtFormat, formattedStart, formattedEnd);

            durationText.setText(txtTemp);
            durationText.setBackground(null);
            modifiedTimeText.setVisibility(View.GONE);
            slideMenu.setVisibility(View.GONE); // 合并节隐藏滑动菜单
        } else {
            // 主节的时长
            durationText.setText(TimeFormatter.formatTime(this.snippet.mergeTotalDuration));
            durationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10); // 缩小字体
            durationText.setBackgroundResource(R.drawable.bg_txt_audio_duration_corner);
            // 10dp of horizontal padding on each side, so the badge background extends past the
            // text.
            durationText.setPadding(UnitUtils.dpToPx(10), 0, UnitUtils.dpToPx(10), 0);
            ConstraintLayout.LayoutParams cltParams = (ConstraintLayout.LayoutParams) formatSizeText.getLayoutParams();
            cltParams.leftMargin = UnitUtils.dpToPx(8);

            // 显示更新时间和滑动菜单
            modifiedTimeText.setText(TimeFormatter.timestampFormat.format(this.snippet.addTime));
            modifiedTimeText.setVisibility(View.VISIBLE);
            slideMenu.setVisibility(View.VISIBLE);
        }

        // 设置格式和大小
        String formattedItemSize = FileUtils.formatFileSize(this.snippet.mergeSize, 6);
        String formatSize = String.format(txtFormat, this.snippet.mergeFormat, formattedItemSize);
        formatSizeText.setText(formatSize);

        // 播放初始化
        playPauseButton.setImageResource(R.drawable.ic_list_play_red);
        // Each bind resets the row to its collapsed state: play icon, wave hidden, edit buttons
        // hidden. updateMenu shows the edit buttons again.
        waveItemLayout.setVisibility(View.GONE);
        editDelButton.setVisibility(View.GONE);
        editSortButton.setVisibility(View.GONE);
    }

    /**
     * 填充视图
     */
    public View createView(ViewGroup parent) {
        // item
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_audio_info_item, parent, false);
        // Kept for bindSnippet and snippetListener, which both read string resources through it.
        context = parent.getContext();
        MyHorizontalScrollView hsvAudioInfoT = itemView.findViewById(R.id.hsvAudioInfo);
        infoLayout = itemView.findViewById(R.id.cltAudioInfo);
        slideMenu = itemView.findViewById(R.id.cltSlideMenu);
        playPauseButton = itemView.findViewById(R.id.imgPlayPause);
        editDelButton = itemView.findViewById(R.id.imgEditDel);
        editSortButton = itemView.findViewById(R.id.imgEditSort);
        nameText = itemView.findViewById(R.id.txtName);
        durationText = itemView.findViewById(R.id.txtDuration);
        formatSizeText = itemView.findViewById(R.id.txtFormatSize);
        modifiedTimeText = itemView.findViewById(R.id.txtModifiedTime);
        waveItemLayout = itemView.findViewById(R.id.rltWaveItem);
        waveView = itemView.findViewById(R.id.waveItem);
        // The cast implies the info layout sits in a LinearLayout. Its width is set to the screen
        // width in pixels.
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) infoLayout.getLayoutParams();
        llParams.width = ScreenUtils.getScreenWidth();
        infoLayout.setLayoutParams(llParams);
        return itemView;
    }

    /**
     * 更新菜单
     */
    public void updateMenu() {
        // 显示删除键、排序键
        if (snippet.isMain) {
            // 主音频不可删除
            editDelButton.setVisibility(View.INVISIBLE);
        } else {
            // The main snippet's delete button is INVISIBLE rather than GONE, so it keeps its
            // layout space while staying hidden.
            editDelButton.setVisibility(View.VISIBLE);
        }
        editSortButton.setVisibility(View.VISIBLE);
        modifiedTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        ConstraintLayout.LayoutParams paramsNameT = (ConstraintLayout.LayoutParams) nameText.getLayoutParams();
        paramsNameT.rightMargin = UnitUtils.dpToPx(0);
    }

    /**
     * 截取范围监听
     */
    public final DurationRangeView.OnRangeChangeListener snippetListener = new DurationRangeView.OnRangeChangeListener() {
        // Called while the handles move. It writes the range straight into this row's snippet and
        // shows both times through the two-slot format.
        @Override
        public void onRangeChanged(long start, long end) {
            // 更新选择范围
            snippet.mergeStart = start;
            snippet.mergeEnd = end;

            // 更新时长
            String txtFormat = context.getString(R.string.txt_format_1_line_2);
            String formattedStart = TimeFormatter.formatTime(start);
            String formattedEnd = TimeFormatter.formatTime(end);
            durationText.setText(String.format(txtFormat, formattedStart, formattedEnd));
        }

        @Override
        public void onDragStart(DurationRangeView.DragHandle dragHandle) {
            DurationRangeView.DragHandle none = DurationRangeView.DragHandle.NULL;
        }

        @Override
        public void onDragEnd(DurationRangeView.DragHandle dragHandle) {
            // 确定选择范围
            if (dragHandle != DurationRangeView.DragHandle.NULL) {
                if (listener != null) {
                    // 同步到片段
                    MergeAdapter.MergeCallbackImpl callback = (MergeAdapter.MergeCallbackImpl) listener;
                    // Copies the range into the adapter callback's snippet, which can be a
                    // separate object from this holder's snippet.
                    callback.snippet.mergeStart = snippet.mergeStart;
                    callback.snippet.mergeEnd = snippet.mergeEnd;

                    // 刷新片段
                    AudioMergeActivity.ItemCallback itemCallback = (AudioMergeActivity.ItemCallback) callback.owner.listener;
                    itemCallback.owner.refreshSnippets();
                    itemCallback.owner.seekToPosition(true);
                    // Saves the merges under the audio path with a position in ms. The cast
                    // applies to currentFrame, so the product is computed in long; for example,
                    // frame 300 at 20 ms saves 6000.
                    app.plist.PlistStore.saveMerges(itemCallback.owner.audio.getPath(), itemCallback.owner.mergeSnippets, (long) itemCallback.owner.currentFrame * itemCallback.owner.frameDurationMs);
                }
            }
        }
    };
}
