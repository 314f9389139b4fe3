/*
 * Drives the audio player's transcript pane. Parsed transcript paragraphs are shown as text
 * blocks, each word carries a clickable span, and playback progress moves one shared highlight
 * span from word to word. Handlers installed in setupCallbacks turn the current time into cursors
 * through findWordAt and advanceNextWord, and updatePlayingHighlight then moves the highlight,
 * auto-scrolls and records lastPlayedCursor. Tapping a word seeks through seekToTime and stores
 * the word's start in pendingSeekTime, so the next stop message uses that time. Touches inside the
 * scroll view pause follow-scrolling. showWaveView resets every cursor and flag, reloads the
 * paragraphs and renders them only when layoutReady is set.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.LineBackgroundSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import callbacks.SnippetClickListener;
import callbacks.TranscriptMessageHandler;

import app.dialog.EditorItemViewHolder;
import app.audio.state.PlayState;
import app.speech.model.TimedWord;
import app.ui.touch.ClickableSpanMovement;
import app.ui.touch.DoubleTapLogger;
import app.ui.touch.GestureLogger;
import app.ui.touch.SelectableTextHelper;
import app.util.TickCountdownTimer;
import app.util.TimeFormatter;
import app.util.UnitUtils;


import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.google.speech.module.TNoteUtil;
import ltd.linfei.voicerecorderpro.google.speech.module.plist.TNote;

/**
 * [功能描述]：音频播放器中间转录 UI 界面高亮、编辑点击事件回调等总初始化渲染工具基类
 */
public class BaseTranscriptActivity extends BaseTranscriptPlayerControllerActivity {
    // = = = = = = = = = = = = = = = UI View 视窗压栈布局挂靠容器指针工具引用 = = = = = = = = = = = = = = = //
    public LinearLayout editorContainer;       // 编辑器，存放各个段落的容器
    public NestedScrollView scrollView;        // 外层滚动布局
    public int waveWeight;                     // 波形视图的权重
    public int editorWeight;                   // 转录文本视图的权重
    /**
     * Compared with highlight positions measured from the scroll view's top, and used as the
     * divisor of the auto-scroll duration in updatePlayingHighlight.
     */
    public int viewportHeight;                 // 滚动视图的可视高度


    // = = = = = = = = = = = = = = = UI View 视窗及区域状态、渲染配置、开关全局常量参数工具引用 = = = = = = = = = = = = = = = //
    public static final int edgeOffset = UnitUtils.dpToPx(20);     // 高亮词距可视区域上下边缘的最小距离，超出时自动滚动
    /**
     * Set on any press inside the scroll view. Within this class it is cleared only by a word
     * click or by showWaveView.
     */
    public boolean scrolledByUser = false;             // 开关：当前界面滚动视图是否为用户在滚动，是则不对视图进行自动滚动
    /**
     * Read on each press: when true, clickEnabled becomes false and the press is consumed. It also
     * blocks follow-scrolling. Nothing in this class sets it to true.
     */
    public boolean userTouching = false;
    /**
     * Static, so its value is shared by every instance of this activity.
     */
    public static boolean transcriptLoaded = false;    // 开关：是否已加载到转录段落
    public static boolean autoScrollEnabled = false;
    /**
     * Gates rendering in showWaveView. When false, paragraphs are loaded but not built into views
     * there.
     */
    public boolean layoutReady = false;


    /**
     * -1 means no press has been recorded since the last reset.
     */
    public int touchX = -1;                                    // 记录手指触点X坐标，用于聚焦Edit点击文字
    public int touchY = -1;                                    // 记录手指触点Y坐标，用于聚焦Edit点击文字
    /**
     * Written by applyEditingHighlight from the editor's selection after it moves the cursor.
     */
    public int lastSelectionStart = -1;                        // 记录每次光标变更后，最后一次光标定位所在的 index 坐标
    public boolean selectionPending = false;
    public boolean clickEnabled = true;                        // 为 false 时拦截触摸事件和文字点击
    /**
     * When true, applyEditingHighlight skips the touch-position check and clears this flag. If
     * focusReset is also true, the cursor goes to the paragraph start and focusReset is cleared
     * too.
     */
    public boolean focusPending = false;
    public boolean focusReset = false;
    // 高亮模式：WORD - 按词背景高亮，LINE - 按行下划线高亮
    private static final int HIGHLIGHT_WORD = 1;
    private static final int HIGHLIGHT_LINE = 2;
    /**
     * Chooses which shared span, wordSpan or lineSpan, is set and removed. Only the word style
     * follows the highlight by scrolling.
     */
    public int highlightStyle = HIGHLIGHT_WORD;   // 当前正在使用的高亮模式
    /**
     * Started when a finger lifts inside the scroll view. Cancelled and set to null by the next
     * press there or by a word click.
     */
    public TickCountdownTimer scrollResumeTimer = null;
    /**
     * One instance, created in initHighlightSpans and moved from word to word in line mode.
     */
    public HighlightSpan lineSpan;
    // 点击字词请求跳转的目标进度（秒），下一次进度更新时优先使用，用后重置为 -1
    public float pendingSeekTime = -1.0F;
    /**
     * Set by the pause handler and by the stop message case in playbackHandler. Cleared after the
     * stop handler relocates the word. While it is set, line mode does not copy the playing word
     * into editingCursor.
     */
    public boolean seekInProgress = false;

    /**
     * A paragraph and word position with their indexes. It counts as empty when note or word is
     * null (see isCursorEmpty), and its indexes are -1 after reset.
     */
    public static class WordCursor {
        public TNote note = null;
        public int paragraphIndex = -1;
        public TimedWord word = null;
        public int wordIndex = -1;

        public void reset() {
            note = null;
            paragraphIndex = -1;
            word = null;
            wordIndex = -1;
        }

        /**
         * Copies references, so both cursors then point at the same TNote and TimedWord objects.
         */
        public void copyFrom(WordCursor other) {
            this.note = other.note;
            this.paragraphIndex = other.paragraphIndex;
            this.word = other.word;
            this.wordIndex = other.wordIndex;
        }
    }

    // ============ 当前播放词（随播放进度更新） ============
    public final WordCursor playingCursor = new WordCursor();
    // ============ 播放中预缓存的下一词（用于平滑切换高亮） ============
    public final WordCursor nextPlayCursor = new WordCursor();
    // ============ 上一个已播放过的词（用于检测变化后重置高亮） ============
    public final WordCursor lastPlayedCursor = new WordCursor();
    // ============ 当前正在聚焦可编辑的词 ============
    public final WordCursor editingCursor = new WordCursor();
    // ============ 上一个已编辑过的词（用于检测变化后重置高亮） ============
    public final WordCursor lastEditedCursor = new WordCursor();
    // ============ 段落（音频片段）集合列表，包含每个片段的时间范围、转录文本 ============
    public final List<TNote> notes = new ArrayList<>();


    public TNote selectedNote = null;                                      // 当前使用文本选词菜单的段落，触摸屏幕时关闭其选词


    // = = = = = = = = = = = = = = = 编辑模式下复用 ViewHolder = = = = = = = = = = = = = = = //
    public EditorItemViewHolder sharedEditor = null;    // 不为空时所有段落复用该编辑器 ViewHolder
    /**
     * The single word-mode highlight instance, built with no word so tapping it never seeks.
     */
    public WordSpan wordSpan;

    // = = = = = = = = = = = = = = = 渲染段落文本块UI = = = = = = = = = = = = = = = //

    /**
     * [方法名]: renderNotes
     * [功能描述]：音频播放器-渲染各个段落文本块UI
     */
    public void renderNotes() {
        // Views from an earlier render are removed first, so rendering again does not duplicate
        // paragraphs.
        editorContainer.removeAllViews();

        for (TNote note : notes) {
            // Passing -1 appends, so the views follow the order of notes.
            addNoteView(-1, note);
        }

        // 测量整个 UI 高度
        editorContainer.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Both measure specs are UNSPECIFIED, so the height is the container's full content height
        // with no bound.
        int totalHeight = editorContainer.getMeasuredHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Global visible bounds of the scroll view. Only their top and bottom are tested against
        // the event's y.
        Rect rect = new Rect();
        scrollView.getGlobalVisibleRect(rect);
        int action = event.getAction();
        // For any event other than a press, the only action is on a lift inside the scroll view's
        // vertical range.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP && event.getY() > rect.top && event.getY() < rect.bottom) {
                // 在滚动区域内抬手，启动 5 秒倒计时
                scrollResumeTimer = new TickCountdownTimer(5000L, 500L, new TranscriptMessageHandler(this, Looper.getMainLooper()));
                // Ticks every 500 ms for 5000 ms, with messages delivered to a
                // TranscriptMessageHandler on the main looper.
                scrollResumeTimer.start();
            }
        } else {
            // Recomputed on every press, so one press with userTouching true disables word clicks
            // until the next press.
            clickEnabled = !userTouching;
            // 按下时关闭已打开的选词菜单
            if (UnitUtils.isNotNull(selectedNote) && UnitUtils.isNotNull(selectedNote.selectableTextHelper)) {
                SelectableTextHelper selectableTextHelper = selectedNote.selectableTextHelper;
                selectableTextHelper.hideSelection();
                selectableTextHelper.clearSelection();
                selectedNote = null;
            }
            // A press inside the scroll view stops follow-scrolling and drops any countdown left
            // by the previous lift.
            if (event.getY() > rect.top && event.getY() < rect.bottom) {
                scrolledByUser = true;
                if (scrollResumeTimer != null) {
                    scrollResumeTimer.cancel();
                    scrollResumeTimer = null;
                }
            }
            if (!clickEnabled) {
                // Consumes the press, so neither the scroll view nor the word spans see it.
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * [方法名]: seekToWord
     * [功能描述]：跳转到指定字词的开始时间
     */
    public void seekToWord(TimedWord word) {
        // The exact word start is stored before seeking, so the stop handler uses it instead of a
        // time derived from the frame counter.
        seekToTime(pendingSeekTime = word.start);
    }

    /**
     * [方法名]: seekToTime
     * [功能描述]：音频播放器-点击转录文本分段 Span 跳转进度
     *
     * @param time 跳转到的分段的进度（秒）
     */
    public final void seekToTime(final float time) {
        // With no controller nothing seeks, and any pendingSeekTime set by seekToWord stays in
        // place.
        if (UnitUtils.isNull(playerController)) {
            return;
        }

        // The seek is deferred into pendingHandler and runs only when a message reaches that
        // handler. This method sends none itself.
        pendingHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Example: time 3.5 gives 3500 ms, which is integer-divided by frameSize into a
                // frame index, so a partial frame is dropped.
                int targetMs = (int) (time * 1000.0F);
                seekToFrame(targetMs / frameSize, true);

                // 跳转完毕后，如果播放器已是结束状态，则暂停
                if (playState == PlayState.FINISH) {
                    pausePlayback();
                }
            }
        };

        // A playing player goes through pauseForSeek; otherwise cancelPendingSeek is called.
        if (isPlaying) {
            pauseForSeek();
        } else {
            cancelPendingSeek();
        }
    }


    /**
     * [方法名]: findWordAt
     * [功能描述]：根据给定的进度（秒）查找对应的段落与字词
     *
     * @param cursor 返回的结果容器对象，找不到时其字段为空
     * @param time   要查找的进度（秒）
     */
    public void findWordAt(final WordCursor cursor, final float time) {
        // Resetting first means a failed search leaves an empty cursor rather than stale results.
        cursor.reset();

        // 找匹配时间取值对应的段落
        for (int i = 0; i < notes.size(); i++) {
            TNote current = notes.get(i);
            // Ranges are half-open and the first match wins. Example: with paragraphs [0.0, 2.0)
            // and [2.0, 5.0), time 2.0 selects the second.
            if (time < current.start || time >= current.end) {
                continue;
            }
            cursor.note = current;
            cursor.paragraphIndex = i;
            break;
        }

        // 找到了段落，进一步从它的所有文本词块中找到当前在那个词上
        if (UnitUtils.isNotNull(cursor.note)) {
            // A time inside a gap between words leaves note set but word null, so the cursor still
            // counts as empty.
            for (int i = 0; i < cursor.note.tWordList.size(); i++) {
                TimedWord current = cursor.note.tWordList.get(i);
                if (time < current.start || time >= current.end) {
                    continue;
                }
                cursor.word = current;
                cursor.wordIndex = i;
                break;
            }

            if (UnitUtils.isNotNull(cursor.word)) {
                String.format("找到【当前字词】===段落: %s, 当前字词: [%s]%s",
                        cursor.paragraphIndex, cursor.wordIndex, cursor.word.word);
            }
        }
    }

    /**
     * [方法名]: advanceNextWord
     * [功能描述]：更新下一个预计播放的文本词（中间数据）
     */
    public static void advanceNextWord(BaseTranscriptActivity self) {
        // Callers first set nextPlayCursor.note to playingCursor.note. An empty playing cursor
        // clears the next cursor, and a null next note leaves everything unchanged.
        if (self.isCursorEmpty(self.playingCursor)) {
            // 没有播放的文本信息数据，跳过后续操作
            self.nextPlayCursor.reset();
        } else if (UnitUtils.isNull(self.nextPlayCursor.note)) {
            // 为空，说明没有下一段文本了
        } else {
            // Steps one word past the playing word. Example: paragraph 2, word 4 of 5 gives index
            // 5, which is beyond 4, so the cursor moves to paragraph 3, word 0, or is reset when
            // notes has only 3 paragraphs.
            self.nextPlayCursor.copyFrom(self.playingCursor);
            self.nextPlayCursor.wordIndex++;
            if (self.nextPlayCursor.wordIndex > (self.playingCursor.note.tWordList.size() - 1)) {
                // 索引超出当前段落，移动到下一段
                if ((++self.nextPlayCursor.paragraphIndex) < self.notes.size()) {
                    self.nextPlayCursor.note = self.notes.get(self.nextPlayCursor.paragraphIndex);
                    self.nextPlayCursor.wordIndex = 0;
                } else {
                    self.nextPlayCursor.reset();
                }
            }
            if (UnitUtils.isNotNull(self.nextPlayCursor.note)) {
                self.nextPlayCursor.word = self.nextPlayCursor.note.tWordList.get(self.nextPlayCursor.wordIndex);
                String.format("找到【下一字词】===段落: %s, 下一字词: [%s]\"%s\"[%s, %s]",
                        self.nextPlayCursor.paragraphIndex, self.nextPlayCursor.wordIndex, self.nextPlayCursor.word.word, self.nextPlayCursor.word.start, self.nextPlayCursor.word.end);
            } else {
                // 已没有下一词：当前词播放结束后移除其高亮
                float currentTime = self.currentFrame * 0.025F;
                // With no next word, the highlight comes off once the progress time passes the
                // last word's end. Example: frame 400 times 0.025 gives 10.0, compared with
                // word.end.
                if (self.isCursorValid(self.playingCursor) && currentTime > self.playingCursor.word.end) {
                    if (self.highlightStyle == HIGHLIGHT_LINE) {
                        self.playingCursor.note.spanBuilder().removeSpan(self.lineSpan);
                    } else if (self.highlightStyle == HIGHLIGHT_WORD) {
                        self.playingCursor.note.spanBuilder().removeSpan(self.wordSpan);
                    }
                }
            }
        }
    }

    /**
     * [方法名]: updatePlayingHighlight
     * [功能描述]：设置真正播放的文本词块高亮
     */
    public void updatePlayingHighlight() {
        // 播放移除上一个播放的 UI
        if (isCursorValid(lastPlayedCursor) && lastPlayedCursor.word != playingCursor.word) {
            // The shared span must be removed from the previous paragraph explicitly, because
            // setting it on another paragraph's text does not detach it from the old one.
            clearPlayedHighlight();
        }

        // 设置当前新播放的词高亮
        if (isCursorValid(playingCursor) && playingCursor.wordIndex < playingCursor.note.tWordList.size() && UnitUtils.isNotNull(playingCursor.note.clkSpanList) && !playingCursor.note.clkSpanList.isEmpty()) {
            String.format("setPlayingHighLight(): playingWord, 段落: %s, [%s]%s", playingCursor.paragraphIndex, playingCursor.wordIndex, playingCursor.word.word);
            // addNoteView builds clkSpanList with one span per tWordList entry in the same order,
            // so wordIndex selects this word's span.
            ClickableSpan clkSpan = playingCursor.note.clkSpanList.get(playingCursor.wordIndex);
            int startSpan = playingCursor.note.spanBuilder().getSpanStart(clkSpan);
            int endSpan = playingCursor.note.spanBuilder().getSpanEnd(clkSpan);
            String.format("setPlayingHighLight(): clkSpan.start: %s, clkSpan.end: %s", startSpan, endSpan);

            // -1 means the word had a negative position in addNoteView, so its span was never
            // attached.
            if (startSpan < 0) {
                // 该词未附加到文本中，没有可高亮的范围
            } else if (highlightStyle == HIGHLIGHT_LINE) {
                // 行级：用 LineBackgroundSpan 画下划线
                Editable eFr = playingCursor.note.spanBuilder();
                // The offsets are stored on the span so drawBackground can limit the dashes to
                // this word on each line.
                lineSpan.startOffset = startSpan;
                lineSpan.endOffset = endSpan;
                // Setting a span that is already attached to this text moves it to the new range
                // instead of adding a second copy.
                eFr.setSpan(lineSpan, startSpan, endSpan, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (highlightStyle == HIGHLIGHT_WORD) {
                // 词级：用 WordSpan 背景色高亮词
                playingCursor.note.spanBuilder().setSpan(wordSpan, startSpan, endSpan, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }


            // 跟随滚动（用户未触摸、未手动滚动时）
            if (!userTouching && !scrolledByUser && highlightStyle == HIGHLIGHT_WORD) {
                // Scroll checks use the layout line that holds the word's end offset. A null
                // layout, meaning the view is not laid out yet, skips scrolling.
                Layout layout = playingCursor.note.editor.transcriptionEdit.getLayout();
                if (!UnitUtils.isNull(layout)) {
                    int VTop = layout.getLineForOffset(endSpan);
                    int highlightTop = layout.getLineTop(VTop);
                    int highlightBottom = layout.getLineBottom(VTop);
                    int[] location = new int[2];
                    scrollView.getLocationOnScreen(location);
                    int scrollViewTop = location[1];
                    playingCursor.note.editor.transcriptionEdit.getLocationOnScreen(location);
                    // Converts line positions inside the edit view into coordinates relative to
                    // the scroll view's top on screen.
                    int EditLocation = location[1] - scrollViewTop;
                    // 内容相对于 ScrollView 的坐标
                    highlightBottom += EditLocation;
                    highlightTop += EditLocation;
                    String.format("高亮top/上边界: %s/%s, 高亮bottom/下边界: %s/%s", highlightTop, highlightTop - edgeOffset, highlightBottom, viewportHeight - edgeOffset);
                    // Example: viewportHeight 1200 and edgeOffset 60 scroll when the line bottom
                    // is above 1140 or the line top is below 60.
                    if ((highlightBottom > (viewportHeight - edgeOffset)) || (highlightTop < edgeOffset)) {
                        // 超出可视区域上下限，在页面内滚动到指定位置
                        int duration = (int) ((highlightBottom * 1.0F / viewportHeight) * 500.0F);
                        scrollView.smoothScrollTo(0, scrollView.getScrollY() + highlightTop - edgeOffset, duration);
                    }
                }
            }
        }
        // Recorded even when playingCursor is empty, so the next call compares against the latest
        // state.
        lastPlayedCursor.copyFrom(playingCursor);

        // In line mode, while paused and not mid-seek, the playing word also becomes the editing
        // word.
        if (highlightStyle == HIGHLIGHT_LINE && !isPlaying && !seekInProgress) {
            editingCursor.copyFrom(playingCursor);
            applyEditingHighlight();
        }
    }


    /**
     * [方法名]: clearPlayedHighlight
     * [功能描述]：清除上一个播放过的词的高亮
     */
    public void clearPlayedHighlight() {
        // The index check guards word lists that may have shrunk since the cursor was recorded.
        if (isCursorValid(lastPlayedCursor) && lastPlayedCursor.wordIndex < lastPlayedCursor.note.tWordList.size()) {
            String.format("clearPlayedHighLight(): lastPlayedWord, 段落: %s, [%s]\"%s\"", lastPlayedCursor.paragraphIndex, lastPlayedCursor.wordIndex, lastPlayedCursor.word.word);
            if (highlightStyle == HIGHLIGHT_LINE) {
                lastPlayedCursor.note.spanBuilder().removeSpan(lineSpan);
            } else if (highlightStyle == HIGHLIGHT_WORD) {
                lastPlayedCursor.note.spanBuilder().removeSpan(wordSpan);
            }
        }

    }


    /**
     * [方法名]: applyEditingHighlight
     * [功能描述]：编辑模式统一入口
     * 1. 还原 lastEditedCursor 上词及其前一个词的 span 标志
     * 2. 设置 editingCursor 上词及其前一个词的 span 标志
     * 3. 聚焦段落并设置光标位置
     * 4. 更新 lastEditedCursor
     */
    public void applyEditingHighlight() {
        // ---- Step 1: 还原 lastEditedCursor 上的 span 标志 ----
        if (isCursorValid(lastEditedCursor)) {
            // Nothing is restored when the word is unchanged. The restored flags match the ones
            // addNoteView attaches with.
            if (lastEditedCursor.word != editingCursor.word && !isCursorEmpty(lastEditedCursor)) {
                TNote oldNote = lastEditedCursor.note;
                setSpanFlags(oldNote, lastEditedCursor.wordIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                if (lastEditedCursor.wordIndex - 1 >= 0) {
                    setSpanFlags(oldNote, lastEditedCursor.wordIndex - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }
        // ---- Step 2: 设置 editingCursor 上的 span 标志 ----
        if (!isCursorEmpty(editingCursor)) {
            // Under Spanned rules, the editing word's INCLUSIVE_INCLUSIVE span grows with text
            // inserted at either boundary. The previous word's INCLUSIVE_EXCLUSIVE span does not
            // grow with text inserted at its end.
            setSpanFlags(editingCursor.note, editingCursor.wordIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            if (editingCursor.wordIndex - 1 >= 0) {
                setSpanFlags(editingCursor.note, editingCursor.wordIndex - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // ---- Step 3: 设置焦点 & 光标位置 ----
            ClickableSpan spanToFocus = editingCursor.note.clkSpanList.get(editingCursor.wordIndex);
            // By default the cursor lands just after the editing word.
            int focusOffset = editingCursor.note.spanBuilder().getSpanEnd(spanToFocus);
            if (focusOffset < 0) {
                // 该词未附加到文本中，光标放到段首
                focusOffset = 0;
            }

            // Without a pending focus request, a press recorded by the touch listener that maps to
            // offset 0 or 1 puts the cursor at the paragraph start.
            if (!focusPending) {
                if (editingCursor.note.editor.transcriptionEdit.getOffsetForPosition(touchX, touchY) < 2) {
                    focusOffset = 0;
                }
            } else {
                focusPending = false;
                if (focusReset) {
                    focusReset = false;
                    focusOffset = 0;
                }
            }
            // Focus is requested before setSelection, and the resulting start is saved in
            // lastSelectionStart.
            editingCursor.note.editor.transcriptionEdit.requestFocus();
            String.format("设置段落获得焦点: %s", editingCursor.paragraphIndex);
            editingCursor.note.editor.transcriptionEdit.setSelection(focusOffset);
            lastSelectionStart = editingCursor.note.editor.transcriptionEdit.getSelectionStart();
        }

        // ---- Step 4: 更新 lastEditedCursor ----
        lastEditedCursor.copyFrom(editingCursor);
    }


    /**
     * Reattaches the word's span over its current range with new flags. index must be valid in
     * both tWordList and clkSpanList.
     */
    public final void setSpanFlags(TNote note, int index, int flags) {
        if (UnitUtils.isNull(note.editor) || UnitUtils.isNull(note.editor.transcriptionEdit)) {
            return;
        }
        // The flag name only feeds the message text and does not affect the span.
        String flagName = "?? - UNKNOWN";
        switch (flags) {
            case Spanned.SPAN_EXCLUSIVE_EXCLUSIVE:
                flagName = "() - SPAN_EXCLUSIVE_EXCLUSIVE";
                break;
            case Spanned.SPAN_EXCLUSIVE_INCLUSIVE:
                flagName = "(] - SPAN_EXCLUSIVE_INCLUSIVE";
                break;
            case Spanned.SPAN_INCLUSIVE_EXCLUSIVE:
                flagName = "[) - SPAN_INCLUSIVE_EXCLUSIVE";
                break;
            case Spanned.SPAN_INCLUSIVE_INCLUSIVE:
                flagName = "[] - SPAN_INCLUSIVE_INCLUSIVE";
                break;
        }
        String.format("updateSpanFlags(), tWord[%s]:\"%s\", flags: %s", index, note.tWordList.get(index).word, flagName);
        ClickableSpan span = note.clkSpanList.get(index);
        int start = note.spanBuilder().getSpanStart(span);
        int end = note.spanBuilder().getSpanEnd(span);
        // An unattached span is left as it is.
        if (start < 0) {
            return;
        }
        note.spanBuilder().setSpan(span, start, end, flags);
    }


    /**
     * [方法名]: initHandlers
     * [功能描述]：绑定播放进度与 UI 更新回调
     */
    @Override
    public void setupCallbacks() {
        // Base-class setup runs before the player handlers are replaced.
        super.setupCallbacks();
        // Adds nothing beyond the default Handler behaviour.
        playerController.binder.player.current.seekHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };

        playerController.binder.player.current.pauseHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Marks a seek in progress. The stop handler clears it after relocating the word.
                seekInProgress = true;
            }
        };

        playerController.binder.player.current.stopHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only message what 41 is handled. Other message codes are ignored.
                if (msg.what == 41) {
                    resumePlaybackIfNeeded();
                    float time = currentFrame * 0.025F;
                    // -1 is the sentinel for no pending time. Resetting it keeps a later progress
                    // update from reusing the same seek time.
                    if (pendingSeekTime != -1.0F) {
                        // 有待应用的跳转进度时优先使用它，用后重置
                        time = pendingSeekTime;
                        pendingSeekTime = -1.0F;
                    }
                    String.format("findCurrentTWord(%s)", time);
                    findWordAt(playingCursor, time);
                    // Priming nextPlayCursor.note stops advanceNextWord from taking its null-note
                    // branch.
                    nextPlayCursor.note = playingCursor.note;
                    advanceNextWord(BaseTranscriptActivity.this);
                    updatePlayingHighlight();
                    // Cleared only after the cursors and highlight are rebuilt for the new
                    // position.
                    if (seekInProgress) {
                        seekInProgress = false;
                    }
                }
            }
        };

        playbackHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 537:
                        // The icon, the onPlayStopped hook and the flag all apply only when
                        // playButton exists.
                        if (UnitUtils.isNotNull(playButton)) {
                            playButton.setImageResource(R.drawable.ic_play_play);
                            onPlayStopped();
                            seekInProgress = true;
                        }
                        break;

                    case 2341:
                        float currentTime = currentFrame * 0.025F;
                        // Example: a word ending at 2.0 and frame 81 give 2.025, so its highlight
                        // is removed.
                        if (isCursorValid(playingCursor) && currentTime > playingCursor.word.end) {
                            // 进度已超过当前词的结束时间，移除其高亮
                            if (highlightStyle == HIGHLIGHT_LINE) {
                                playingCursor.note.spanBuilder().removeSpan(lineSpan);
                            } else if (highlightStyle == HIGHLIGHT_WORD) {
                                playingCursor.note.spanBuilder().removeSpan(wordSpan);
                            }
                        }
                        // An empty cursor, after a seek or inside a gap, is matched again from the
                        // current time.
                        if (isCursorEmpty(playingCursor)) {
                            // 当前词为空，按当前进度重新匹配高亮词
                            findWordAt(playingCursor, currentTime);
                            nextPlayCursor.note = playingCursor.note;
                            updatePlayingHighlight();
                        }
                        // The next cursor is filled lazily when it is empty.
                        if (isCursorEmpty(nextPlayCursor)) {
                            advanceNextWord(BaseTranscriptActivity.this);
                        }
                        if (isCursorValid(nextPlayCursor)) {
                            // 当前词播放结束，切换到下一个词
                            if (isCursorValid(playingCursor) && currentTime > playingCursor.word.end) {
                                playingCursor.copyFrom(nextPlayCursor);
                                advanceNextWord(BaseTranscriptActivity.this);
                                updatePlayingHighlight();
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * [方法名]: onAudioLoaded
     * [功能描述]：重置转录状态并加载当前音频的转录段落
     */
    @Override
    public void showWaveView() {
        showWaitDialog(true);
        if (UnitUtils.isNotNull(waveContainer)) {
            // The wave container is hidden through its alpha rather than its visibility.
            waveContainer.setAlpha(0.0F);
        }
        // All five cursors and the paragraph list are cleared first, so no cursor keeps pointing
        // into the previous audio's paragraphs.
        playingCursor.reset();
        nextPlayCursor.reset();
        lastPlayedCursor.reset();
        editingCursor.reset();
        lastEditedCursor.reset();
        notes.clear();
        // Clearing sharedEditor makes addNoteView create one view per paragraph.
        sharedEditor = null;
        lastSelectionStart = -1;
        pendingSeekTime = -1.0F;
        touchX = -1;
        touchY = -1;
        userTouching = false;
        clickEnabled = true;
        scrolledByUser = false;
        selectionPending = false;
        focusPending = false;
        focusReset = false;
        transcriptLoaded = false;
        highlightStyle = HIGHLIGHT_WORD;
        editorWeight = getResources().getInteger(R.integer.player_ui_editor_weight);
        waveWeight = getResources().getInteger(R.integer.player_ui_wave_weight);
        scrollView.scrollTo(0, 0);
        // Paragraphs are parsed from the audio file's path and appended to the now-empty list.
        notes.addAll(TNoteUtil.parseTNotes(audio.getPath()));
        String.format("转录文本加载完成, 段落数: %s", notes.size());
        // Becomes true only when at least one paragraph was parsed.
        transcriptLoaded = !notes.isEmpty();
        // When the layout is not ready, the notes are loaded but no views are built here.
        if (layoutReady) {
            renderNotes();
        }
    }

    /**
     * Serves two roles: a per-word click target with a transparent background, and the shared
     * highlight built with colors and no word.
     */
    public class WordSpan extends ClickableSpan {
        public final TimedWord word;
        public final int bgColor;
        public final int textColor;

        public WordSpan(TimedWord word) {
            this.word = word;
            this.bgColor = getColor(R.color.transparent);
            this.textColor = getColor(R.color.title);
        }

        public WordSpan(int bgColor, int textColor) {
            this.word = null;
            this.bgColor = bgColor;
            this.textColor = textColor;
        }

        @Override
        public void onClick(View widget) {
            // The highlight instance has no word, so a tap handled by it does nothing.
            if (UnitUtils.isNull(word)) {
                return;
            }
            String.format("点击字词: [%s, %s]\"%s\"", word.start, word.end, word.word);
            if (!clickEnabled) {
                return;
            }
            if (UnitUtils.isNull(playerController)) {
                return;
            }
            // 用户点击了文本，取消自动恢复定时器
            if (scrollResumeTimer != null) {
                scrollResumeTimer.cancel();
                scrollResumeTimer = null;
            }
            // A word click turns follow-scrolling back on.
            scrolledByUser = false;
            // 点击的不是当前播放词时跳转
            if (!isCursorValid(playingCursor) || !Objects.equals(word, playingCursor.word)) {
                // Tapping the word already playing does not seek.
                seekToWord(word);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Sets the background color on the paint and turns off the underline that
            // ClickableSpan draws by default.
            ds.bgColor = bgColor;
            ds.setColor(textColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * 行级高亮：在 [startOffset, endOffset) 对应的文字下方画虚线
     */
    public static class HighlightSpan implements LineBackgroundSpan {
        public int startOffset;
        public int endOffset;
        /**
         * The stroke width of 8 gives the zero-height rectangles below their thickness.
         */
        public final Paint linePaint = new Paint();

        public HighlightSpan(int color) {
            linePaint.setColor(color);
            linePaint.setStrokeWidth(8.0F);
            linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }

        @Override
        public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
                CharSequence text, int start, int end, int lineNumber) {
            // Called once per text line. Lines that end before the word or start after it draw
            // nothing.
            if (endOffset < start) {
                return;
            }
            if (startOffset > end) {
                return;
            }
            // The horizontal start is the measured width of the text from the line's first
            // character up to the word.
            int offsetX = 0;
            if (startOffset > start) {
                offsetX = (int) paint.measureText(text.subSequence(start, startOffset).toString());
            }
            int width = (int) paint.measureText(text.subSequence(Math.max(start, startOffset), Math.min(end, endOffset)).toString());
            float x = offsetX;
            // Example: a width of 40 draws dashes at 0–16 and 24–40, then stops at x 48.
            while (true) {
                float limit = offsetX + width;
                if (!(x < limit)) {
                    return;
                }
                // Drawn 6 px below the baseline so the dashes sit under the glyphs.
                float y = baseline + 6.0F;
                // 每段 16px，间隔 8px
                canvas.drawRect(x, y, Math.min(16.0F + x, limit), y, linePaint);
                x += 24.0F;
            }
        }
    }


    /**
     * Simply the negation of isCursorEmpty.
     */
    public boolean isCursorValid(WordCursor cursor) {
        return !isCursorEmpty(cursor);
    }

    /**
     * Only the cursor, its note and its word are checked. The indexes are not.
     */
    public boolean isCursorEmpty(WordCursor cursor) {
        return UnitUtils.isNull(cursor) || UnitUtils.isNull(cursor.note) || UnitUtils.isNull(cursor.word);
    }

    public void logCursors() {
        // Builds text for the five cursors in a fixed order, each with its own tag.
        logCursor(lastPlayedCursor, "lastPlayedWord");
        logCursor(playingCursor, "playingWord");
        logCursor(nextPlayCursor, "nextPlayWord");
        logCursor(lastEditedCursor, "lastEditedWord");
        logCursor(editingCursor, "editingWord");
    }

    public final void logCursor(WordCursor cursor, String tag) {
        if (!isCursorEmpty(cursor)) {
            // A non-empty cursor's text holds the paragraph index, word index, word text and note.
            // An empty one gives the tag with null.
            String.format("%s: 段落: %s, [%s]\"%s\" - %s", tag, cursor.paragraphIndex, cursor.wordIndex, cursor.word.word, cursor.note);
        } else {
            String.format("%s: null", tag);
        }
    }

    /**
     * Empty hook. playbackHandler calls it on message 537 when playButton exists.
     */
    public void onPlayStopped() {
    }

    @Override
    public void onDestroy() {
        // ClickableSpanMovement keeps static state holding this activity. It is cleared only when
        // this instance created it, so another activity's state is left untouched.
        if (ClickableSpanMovement.context == this) {
            ClickableSpanMovement.instance = null;
            ClickableSpanMovement.context = null;
            ClickableSpanMovement.gestureDetector = null;
        }
        super.onDestroy();
    }


    /**
     * [方法名]：initHighlightSpans
     * [功能描述]：初始化高亮 Span 实例（词级 wordSpan + 行级 lineSpan）
     */
    public void initHighlightSpans() {
        // Uses the color constructor, so the span has no word and only highlights.
        wordSpan = new WordSpan(getColor(R.color.bg_transcript_highlight), getColor(R.color.title));
        lineSpan = new HighlightSpan(getColor(R.color.bg_transcript_highlight));
    }

    /**
     * [方法名]：addNoteView
     * [功能描述]：添加一个文本块到 UI 里
     *
     * @param position   需要添加到的位置，-1 表示添加到最后
     * @param transcript 需要添加的文本块信息
     */
    public void addNoteView(int position, TNote transcript) {
        // A fresh span list on every call keeps clkSpanList index-aligned with tWordList.
        transcript.clkSpanList = new ArrayList<>();
        // When sharedEditor is set, no view is added and each paragraph overwrites the previous
        // one's text in that single holder.
        if (sharedEditor != null) {
            transcript.editor = sharedEditor;
        } else {
            transcript.editor = new EditorItemViewHolder(editorContainer);
            // 插入到指定位置
            if (position == -1) {
                editorContainer.addView(transcript.editor.itemView);
            } else {
                editorContainer.addView(transcript.editor.itemView, position);
            }
        }
        // 设置时间戳
        String timeStamp = TimeFormatter.formatTime((long) (transcript.start * 1000.0F));
        // Example: a start of 65.2 s is passed to formatTime as 65200 ms.
        transcript.editor.durationText.setText(timeStamp);

        // 设置文本
        SpannableStringBuilder spannable = new SpannableStringBuilder(transcript.transcript);
        // BufferType.SPANNABLE lets the word spans be attached to the text afterwards.
        transcript.editor.transcriptionEdit.setText(spannable, TextView.BufferType.SPANNABLE);
        transcript.editor.transcriptionEdit.setTextColor(getColor(R.color.title));
        for (TimedWord word : transcript.tWordList) {
            WordSpan clickSpan = new WordSpan(word);
            transcript.clkSpanList.add(clickSpan);
            // 如果词语在文本中的位置正常，则添加到 span 中
            if (word.position > -1) {
                Editable editable = transcript.spanBuilder();
                // Example: position 6 with the word "world" covers [6, 11). A negative position
                // leaves the span detached, which later code checks through getSpanStart.
                editable.setSpan(clickSpan, word.position, word.position + word.word.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }


        // ================================ 点击时间戳与文字 ================================
        transcript.editor.durationText.setOnClickListener(new SnippetClickListener(this, transcript, 0));
        // 首次使用时创建共享的 MovementMethod 及其手势检测器
        if (ClickableSpanMovement.instance == null) {
            // Created once and shared by every paragraph's edit view. Its context stays pinned to
            // this activity until onDestroy clears it.
            ClickableSpanMovement.instance = new ClickableSpanMovement();
            ClickableSpanMovement.context = this;
            (ClickableSpanMovement.gestureDetector = new GestureDetector(ClickableSpanMovement.context, new GestureLogger())).setIsLongpressEnabled(false);
            ClickableSpanMovement.gestureDetector.setOnDoubleTapListener(new DoubleTapLogger());
        }
        // The movement method routes taps on the text to the word spans.
        transcript.editor.transcriptionEdit.setMovementMethod(ClickableSpanMovement.instance);
        // The edit view starts with focus disabled for both keys and touch.
        transcript.editor.transcriptionEdit.setFocusable(false);
        transcript.editor.transcriptionEdit.setFocusableInTouchMode(false);
        transcript.editor.transcriptionEdit.setHighlightColor(getColor(R.color.transparent));
        transcript.editor.transcriptionEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 记录按下时的触点坐标
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Coordinates are in the edit view's own space, matching getOffsetForPosition
                    // in applyEditingHighlight.
                    touchX = (int) event.getX();
                    touchY = (int) event.getY();
                }
                // Returning false leaves the event to the movement method and the view.
                return false;
            }
        });
    }

}
