/*
 * Runs a screen that records speech, streams it to a recognition session, and lets the user edit,
 * mark and replay the resulting paragraphs. Binding the record service creates an Audio entry and
 * starts capture. Each frame that recordListener receives is timed, written to the encoder and
 * waveform files, downsampled and queued into the current SpeechSession. Recorder state changes
 * open the output files on READY, close the session input on PAUSE or STOP, and finalise the Audio
 * on FINISH. Every paragraph (TNote) gets an editor whose shared textWatcher, key listener and
 * selection helper keep its word list, clickable spans and markers in step with the text, and
 * saveTranscripts writes the result to disk. Cloud use first resolves the sign-in and the
 * remaining time through the Drive client, then runs startRecognition, and consumeTime charges the
 * used time back.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.account.AccountInfo;
import app.account.LicenseInfo;
import app.account.OrderRecord;
import app.audio.AudioInfo;
import auth.AuthManager;
import transcript.TranscriptManager;
import usage.UsageCache;
import callbacks.MiscUtils;
import callbacks.MarkerStartComparator;
import callbacks.SttResultCallback;
import callbacks.TranscriptionBillingCallback;
import callbacks.TranscriptionMarkerComparator;
import callbacks.TranscriptionSpeedListener;
import androidx.core.content.ContextCompat;
import auth.CredentialStore;
import app.dialog.AudioEffectSlider;
import drive.DriveClient;
import app.net.SignalUtils;
import app.audio2.AudioFileWriter;
import app.sort.SortUtil;
import floatingwindow.DismissClickListener;
import floatingwindow.FloatingWindowController;
import floatingwindow.OpenAppClickListener;
import floatingwindow.SpeechSession;
import floatingwindow.AutoScrollWatcher;
import app.gdrive.DriveService;
import app.record.AudioRecordListener;
import app.audio.state.PlayState;
import app.recorder.RecordState;
import app.ui.touch.SelectableTextHelper;
import app.speech.cloud.StreamSpeechBase;
import app.text.StringBuilderUtils;
import app.speech.model.TimedWord;
import app.util.FileUtils;
import app.util.ListenerHolder;
import app.util.TimeFormatter;
import app.util.UiUtils;
import app.util.UnitUtils;
import app.util.WaveformWriter;

import app.audio2.PcmUtils;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.AppDataServer;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

import ltd.linfei.audiolab.recorder.service.BaseRecordService;
import ltd.linfei.googlelib.speechtotext.service.TranscribeService;
import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.google.speech.module.TNoteUtil;
import ltd.linfei.voicerecorderpro.google.speech.module.plist.TMarker;
import ltd.linfei.voicerecorderpro.google.speech.module.plist.TNote;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.view.selector.MyMarkerSpan;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends BaseTranscriptActivity, and uses its notes list, its cursors (editingCursor,
 * playingCursor, lastEditedCursor), highlightStyle and flags such as selectionPending,
 * focusPending and isPlaying throughout; none of these are declared in this class.
 */
@SuppressWarnings("ConstantConditions")
public class TranscriptionActivity extends BaseTranscriptActivity {
    public static final int DEFAULT_INDEX = 0;

    public ConstraintLayout speedLayout;
    public LinearLayout speedContainer;
    public View speedAnchor;
    public ImageView playStateImage;
    public ConstraintLayout hintLayout;
    public ConstraintLayout startTimePanel;
    public LinearLayout selectionLayout;
    public TextView startTimeText2;
    public ConstraintLayout tipLayout;
    public ConstraintLayout endTimePanel;
    public LinearLayout endTimeLayout;
    public TextView endTimeText2;
    /**
     * Recognition language code. startRecognition checks it against the V2 language list, and when
     * it is empty showWaveView falls back to the base wave display.
     */
    public String language;
    public ConstraintLayout recordLayout;
    public ConstraintLayout toolbarLayout;
    /**
     * Directory for new recordings. onServiceConnected joins it with the timestamp name and the
     * lowercased format, giving for example savePath/<name>.mp3.
     */
    public String savePath;
    //包含录制语音及识别进度的主布局界面
    public ConstraintLayout recordingLayout;
    public ImageView playButton;
    public ImageView stopButton;
    public ImageView deleteButton2;
    public TextView durationText2;
    //记录录制时间的文本
    public TextView timeText2;

    // 是否是从录音引用过来录语音
    public boolean fromRecording = false;
    // Google服务相关
    public DriveClient driveService = null;
    /**
     * Set by initCloudService from AuthManager. consumeTime clears it together with the
     * AuthManager holder once remainingTime drops to zero or below.
     */
    public GoogleSignInAccount signInAccount = null;
    // 用户信息
    public AccountInfo userInfo = null;
    // 订阅信息
    public LicenseInfo purchaseInfo = null;
    // 剩余时长
    public long remainingTime = 0L;

    // 转录后的文本
    public StringBuilder transcriptBuilder = null;
    // 是否有数据修改
    public boolean modified = false;
    // 是否已提交上传任务
    public boolean uploadDone = false;

    /**
     * Current recognition session, replaced on each startRecognition call. recordListener feeds
     * its audioQueue, and recorder state changes close its input or its client, so a recognition
     * session must exist before frames arrive.
     */
    public SpeechSession recognizer = null;

    //编辑文本框
    public final TextWatcher textWatcher = new TextWatcher() {
        // Full text before each change, captured in beforeTextChanged. onTextChanged compares it
        // with the new text to ignore unchanged callbacks, and uses the length difference to shift
        // the positions of later words.
        public String previousText = null;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The watcher's own edits to the span builder set selectionPending, so the nested
            // callbacks those deletions trigger return here instead of being handled a second
            // time.
            if (selectionPending) {
                return;
            }

            // One watcher instance is shared by every paragraph editor, so it assumes the changed
            // text belongs to the note under editingCursor.
            var note = editingCursor.note;

            // A callback whose string equals the previous one, such as a change that only touches
            // spans, is ignored.
            if (!Objects.equals(previousText, s.toString())) {
                // Only the inserted range is examined: typing one character gives a one-character
                // newText, and a pure deletion gives an empty one.
                CharSequence newText = s.subSequence(start, start + count);

                // A single inserted newline is treated as a request to split the paragraph, not as
                // text. The newline is always removed again, and a split happens only in the case
                // tested below.
                if (newText.toString().equals("\n")) {
                    // 删除视图中的换行符
                    selectionPending = true;
                    // The deletion runs with selectionPending set, so the watcher does not process
                    // its own removal of the newline.
                    note.spanBuilder().delete(start, start + 1);
                    selectionPending = false;

                    // After the newline is removed, the selection start marks the split point used
                    // by the test and the substring below.
                    lastSelectionStart = note.editor.transcriptionEdit.getSelectionStart();
                    // 光标在当前字末尾且后面还有文字时, 将后面的文字移到新的文本框
                    if (lastSelectionStart == editingCursor.word.position + editingCursor.word.word.length()
                            && lastSelectionStart < note.transcript.length()) {
                        // Everything after the cursor becomes the new paragraph. With transcript
                        // "hello world", where "hello" sits at 0 with length 5, a cursor at 5
                        // matches the word end, 5 is less than 11, and " world" moves out.
                        var nextTranscript = editingCursor.note.transcript.substring(lastSelectionStart);

                        selectionPending = true;
                        // 删除当前note对应的视图中的字
                        editingCursor.note.spanBuilder().delete(lastSelectionStart, editingCursor.note.spanBuilder().length());
                        // The transcript is re-read from the span builder, so it matches the
                        // truncated view text.
                        editingCursor.note.transcript = editingCursor.note.spanBuilder().toString();
                        selectionPending = false;

                        // 计算删除字的TWord信息
                        ArrayList<TimedWord> tNextWordList = new ArrayList<>();
                        // 计算删除字的ClkSpan信息
                        ArrayList<ClickableSpan> cNextSpanList = new ArrayList<>();

                        // Words after the cursor's word move to the new note. clkSpanList is read
                        // at the same indices, so the two lists must stay parallel, one clickable
                        // span per TimedWord.
                        for (int i = editingCursor.wordIndex + 1; i < editingCursor.note.tWordList.size(); i++) {
                            tNextWordList.add(editingCursor.note.tWordList.get(i));
                            cNextSpanList.add(editingCursor.note.clkSpanList.get(i));
                        }

                        editingCursor.note.tWordList.removeAll(tNextWordList);
                        editingCursor.note.clkSpanList.removeAll(cNextSpanList);

                        // 更新当前paragraph的end时间
                        editingCursor.note.end = ((TimedWord) editingCursor.note.tWordList.get(editingCursor.note.tWordList.size() - 1)).end;

                        // 计算删除的标记信息
                        ArrayList<TMarker> tNextMarkerList = new ArrayList<>();

                        if (!editingCursor.note.tMarkerList.isEmpty()) {
                            // Iterates over a copy because markers that start past the cursor are
                            // removed from tMarkerList inside the loop.
                            for (TMarker tm : new ArrayList<>(editingCursor.note.tMarkerList)) {

                                // A marker that straddles the cursor is cut. With the cursor at
                                // 10, [6,14] keeps [6,10] here and the new paragraph gets [0,4]. A
                                // marker starting at or after the cursor moves whole, so [12,15]
                                // becomes [2,5].
                                if (tm.start < lastSelectionStart && tm.end > lastSelectionStart) {
                                    // 移除光标右边的markerSpan到下一个TNote
                                    var tmarker = new TMarker(
                                        0,
                                        tm.end - lastSelectionStart);
                                    tNextMarkerList.add(tmarker);

                                    // 更新视图中的结束位置
                                    tm.end = lastSelectionStart;
                                } else if (tm.start >= lastSelectionStart) {
                                    var tmarker = new TMarker(
                                        tm.start - lastSelectionStart,
                                        tm.end - lastSelectionStart);
                                    tNextMarkerList.add(tmarker);

                                    // 移除视图中处于光标右边集合的markerSpan到下一个TNote
                                    editingCursor.note.tMarkerList.remove(tm);
                                }
                            }
                        }

                        // 构造下一个TNote
                        TNote nextTNote = new TNote(nextTranscript, tNextWordList, tNextMarkerList);

                        String.format("nextTNote: %s", nextTNote);

                        TNoteUtil.initTWordsPosition(nextTNote);

                        // The note is inserted into notes and into the view container at the same
                        // index, right after the current paragraph, so list order keeps matching
                        // on-screen order.
                        notes.add(editingCursor.paragraphIndex + 1, nextTNote);
                        addNoteView(editingCursor.paragraphIndex + 1, nextTNote);

                        // Paragraph editors accept focus only in highlight style 2. The merge path
                        // in the key listener applies the same rule.
                        nextTNote.editor.transcriptionEdit.setFocusable(highlightStyle == 2);
                        nextTNote.editor.transcriptionEdit.setFocusableInTouchMode(highlightStyle == 2);

                        modified = true;

                        // 焦点变更事件
                        focusPending = true;
                        focusReset = true;

                        logCursors();

                        // Clicking the first word's span of the new paragraph moves the cursors
                        // there. get(0) requires the new note to have received at least one word
                        // from the loop above.
                        var nextSpan = nextTNote.clkSpanList.get(0);
                        nextSpan.onClick(nextTNote.editor.transcriptionEdit);

                        String.format("\u9009\u4e2d\u5b57\u8bcd: [%s]\"%s\"", Integer.valueOf(0),
                                nextTNote.tWordList.get(0).word);
                    } // end if
                } else {
                    // 句子中的字符变更
                    note.transcript = note.spanBuilder().toString();

                    // 更新当前字词之后所有TWord.pos
                    for (int i = editingCursor.wordIndex + 1; i < note.tWordList.size(); i++) {
                        // Every word after the edited one shifts by the change in total length.
                        // Typing two characters into a 20-character text makes it 22, so each
                        // later position grows by 2, and a deletion gives a negative shift.
                        var tWord = note.tWordList.get(i);

                        tWord.position += s.toString().length() - previousText.length();
                    }

                    // 更新高亮位置
                    var clkSpan = note.clkSpanList.get(editingCursor.wordIndex);

                    // The span bounds are read after the edit, so they reflect where the edited
                    // word now lies. An edit inside the word stretches or shrinks the span.
                    int startOffset = note.spanBuilder().getSpanStart(clkSpan);
                    int endOffset = note.spanBuilder().getSpanEnd(clkSpan);

                    // In highlight style 2 the line highlight follows the word span.
                    if (highlightStyle == 2) {
                        lineSpan.startOffset = startOffset;
                        lineSpan.endOffset = endOffset;
                    }

                    // The word's new text is cut from the span range. It is empty when the whole
                    // word was deleted, which triggers removal below.
                    var editedWord = note.spanBuilder().subSequence(startOffset, endOffset).toString();

                    String.format("\u7f16\u8f91\u540e\u6587\u5b57\u9ad8\u4eae: [%s, %s]: \"%s\"",
                            Integer.valueOf(startOffset), Integer.valueOf(endOffset), editedWord);

                    var tWord = note.tWordList.get(editingCursor.wordIndex);
                    tWord.word = editedWord;

                    // 更新前一个字词的TWord.Word和time
                    TimedWord prevWord = null;

                    // prevWordIndex is -1 when the first word is being edited, and prevWord then
                    // stays null, so no neighbouring word is adjusted.
                    int prevWordIndex = editingCursor.wordIndex - 1;
                    if (prevWordIndex >= 0) {
                        prevWord = note.tWordList.get(prevWordIndex);
                    }

                    lastSelectionStart = note.editor.transcriptionEdit.getSelectionStart();
                    // A selection start left of the current word's position means the edit reached
                    // past the word's left edge, for instance a backspace over its first
                    // character, so the previous word is recalculated and becomes the cursor word.
                    if (lastSelectionStart < editingCursor.word.position) {
                        boolean wordRemoved = false;
                        if (editedWord.isEmpty()) {
                            // 移除当前的TWord
                            note.tWordList.remove(editingCursor.word);

                            // 移除当前的ClkSpan
                            note.clkSpanList.remove(clkSpan);

                            // 移除视图中的ClkSpan
                            note.spanBuilder().removeSpan(clkSpan);

                            // 编辑的字被移除时清空上次编辑字游标
                            lastEditedCursor.reset();

                            // 已经移除了TWord, 需要将前一个TWord的end设置为当前TWord的end
                            wordRemoved = true;
                        }

                        // 重新计算前一个字词的正确结束位置
                        if (prevWord != null) {
                            // The previous word inherits the removed word's end time, so the time
                            // range stays covered. For example, previous [1.0, 1.4] and removed
                            // [1.4, 1.9] give a previous word of [1.0, 1.9].
                            if (wordRemoved) {
                                prevWord.end = editingCursor.word.end;
                            }

                            // 前一个字的可点击Span需要重新计算, 不然无法选中
                            ClickableSpan prevTClkSpan = note.clkSpanList.get(prevWordIndex);
                            // The previous word's text is taken from its own span bounds in the
                            // updated transcript, because the deletion may have removed characters
                            // that belonged to it.
                            int prevWordStart = note.spanBuilder().getSpanStart(prevTClkSpan);
                            int prevWordEnd = note.spanBuilder().getSpanEnd(prevTClkSpan);

                            prevWord.word = note.transcript.substring(prevWordStart, prevWordEnd);

                            String.format("\u91cd\u65b0\u8ba1\u7b97\u524d\u4e00\u5b57\u8bcd\u9009\u4e2d\u60c5\u51b5: [%s, %s]\"%s\"",
                                    Integer.valueOf(prevWordStart), Integer.valueOf(prevWordEnd), prevWord);

                            // In highlight style 2 the line highlight moves to the previous word
                            // together with the cursor.
                            if (highlightStyle == 2) {
                                lineSpan.startOffset = prevWordStart;
                                lineSpan.endOffset = prevWordEnd;
                            }

                            // 更新编辑和播放游标信息
                            editingCursor.word = prevWord;
                            // The editing cursor now points at the previous word. Its index is
                            // still valid because only the current word, which sits after it, may
                            // have been removed.
                            editingCursor.wordIndex = prevWordIndex;

                            // When nothing is playing, the play cursor follows the edit cursor, so
                            // the next playback starts at this word. During playback only the
                            // editing highlight is redrawn and the playback position is left
                            // alone.
                            if (!isPlaying) {
                                playingCursor.copyFrom(editingCursor);
                                String.format("\u9009\u4e2d\u524d\u4e00\u4e2a\u5b57\u8bcd[%s]: \"%s\"",
                                        Integer.valueOf(playingCursor.wordIndex), playingCursor.word.word);
                                updatePlayingHighlight();
                            } else {
                                applyEditingHighlight();
                            }
                        }
                    }

                    // Any text change in this branch marks the data as modified. seekToWord later
                    // saves and clears the flag in highlight style 2.
                    modified = true;

                    // 编辑文本中的标记
                    if (!note.tMarkerList.isEmpty()) {
                        // Typing moves marker span boundaries, so the marker list is rebuilt from
                        // the spans whenever the note has markers.
                        refreshMarkers(note);
                    }

                }
            } // end if
        } // end onTextChanged()

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Selects cloud transcription. startRecognition then binds TranscribeService first and uses
     * session mode 1 with a 1024-slot queue; otherwise it uses mode 2 with an unbounded queue.
     */
    public boolean useCloud = false;

    /**
     * True while a transcription runs. finish() then stops the session or pauses recording instead
     * of closing, and checkTranscribeResult and consumeTime read or reset it.
     */
    public boolean transcribing = false;

    /**
     * Created on READY and stopped on FINISH. onFrame writes to it in between, so frames must not
     * arrive before READY has run.
     */
    public AudioFileWriter audioEncoder = null;
    public WaveformWriter waveWriter = null;
    /**
     * Number of frames accepted. Each frame counts as 25 ms, both for the on-screen clock and for
     * the final duration.
     */
    public int frameCount = 0;
    public int lastFrameCount = 0;
    /**
     * Cleared on RECORDING. While it is set, onFrame drops every frame before counting it.
     */
    public boolean isStopped = false;

    // 全局的服务绑定
    public BaseRecordService.RecordBinder recordBinder = null;

    /**
     * Recorder callbacks passed to startRecording. onFrame handles each audio frame, and
     * onStateChanged handles each recorder state, driving the file writers and the session.
     */
    public final AudioRecordListener recordListener = new AudioRecordListener() {
        @Override
        public void onFrame(float[] data) {
            // Frames not coming from an existing recording are scaled by applyGain with a factor
            // of 4 before any other step.
            if (!fromRecording) {
                data = SignalUtils.applyGain(data, 4.0F);
            }
            // A frame whose computed power is infinite is dropped before it is counted, so it adds
            // no time and reaches neither the files nor the recognizer.
            if (Double.isInfinite(SignalUtils.computePower(data))) {
                return;
            }

            // 用户点击停止按钮后, 不响应任何事件
            if (isStopped) {
                return;
            }

            // Pre-increment, so the first frame shows 25 and 40 frames show 1000, which formatTime
            // receives as milliseconds.
            long time = ++frameCount * 25L;
            timeText2.setText(TimeFormatter.formatTime(time));
            durationText2.setText(TimeFormatter.formatTime(time));

            //压缩
            byte[] compressedBytes = PcmUtils.floatsToBytes(data);

            //写入
            audioEncoder.write(compressedBytes);
            // The waveform file gets the same full-rate bytes as the encoder.
            waveWriter.writeSamples(compressedBytes);

            // 每3个采样取中间一个用于识别
            float[] floats3 = new float[data.length / 3];
            // Keeps the middle sample of each group of three, cutting the rate by three. A
            // 960-sample frame yields 320 samples taken from indices 1, 4, 7 and so on.
            for (int i = 0; i < data.length; i += 3) {
                floats3[i / 3] = data[i + 1];
            }
            // The recognizer receives the reduced frame as shorts packed into bytes, while the
            // files get floatsToBytes of the full frame.
            byte[] bytes3 = PcmUtils.shortsToBytes(PcmUtils.floatsToShorts(floats3));

            //识别
            SpeechSession session = recognizer;
            // Once the session's input is closed, which PAUSE and STOP do, frames are still
            // written to the files but no longer queued for recognition.
            if (!session.isInputClosed()) {
                try {
                    // put blocks when the queue is full. Only the cloud queue is bounded (1024
                    // entries), so only cloud mode can stall the frame callback here.
                    session.audioQueue.put(bytes3);
                } catch (InterruptedException e) {
                    // 识别队列写入被中断时丢弃该帧
                }
            }
        }

        @Override
        public void onStateChanged(RecordState state) {
            switch (state) {
                // 开始录制
                case RECORDING:
                    // The button shows a stop icon when recording from an existing recording, and
                    // a pause icon otherwise.
                    playButton.setImageResource(fromRecording ? R.drawable.ic_btn_stop : R.drawable.ic_play_pause_white);
                    isStopped = false;
                    break;
                // 就绪到马上开始录制
                case READY: {
                    // When recording from an existing recording, the float window is shown and the
                    // launcher brought up, so capture goes on behind other apps.
                    if (fromRecording) {
                        showFloatWindow();
                        goHome();
                    }

                    // The record is stored in PlistStore before capture starts, and FINISH stores
                    // null, clearing it again.
                    app.plist.PlistStore.saveRecord(audio);
                    String dir = FileUtils.getHiddenCurrentPath(audio.getPath());
                    FileUtils.prepareDirectory(dir, true);
                    StringBuilder builder = StringBuilderUtils.newBuilder(dir);
                    builder.append(File.separator).append("Audio").append(".");
                    // The encoder output goes to a file named Audio with the lowercased format as
                    // extension, inside the hidden directory derived from the audio path. That
                    // directory is prepared first.
                    String encodePath = MiscUtils.appendLowerCase(audio.getFormat(), Locale.ROOT, builder);
                    AudioInfo audioInfo = new AudioInfo();
                    audioInfo.setPath(encodePath);
                    audioInfo.sampleRate = audio.getFrequency();
                    audioInfo.setChannels(audio.getChannels());
                    audioInfo.setCodecId(audio.getBits());
                    // Only MP3 (320) and AAC or M4A (128) get a bitrate here; any other format
                    // keeps AudioInfo's default.
                    switch (audioInfo.format) {
                        case MP3:
                            audioInfo.bitrate = 320;
                            break;
                        case AAC:
                        case M4A:
                            audioInfo.bitrate = 128;
                            break;
                        default:
                            break;
                    }
                    // Both writers are opened before the service resumes recording, so the first
                    // frame already finds them ready.
                    audioEncoder = new AudioFileWriter(audioInfo);
                    (waveWriter = new WaveformWriter()).openForChannels(audio);

                    // 恢复全局录音
                    if (UnitUtils.isNull(recordBinder)) {
                        break;
                    }
                    startForegroundNotification();
                    recordBinder.resumeRecording();
                    break;
                }
                // 录制暂停/停止
                case PAUSE:
                case STOP: {
                    playButton.setImageResource(R.drawable.ic_selectionmode_record);
                    SpeechSession session = recognizer;
                    // Closing the input stops onFrame from queueing further audio, and
                    // finishStream ends the cloud stream when a client exists. The session stays
                    // in place for a later resume.
                    session.setInputClosed(true);
                    StreamSpeechBase client = session.recognizer;
                    if (client != null) {
                        client.finishStream();
                    }
                    break;
                }
                // 录制完成
                case FINISH: {
                    playButton.setImageResource(R.drawable.ic_selectionmode_record);

                    // Unlike PAUSE and STOP, FINISH closes the recognizer client entirely before
                    // the files are finalised.
                    StreamSpeechBase client = recognizer.recognizer;
                    if (client != null) {
                        client.closeClient();
                    }

                    // Both writers are finished before backupAudio and the size read, so the files
                    // are complete when they are copied or measured.
                    audioEncoder.stop();
                    waveWriter.finish();

                    backupAudio(audio);
                    app.plist.PlistStore.saveRecord(null);

                    // Duration comes from the frame count: 2400 frames give 60000 ms.
                    audio.setDuration(frameCount * 25L);
                    // The size is read from the file at the audio's own path after backupAudio has
                    // run.
                    audio.setSize(new File(audio.getPath()).length());
                    audio.setNum(1);

                    // 是否已转录
                    if (!notes.isEmpty()) {
                        // The audio is flagged as transcribed only when recognition produced at
                        // least one paragraph.
                        audio.setTranscribed(true);
                    }

                    // 录制完成直接选中
                    selectedIndex = 0;

                    // When a host is registered, it is cast to BaseFragmentControllerActivity, so
                    // that cast must hold for any host. The new audio is inserted at index 0 and
                    // the host list is refreshed.
                    if (UnitUtils.isNotNull(sharedAudioHost)) {
                        ((BaseFragmentControllerActivity) sharedAudioHost).insertAudio(selectedIndex, 0, audio, true);

                        ((BaseFragmentControllerActivity) sharedAudioHost).finishCheck();

                        sharedAudioHost.onRefresh();
                    }

                    recordingLayout.setVisibility(View.GONE);

                    showLayout(recordLayout);
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Whether a foreground notification is up. startForegroundNotification and
     * stopForegroundNotification test it so each acts only once per state, and stopAudioService
     * clears it as well.
     */
    public boolean isForeground = false;

    /**
     * Created lazily by showFloatWindow, and only after the overlay permission is granted.
     */
    public FloatingWindowController floatWindow = null;

    /**
     * Passed to startRecording. finish() in the recording layout closes the screen only when this
     * is null and the recording came from an existing one.
     */
    public Intent recordIntent = null;

    public final ServiceConnection recordConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is kept for the later pause, stop, resume and notification calls, all of
            // which return early while it is null.
            recordBinder = (BaseRecordService.RecordBinder) service;

            // 创建录音记录
            long fileId = System.currentTimeMillis();
            (audio = new Audio()).setId(fileId);
            // The same current time serves as id, creation time and modification time, and the
            // file name is derived from it as well.
            audio.setCreated(fileId);
            audio.setModified(fileId);
            // New recordings are fixed at 48000 Hz, one channel and 32 bits; READY copies these
            // values into the encoder settings.
            audio.setFrequency(48000);
            audio.setChannels(1);
            audio.setBits(32);

            String audioName = TimeFormatter.recordNameFormat.format(Long.valueOf(audio.getId()));

            audio.setName(audioName);
            // The format preference defaults to MP3 and is uppercased, while the file extension is
            // lowercased. A stored "mp3" therefore gives format "MP3" and a file named <name>.mp3.
            audio.setFormat(prefs.prefs.getString("format", "MP3").toUpperCase(Locale.ROOT));

            audio.setPath(savePath + File.separator + audio.getName() + "." + audio.getFormat().toLowerCase(Locale.ROOT));
            audio.setLanguage(language);

            // 初始化录音计费过程
            TranscriptManager usageTracker = TranscriptManager.getInstance();
            long audioId = audio.getId();
            // The billing state records this audio's id and is saved before recording begins, so
            // usage is tied to this recording.
            TranscriptManager.State usage = usageTracker.state;
            usage.audioId = audioId;
            usageTracker.save();

            // 开始录音
            if (UnitUtils.isNotNull(recordBinder)) {
                startForegroundNotification();
                recordBinder.startRecording(recordIntent, recordListener);
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            recordBinder = null;
        }
    };

    // 转录服务
    public TranscribeService.LocalBinder transcribeBinder = null;
    public final ServiceConnection transcribeConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Binding is the first step of a cloud start. Once connected, startRecognition runs
            // again and now passes its binder check.
            transcribeBinder = (TranscribeService.LocalBinder) service;

            startRecognition();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            transcribeBinder = null;
        }
    };

    /**
     * Decides what follows a remaining-time lookup. When not transcribing, it only hides the wait
     * dialog. A value of -1 shows an error message and closes the screen. 1000 or more starts
     * recognition. Anything lower, for example 999, closes with RESULT_OK.
     */
    public static void checkTranscribeResult(TranscriptionActivity activity) {
        if (!activity.transcribing) {
            activity.showWaitDialog(false);
        } else {
            long remainingTime = activity.remainingTime;
            if (remainingTime == -1L) {
                UiUtils.showMessage(activity, "\u83b7\u53d6\u8f6c\u5f55\u65f6\u957f\u51fa\u9519\uff0c\u8bf7\u91cd\u8bd5");

                activity.setResult(Activity.RESULT_OK);

                activity.transcribing = false;

                activity.showLayout(activity.recordLayout);

                activity.finish();
            } else {
                if (remainingTime >= 1000L) {
                    activity.startRecognition();
                } else {
                    activity.setResult(Activity.RESULT_OK);

                    activity.finish();
                }
            }
        }
    }

    /**
     * When y_2.d is false, subtracts dur from the cached usage and from remainingTime, uploads the
     * new value through the Drive client, and blocks the calling thread until uploadDone becomes
     * true. When y_2.d is true, it only saves the transcripts. transcribing is cleared in both
     * cases.
     */
    public static void consumeTime(TranscriptionActivity activity, long dur) {
        if (!com.android.billingclient.api.y_2.d) {
            String.format("\u6d88\u8017\u65f6\u957f: %s", Long.valueOf(dur));

            // 本地更新剩余时间
            UsageCache.getInstance().consume(dur);

            activity.remainingTime -= dur;

            // uploadDone is reset before the upload starts, so a true value left by an earlier
            // upload cannot end the wait at once.
            synchronized (activity) {
                activity.uploadDone = false;
            }

            // 更新服务器订单时间
            OrderRecord orderRecord = new OrderRecord();
            // purchaseInfo must be set by this point, since its purchase time and token fill the
            // order record.
            LicenseInfo purchaseInfo = activity.purchaseInfo;
            orderRecord.time = purchaseInfo.purchaseTime;
            orderRecord.orderId = purchaseInfo.purchaseToken;
            String strUsage = com.android.billingclient.api.y_2.e(activity.userInfo, orderRecord, activity.remainingTime)
                .confuse();
            activity.driveService.uploadUsage(strUsage, new TranscriptionBillingCallback(activity));

            // 等待上传完成
            boolean done;
            // The flag is read under the activity's monitor on every pass, so a value set by
            // another thread holding the same lock becomes visible and ends the loop.
            do {
                synchronized (activity) {
                    done = activity.uploadDone;
                }
            } while (!done);

            // Used time can overshoot: with 30000 left and dur 45000, remainingTime becomes
            // -15000, the result is set to 96, and any signed-in account is cleared.
            if (activity.remainingTime <= 0L) {
                activity.setResult(96);

                if (UnitUtils.isNotNull(activity.signInAccount)) {
                    AuthManager.Holder.INSTANCE.clear();
                    activity.signInAccount = null;
                }
            }
        } else {
            activity.saveTranscripts();
        }

        activity.transcribing = false;
    }

    /**
     * Stops service playback and leaves foreground. This happens only when foreground was entered,
     * the transcribe service is bound.
     */
    public static void stopAudioService(TranscriptionActivity activity) {
        if (activity.isForeground && !UnitUtils.isNull(activity.transcribeBinder)) {
            TranscribeService service = activity.transcribeBinder.getService();
            // The service's player is stopped, released and set to null, so later service code
            // finds no player.
            MediaPlayer mediaPlayer = service.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                service.mediaPlayer.release();
                service.mediaPlayer = null;
            }
            // stopForeground(int) exists from API 24; older versions use the boolean overload.
            if (Build.VERSION.SDK_INT >= 24) {
                service.stopForeground(1);
            } else {
                service.stopForeground(true);
            }
            activity.isForeground = false;
        }
    }

    /**
     * Shows "x" followed by the formatted speed. Exactly 1.0 uses the dark text colour, and any
     * other speed, such as 1.5, uses the red one.
     */
    public static void updateSpeedText(TranscriptionActivity activity) {
        String speedText = "x" + UnitUtils.formatNumber(activity.effectSpeed);
        activity.speedText.setText(speedText);

        if (activity.effectSpeed == 1.0F) {
            activity.speedText.setTextColor(ContextCompat.getColorStateList(activity, R.drawable.txt_clickable_dark));
        } else {
            activity.speedText.setTextColor(ContextCompat.getColorStateList(activity, R.drawable.txt_clickable_red));
        }
    }

    /**
     * Integer division shows whole seconds: 65500 ms is displayed as "65".
     */
    public static void updateTimeTexts(TranscriptionActivity activity) {
        activity.startTimeText2.setText(String.valueOf(activity.startTime / 1000L));
        activity.endTimeText2.setText(String.valueOf(activity.endTime / 1000L));
    }

    /**
     * Fades the tip panel from opaque to transparent. The handler drops clickability on message 37
     * and hides the panel on message 41; the hint and speed panels below use the same pattern.
     */
    public void hideTipLayout() {
        tipLayout.startAnimation(UiUtils.createFadeAnimation(1.0F, 0.0F, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 37) {
                    tipLayout.setClickable(false);
                } else if (msg.what == 41) {
                    tipLayout.setVisibility(View.GONE);
                }
            }
        }));
    }

    public void hideHintLayout() {
        hintLayout.startAnimation(UiUtils.createFadeAnimation(1.0F, 0.0F, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 37) {
                    hintLayout.setClickable(false);
                } else if (msg.what == 41) {
                    hintLayout.setVisibility(View.GONE);
                }
            }
        }));
    }

    public void hideSpeedLayout() {
        speedLayout.startAnimation(UiUtils.createFadeAnimation(1.0F, 0.0F, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 37) {
                    speedLayout.setClickable(false);
                } else if (msg.what == 41) {
                    speedLayout.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * The foreground notification is dropped before the service pauses, and the wait dialog is
     * then shown. Nothing happens when recording never started.
     */
    public final void pauseRecording() {
        // 没有开启录制不显示提示消息
        if (UnitUtils.isNull(recordBinder)) {
            return;
        }

        stopForegroundNotification();
        recordBinder.pauseRecording();
        showWaitDialog(true);
    }

    /**
     * With no paragraphs nothing is written, so an existing JSON file beside the audio is left
     * unchanged. Otherwise all notes are written to the path derived from the audio path.
     */
    public final void saveTranscripts() {
        if (!notes.isEmpty()) {
            TNoteUtil.saveTNotesToJsonFile(TNoteUtil.getTNotesJsonPath(audio.getPath()), notes);
        }
    }

    /**
     * Reading an existing transcript: the editor is ready, so the paragraphs loaded with the audio
     * are rendered, and the player is set up for the audio.
     */
    public void loadTranscript() {
        layoutReady = true;
        reinitIfReady();
    }

    /**
     * Sends the text as plain text through the system chooser, with no chooser title.
     */
    public final void shareText(String transcript) {
        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.putExtra(Intent.EXTRA_TEXT, transcript);
        intent.setType("text/plain");

        startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Re-anchors the scroll view's bottom to the top of the given layout, so the transcript never
     * hides behind it. Layouts shown earlier are not hidden here.
     */
    public final void showLayout(ConstraintLayout layout) {
        layout.setVisibility(View.VISIBLE);

        ConstraintLayout cltMain = findViewById(R.id.cltMain);
        ConstraintSet constSet = new ConstraintSet();
        constSet.clone(cltMain);
        constSet.clear(scrollView.getId(), ConstraintSet.BOTTOM);
        constSet.connect(scrollView.getId(), ConstraintSet.BOTTOM, layout.getId(), ConstraintSet.TOP);
        constSet.applyTo(cltMain);
        cltMain.setConstraintSet(null);
        cltMain.requestLayout();
    }

    // 弹出桌面悬浮框
    public final void showFloatWindow() {
        // Without overlay permission, the system settings page is opened and the method returns.
        // Nothing retries afterwards, so the window appears only on a later call.
        if (!Settings.canDrawOverlays(this)) {
            UiUtils.showMessage(this, getString(R.string.txt_no_permission));
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent(intent, (resultCode, data) -> { });
            return;
        }

        if (UnitUtils.isNull(floatWindow)) {
            floatWindow = new FloatingWindowController(this);
        }

        // The float view is inflated and wired only once. Its drag, close and open-app listeners
        // all share the controller instance.
        if (floatWindow.floatingView == null) {
            View view = LayoutInflater.from(floatWindow.context).inflate(R.layout.view_transcript_float, null);
            (floatWindow.textView = (TextView) view.findViewById(R.id.txtTranscript))
                    .setOnTouchListener(floatWindow.dragListener);
            floatWindow.textView.setMovementMethod(ScrollingMovementMethod.getInstance());
            floatWindow.textView.addTextChangedListener(new AutoScrollWatcher(floatWindow));
            floatWindow.iconLayout = (ConstraintLayout) view.findViewById(R.id.cltFloatWindow);
            floatWindow.toggleLayout = (ConstraintLayout) view.findViewById(R.id.cltTitle);
            ViewGroup.LayoutParams layoutParams = (floatWindow.panelLayout = (ConstraintLayout) view.findViewById(R.id.cltTranscript))
                    .getLayoutParams();
            // The panel spans the screen minus the edge margin on both sides: a 1080 px screen
            // with a 32 px margin gives 1016.
            layoutParams.width = floatWindow.screenWidth - floatWindow.edgeMargin * 2;
            // 文字区域高度为4行
            int textHeight = layoutParams.height = floatWindow.textView.getLineHeight() * 4;
            int paddingTop = floatWindow.panelLayout.getPaddingTop();
            layoutParams.height = floatWindow.panelLayout.getPaddingBottom() + paddingTop + textHeight;
            view.findViewById(R.id.imgCloseFloat).setOnClickListener(new DismissClickListener(floatWindow));
            view.findViewById(R.id.imgReturnActivity).setOnClickListener(new OpenAppClickListener(floatWindow));
            view.setOnTouchListener(floatWindow.dragListener);
            floatWindow.floatingView = view;
        }

        if (floatWindow.windowManager == null) {
            // The window manager and its layout parameters are created once and reused on later
            // shows.
            floatWindow.windowManager = (WindowManager) floatWindow.context.getSystemService("window");
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            floatWindow.layoutParams = params;
            if (Build.VERSION.SDK_INT >= 26) {
                params.type = 2038;
            }
            params.flags = 1288;
            params.format = -3;
            params.width = -2;
            params.height = -2;
            params.gravity = 8388659;
            params.x = floatWindow.edgeMargin;
            // The view has not been laid out yet, so its height may still be 0 here. The post
            // below recomputes y once the view has a size.
            params.y = floatWindow.screenHeight - floatWindow.floatingView.getHeight();
        }

        // The view is added only while it is not shown, so repeated calls do not add it twice. The
        // icon layout is hidden, and the window starts expanded.
        if (!floatWindow.floatingView.isShown()) {
            floatWindow.iconLayout.setVisibility(View.INVISIBLE);
            floatWindow.windowManager.addView(floatWindow.floatingView, floatWindow.layoutParams);
            floatWindow.floatingView.post(() -> { floatWindow.layoutParams.y = floatWindow.screenHeight - floatWindow.floatingView.getHeight(); floatWindow.windowManager.updateViewLayout(floatWindow.floatingView, floatWindow.layoutParams); });
            floatWindow.setExpanded(true);
        }
    }

    /**
     * Shown at most once per foreground period, and only with a bound record service. The pending
     * intent reopens this activity in a new or reset task.
     */
    public final void startForegroundNotification() {
        if (isForeground) return;

        if (UnitUtils.isNull(recordBinder)) {
            return;
        }

        String title = getString(R.string.app_name);
        String content = getString(R.string.txt_recording);

        Intent goMainIntent = new Intent(this, TranscriptionActivity_.class);
        goMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        PendingIntent mainPendingIntent = PendingIntent.getActivity(this, 0, goMainIntent, PendingIntent.FLAG_MUTABLE);

        // The notification is shown only when ListenerHolder.hasNetworkAccess returns true.
        // Otherwise isForeground stays false, so a later call tries again.
        if (ListenerHolder.hasNetworkAccess(this)) {

            recordBinder.showNotification(title, content, mainPendingIntent);

            isForeground = true;
        }
    }

    /**
     * The notification goes down before the service stops. The wait dialog appears only while a
     * transcription still runs.
     */
    public final void stopRecording() {
        if (UnitUtils.isNull(recordBinder)) {
            return;
        }

        stopForegroundNotification();
        recordBinder.stopRecording();
        if (transcribing) {
            showWaitDialog(true);
        }
    }

    /**
     * Acts only when a notification is up and the binder is still bound; otherwise isForeground
     * keeps its value.
     */
    public final void stopForegroundNotification() {
        if (!isForeground) {
            return;
        }

        if (UnitUtils.isNull(recordBinder)) {
            return;
        }

        recordBinder.stopForegroundService();
        isForeground = false;
    }

    /**
     * Rebuilds the marker list from the live spans, so it follows any edits. A span whose text was
     * deleted collapses, for example to [7,7], and is dropped. The selection helper receives the
     * same span array.
     */
    public final void refreshMarkers(TNote note) {
        MyMarkerSpan[] spans = note.spanBuilder().getSpans(0, note.spanBuilder().length(), MyMarkerSpan.class);
        note.selectableTextHelper.markerSpans = spans;

        note.tMarkerList.clear();
        for (var span : spans) {
            int spanStart = note.spanBuilder().getSpanStart(span);
            int spanEnd = note.spanBuilder().getSpanEnd(span);

            // 删除被完全覆盖的marker
            if (spanStart != spanEnd) {
                note.tMarkerList.add(new TMarker(spanStart, spanEnd));
            }
        }
    }

    @Override
    public void addNoteView(int index, TNote note) {
        // The base class builds the editor and the span builder; markers, listeners and the
        // selection helper are attached afterwards.
        super.addNoteView(index, note);
        for (TMarker marker : note.tMarkerList) {
            String.format("\u6dfb\u52a0\u6807\u8bb0: (%s, %s)", Integer.valueOf(marker.start),
                    Integer.valueOf(marker.end));
            int start = marker.start;
            // A marker is applied only when it is non-empty and lies inside the text. With a
            // 10-character transcript, [3,10] is applied while [9,11] is skipped.
            if (start != marker.end && start <= note.transcript.length() - 1 && marker.end <= note.transcript.length()) {
                MyMarkerSpan span = new MyMarkerSpan(getColor(R.color.bg_transcript_marker));
                note.spanBuilder().setSpan(span, marker.start, marker.end, 34);
            }
        }
        // Paragraphs are joined by a blank line, and each one starts with its start time (seconds
        // times 1000, formatted) on its own line. transcriptBuilder must be non-null before the
        // first paragraph is added.
        if (UnitUtils.isNotEmpty(transcriptBuilder.toString())) {
            transcriptBuilder.append("\r\n");
            transcriptBuilder.append("\r\n");
        }
        transcriptBuilder.append(TimeFormatter.formatTime((long) (note.start * 1000.0F)));
        transcriptBuilder.append("\r\n");
        transcriptBuilder.append(note.transcript);

        // The selection helper works on this note's editor and span builder; its marker actions
        // apply to selectedNote, which the long click sets.
        SelectableTextHelper.Builder shBuilder = new SelectableTextHelper.Builder(note.editor.transcriptionEdit);
        shBuilder.spannable = note.spanBuilder();
        shBuilder.selectedColor = getColor(R.color.bg_transcript_selected);
        shBuilder.cursorSize = 24.0F;
        shBuilder.cursorColor = getColor(R.color.red_main);
        shBuilder.listener = new SelectableTextHelper.SelectListener() {
            // 将选中区域从标记中拆分出去
            @Override
            public void onUnmark(int start, int end) {
                // Splitting happens only when the range touches exactly one marker; with none or
                // several, nothing changes.
                MyMarkerSpan[] spans = selectedNote.spanBuilder().getSpans(start, end, MyMarkerSpan.class);
                if (spans != null && spans.length == 1) {
                    MyMarkerSpan span = spans[0];
                    int spanStart = selectedNote.spanBuilder().getSpanStart(span);
                    int spanEnd = selectedNote.spanBuilder().getSpanEnd(span);
                    String.format("\u62c6\u5206\u6807\u8bb0(\u539f): [%s, %s]", Integer.valueOf(spanStart),
                            Integer.valueOf(spanEnd));
                    String.format("\u62c6\u5206\u6807\u8bb0(1): [%s, %s]", Integer.valueOf(spanStart),
                            Integer.valueOf(start));
                    String.format("\u62c6\u5206\u6807\u8bb0(2): [%s, %s]", Integer.valueOf(end),
                            Integer.valueOf(spanEnd));
                    // Example: marker [2,12] with selection [5,8] becomes [2,5] and [8,12]. An
                    // empty half, left where the selection reaches past the marker, is discarded
                    // by refreshMarkers.
                    selectedNote.spanBuilder().removeSpan(span);
                    MyMarkerSpan firstSpan = new MyMarkerSpan(getColor(R.color.bg_transcript_marker));
                    selectedNote.spanBuilder().setSpan(firstSpan, spanStart, Math.max(spanStart, start), 34);
                    MyMarkerSpan secondSpan = new MyMarkerSpan(getColor(R.color.bg_transcript_marker));
                    selectedNote.spanBuilder().setSpan(secondSpan, Math.min(end, spanEnd), spanEnd, 34);
                    if (UnitUtils.isNotNull(selectedNote)) {
                        refreshMarkers(selectedNote);
                    }
                    // Each marker change is written to disk at once, independent of the modified
                    // flag.
                    saveTranscripts();
                }
            }

            @Override
            public void onCopy(CharSequence text) {
                // Copies the selected text to the clipboard as plain text without a label, then
                // confirms with a message.
                Activity activity = TranscriptionActivity.this;
                ((ClipboardManager) activity.getSystemService("clipboard"))
                        .setPrimaryClip(ClipData.newPlainText(null, text.toString()));
                UiUtils.showMessageRes(TranscriptionActivity.this, R.string.txt_copy_ok);
            }

            // 标记选中区域, 与已有标记合并
            @Override
            public void onMark(int start, int end) {
                // Markers overlapping the selection are merged with it. A selection [5,9] with
                // markers [2,6] and [8,12] becomes a single [2,12]. This relies on the comparator
                // ordering the markers so that the first holds the lowest start and the last the
                // highest end.
                MyMarkerSpan[] spans = selectedNote.spanBuilder().getSpans(start, end, MyMarkerSpan.class);
                ArrayList<MyMarkerSpan> list = new ArrayList<>(Arrays.asList(spans));
                Collections.sort(list, new TranscriptionMarkerComparator(TranscriptionActivity.this));
                if (!list.isEmpty()) {
                    String.format("\u9009\u4e2d\u6587\u672c\u5b58\u5728\u5df2\u6709\u6807\u8bb0, \u6570\u91cf: %s",
                            Integer.valueOf(list.size()));
                    for (MyMarkerSpan span : list) {
                        String.format("span: [%s, %s]", Integer.valueOf(selectedNote.spanBuilder().getSpanStart(span)),
                                Integer.valueOf(selectedNote.spanBuilder().getSpanEnd(span)));
                    }
                    start = Math.min(start, selectedNote.spanBuilder().getSpanStart(list.get(0)));
                    end = Math.max(end, selectedNote.spanBuilder().getSpanEnd(list.get(list.size() - 1)));
                    String.format("\u91cd\u65b0\u8ba1\u7b97\u6807\u8bb0\u8d77\u59cb\u4f4d\u7f6e: [%s, %s]",
                            Integer.valueOf(start), Integer.valueOf(end));
                    for (MyMarkerSpan span : list) {
                        selectedNote.spanBuilder().removeSpan(span);
                    }
                }
                MyMarkerSpan span = new MyMarkerSpan(getColor(R.color.bg_transcript_marker));
                selectedNote.spanBuilder().setSpan(span, start, end, 34);
                if (UnitUtils.isNotNull(selectedNote)) {
                    refreshMarkers(selectedNote);
                }
                saveTranscripts();
            }

            @Override
            public void onHide() {
                // userTouching mirrors whether the selection popup is visible.
                userTouching = false;
            }

            @Override
            public void onShow() {
                // Showing the selection popup also closes the soft keyboard.
                userTouching = true;
                UiUtils.hideKeyboard(TranscriptionActivity.this);
            }

            @Override
            public void onShare(CharSequence text) {
                shareText(text.toString());
            }
        };
        note.selectableTextHelper = new SelectableTextHelper(shBuilder);
        MyMarkerSpan[] spans = note.spanBuilder().getSpans(0, note.spanBuilder().length(), MyMarkerSpan.class);
        note.selectableTextHelper.markerSpans = spans;
        note.editor.transcriptionEdit.addTextChangedListener(textWatcher);
        // Backspace at the very start of a paragraph appends it to the previous one and rebuilds
        // the merged editor.
        note.editor.transcriptionEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // 光标在段首按删除键时, 与上一段落合并
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    lastSelectionStart = note.editor.transcriptionEdit.getSelectionStart();
                    if (lastSelectionStart == 0) {
                        int prevIndex = editingCursor.paragraphIndex - 1;
                        if (prevIndex >= 0) {
                            TNote prevNote = notes.get(prevIndex);
                            String.format("prevTNote: %s", prevNote.transcript);
                            // Word positions and markers shift by the previous text's length. With
                            // a previous text of "Hello " (6 characters), words at 0 and 3 move to
                            // 6 and 9.
                            for (TimedWord word : editingCursor.note.tWordList) {
                                word.position += prevNote.transcript.length();
                            }
                            if (!editingCursor.note.tMarkerList.isEmpty()) {
                                ArrayList<TMarker> list = new ArrayList<>(editingCursor.note.tMarkerList);
                                for (TMarker marker : list) {
                                    marker.start += prevNote.transcript.length();
                                    marker.end += prevNote.transcript.length();
                                }
                                if (!prevNote.tMarkerList.isEmpty()) {
                                    // This treats the previous note's last list entry as its last
                                    // marker. After shifting, a marker ending at 6 and one
                                    // starting at 6 join into one.
                                    TMarker lastMarker = (TMarker) prevNote.tMarkerList.get(prevNote.tMarkerList.size() - 1);
                                    Collections.sort(list, MarkerStartComparator.instance);
                                    TMarker firstMarker = list.get(0);
                                    // 首尾相接的标记合并为一个
                                    if (lastMarker.end == firstMarker.start) {
                                        lastMarker.end = firstMarker.end;
                                        list.remove(firstMarker);
                                    }
                                }
                                prevNote.tMarkerList.addAll(list);
                            }
                            prevNote.transcript = prevNote.transcript + editingCursor.note.transcript;
                            prevNote.end = editingCursor.note.end;
                            // Index of the previous note's last word before the append. The cursor
                            // is placed there afterwards, so the previous note needs at least one
                            // word.
                            int lastWordIndex = prevNote.tWordList.size() - 1;
                            prevNote.tWordList.addAll(editingCursor.note.tWordList);
                            prevNote.clkSpanList.addAll(editingCursor.note.clkSpanList);
                            // Both editors are removed, and the merged note is re-added at
                            // prevIndex through addNoteView, which re-applies markers, listeners
                            // and the selection helper.
                            editorContainer.removeView(editingCursor.note.editor.itemView);
                            notes.remove(editingCursor.note);
                            editorContainer.removeView(prevNote.editor.itemView);
                            addNoteView(prevIndex, prevNote);
                            prevNote.editor.transcriptionEdit.setFocusable(highlightStyle == 2);
                            prevNote.editor.transcriptionEdit.setFocusableInTouchMode(highlightStyle == 2);
                            prevNote.editor.transcriptionEdit.requestFocus();
                            focusPending = true;
                            modified = true;
                            logCursors();
                            String.format("\u9009\u4e2d\u5b57\u8bcd: [%s]\"%s\"", Integer.valueOf(lastWordIndex),
                                    prevNote.tWordList.get(lastWordIndex).word);
                            prevNote.clkSpanList.get(lastWordIndex).onClick(prevNote.editor.transcriptionEdit);
                        }
                        // The key is consumed at a paragraph start even when there is no previous
                        // paragraph, so backspace at the start of the first paragraph does
                        // nothing.
                        return true;
                    }
                }
                return false;
            }
        });
        note.editor.transcriptionEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Setting selectedNote here is how onMark and onUnmark know which paragraph to
                // change. The touch point inherited from the base class becomes a text offset.
                int offset = (selectedNote = note).editor.transcriptionEdit.getOffsetForPosition(touchX, touchY);
                // 查找长按位置所在的字词
                TimedWord touchedWord = null;
                for (TimedWord word : note.tWordList) {
                    // Word ranges are half-open: a word at 4 with length 3 covers offsets 4, 5 and
                    // 6.
                    if (word.position <= offset && offset < word.position + word.word.length()) {
                        touchedWord = word;
                        break;
                    }
                }
                if (touchedWord != null) {
                    int start = touchedWord.position;
                    int end = touchedWord.word.length() + start;
                    note.selectableTextHelper.spannable = note.spanBuilder();
                    SelectableTextHelper helper = note.selectableTextHelper;
                    helper.hideSelection();
                    helper.clearSelection();
                    helper.hidden = false;
                    // The handles are created the first time a long click selects a word, and then
                    // reused.
                    if (helper.startHandle == null) {
                        helper.startHandle = helper.new CursorHandle(true);
                    }
                    if (helper.endHandle == null) {
                        helper.endHandle = helper.new CursorHandle(false);
                    }
                    // Selection, handles and the action window appear only while the word's start
                    // lies inside the displayed text.
                    if (helper.spannable != null && start < helper.textView.getText().length()) {
                        helper.selectText(start, end);
                        helper.showHandle(helper.startHandle);
                        helper.showHandle(helper.endHandle);
                        helper.operateWindow.show();
                    }
                }
                // Returns true even when no word was found, consuming the long click in every
                // case.
                return true;
            }
        });
    }

    @Override
    public void finish() {
        // During a transcription the screen does not close: a cloud session is stopped, and a
        // recording not started from an existing recording is paused.
        if (transcribing) {
            if (useCloud) {
                SpeechSession session = this.recognizer;
                if (session != null) {
                    session.stop(true);
                }
            } else if (!fromRecording) {
                // 实时录制只能暂停
                pauseRecording();
            }
        } else if (recordLayout.getVisibility() == View.VISIBLE) {
            // Closing from the record layout hides the keyboard and clears pending buffers before
            // the activity ends.
            UiUtils.hideKeyboard(this);

            clearPendingBuffers();

            super.finish();
        } else if (recordingLayout.getVisibility() == View.VISIBLE) {
            // In the recording layout, only a recording that came from an existing one and has no
            // record intent ends the screen; otherwise the call does nothing.
            if (fromRecording && UnitUtils.isNull(recordIntent)) {
                super.finish();
            }
        }
    }

    @Override
    public void seekToWord(TimedWord word) {
        // In highlight style 2, pending edits are saved before the cursor moves. While playing,
        // only the editing cursor jumps to the word's start and playback continues unchanged.
        if (highlightStyle == 2) {
            if (modified) {
                if (UnitUtils.isNotNull(lastEditedCursor.note) && !lastEditedCursor.note.tMarkerList.isEmpty()) {
                    refreshMarkers(lastEditedCursor.note);
                }
                saveTranscripts();
                modified = false;
                BaseTranscriptActivity.autoScrollEnabled = true;
            }
            lastEditedCursor.copyFrom(editingCursor);
            if (isPlaying) {
                findWordAt(editingCursor, word.start);
                applyEditingHighlight();
                logCursors();
                return;
            }
        }
        // Otherwise playback seeks to the word's start, which is also kept as the pending seek
        // time.
        seekToTime(pendingSeekTime = word.start);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen also closes the soft keyboard.
        UiUtils.hideKeyboard(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Coming back to the screen hides the float window that READY may have shown.
        if (UnitUtils.isNotNull(floatWindow) && floatWindow.floatingView.isShown()) {
            floatWindow.hide();
        }
    }

    @Override
    public void onPlayStopped() {
        // The icon follows the play state: a pause icon while playing, a play icon otherwise.
        playStateImage.setImageResource(playState == PlayState.PLAYING ? R.drawable.ic_play_pause
                : R.drawable.ic_play_play);
    }

    @Override
    public void showWaveView() {
        // With no language set, the base wave view is used. Otherwise only transcriptLoaded is
        // updated, true when paragraphs exist.
        if (TextUtils.isEmpty(language)) {
            super.showWaveView();
        } else {
            transcriptLoaded = !notes.isEmpty();
        }

        // viewportHeight is assigned here, inside the format arguments, from the scroll view's
        // measured height.
        String.format("editorHeight: %s", Integer.valueOf(viewportHeight = scrollView.getMeasuredHeight()));

        loadWaveData();
    }

    /**
     * Starting cloud recognition takes two calls. The first binds TranscribeService and returns,
     * and the connection callback calls again once the binder is set.
     */
    public final void startRecognition() {
        if (useCloud && UnitUtils.isNull(transcribeBinder)) {
            Intent intent = new Intent(this, TranscribeService.class);

            if (isSdkAtLeast(34)) {
                bindService(intent, transcribeConnection, Context.BindServiceFlags.of(513L));
            } else {
                bindService(intent, transcribeConnection, 1);
            }

            return;
        }

        // The start time taken here is handed to the RecognizerCallback.
        long startTime = System.currentTimeMillis();

        showWaitDialog(true);
        // 清空原有识别结果
        notes.clear();

        SpeechSession session = new SpeechSession();
        recognizer = session;
        // Mode 1 means cloud and mode 2 local. It is stored in throttled and picks the queue: 1024
        // slots for cloud, unbounded for local.
        int mode;
        if (useCloud) {
            mode = 1;
        } else {
            mode = 2;
        }
        String language = this.language;
        RecognizerCallback callback = new RecognizerCallback(this, startTime);
        session.throttled = mode;
        switch (mode) {
            case 1:
                session.audioQueue = new LinkedBlockingDeque<>(1024);
                break;
            case 2:
                session.audioQueue = new LinkedBlockingDeque<>();
                break;
            default:
                break;
        }
        session.uiCallback = callback;

        // 使用V2接口的语言列表, 优先取远程配置
        String[] languageCodes = null;
        // The V2 language list is read from the remote JSON under resources, stringarray, item.
        // Any parse error leaves it null, and a null or empty list falls back to the bundled
        // array.
        try {
            String json = CredentialStore.getString("support_language_codes_v2");
            if (json != null) {
                JSONArray jsonArray = new JSONObject(json).getJSONObject("resources").getJSONObject("stringarray")
                        .getJSONArray("item");
                languageCodes = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    languageCodes[i] = jsonArray.getString(i);
                }
                String.format("RemoteConfig, support_language_codes_v2: %s", Arrays.toString(languageCodes));
            }
        } catch (Exception e) {
            // 远程配置无效时使用本地列表
        }
        if (languageCodes == null || languageCodes.length == 0) {
            languageCodes = getResources().getStringArray(R.array.use_v2_language_codes);
            String.format("getStringArray(R.array.use_v2_language_codes): %s", Arrays.toString(languageCodes));
        }
        // The V2 API is chosen only for listed languages; other languages keep the session's
        // default API version.
        if (Arrays.asList(languageCodes).contains(language)) {
            session.apiVersion = SpeechSession.ApiVersion.V2;
        }
        String.format("initRecognizer(), apiVersion: %s", session.apiVersion);
        session.startRecognition(this, language);
    }

    /**
     * Opens the home screen so that capture goes on behind the float window.
     */
    public final void goHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * The speed panel is made visible and faded in. The slider is built only while the container
     * is empty, and the bottom margin is reapplied on each show.
     */
    @Override
    public void showSpeedDialog() {
        speedLayout.setVisibility(View.VISIBLE);
        speedLayout.startAnimation(UiUtils.createFadeAnimation(0.0F, 1.0F, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 37) {
                    if (speedContainer.getChildCount() == 0) {
                        TranscriptionActivity activity = TranscriptionActivity.this;

                        LinkedHashMap<String, Float> speedLabels = new LinkedHashMap<>();
                        speedLabels.put("x0.25", 0.25F);
                        speedLabels.put("x1.0", 1.0F);
                        speedLabels.put("x2.0", 2.0F);
                        speedLabels.put("x3.0", 3.0F);

                        AudioEffectSlider.Builder builder = new AudioEffectSlider.Builder();
                        builder.context = activity;
                        builder.title = activity.getString(R.string.txt_effect_speed);
                        builder.minValue = 0.25F;
                        builder.maxValue = 3.0F;
                        builder.step = 0.01F;
                        builder.centerValue = 1.0F;
                        builder.currentValue = activity.effectSpeed;
                        builder.stepCount = 12;
                        builder.markLabels = speedLabels;
                        builder.minIconRes = R.drawable.ic_play_speed_slow;
                        builder.maxIconRes = R.drawable.ic_play_speed_fast;
                        builder.minSelectedIconRes = R.drawable.ic_play_speed_slow_red;
                        builder.maxSelectedIconRes = R.drawable.ic_play_speed_fast_red;
                        builder.callback = new TranscriptionSpeedListener(activity, 1.0F);

                        View dialogPlayView = builder.build().createView(activity.getInflater(), null);

                        ViewGroup.MarginLayoutParams imgDialogPointParams = (ConstraintLayout.LayoutParams) ((ImageView) dialogPlayView.findViewById(R.id.imgDialogPoint))
                                .getLayoutParams();

                        int[] location = new int[2];
                        activity.speedAnchor.getLocationOnScreen(location);

                        int x = location[0];
                        // 指示点对准速度按钮中心
                        imgDialogPointParams.leftMargin = activity.speedAnchor.getWidth() / 2 + x - UnitUtils.dpToPx(20) / 2
                            - ((ConstraintLayout.LayoutParams) activity.speedContainer.getLayoutParams()).leftMargin;

                        activity.speedContainer.addView(dialogPlayView);
                    }

                    ConstraintLayout.LayoutParams speedParams = (ConstraintLayout.LayoutParams) speedContainer.getLayoutParams();
                    // The container sits just above the record layout by using its current height
                    // as bottom margin.
                    speedParams.bottomMargin = recordLayout.getHeight();
                    speedContainer.setLayoutParams(speedParams);
                } else if (msg.what == 41) {
                    speedLayout.setVisibility(View.VISIBLE);
                    speedLayout.setClickable(true);
                }
            }
        }));
    }

    public final void initCloudService() {
        // When y_2.d is set, recognition starts without any account or usage check.
        if (com.android.billingclient.api.y_2.d) {
            startRecognition();
        } else {
            if (UnitUtils.isNotNull(this.signInAccount = AuthManager.getSignedInAccount())) {
                if (UnitUtils.isNull(this.signInAccount)) {
                    openSubscription(false);

                    finish();
                } else {
                    // The account's id and email become the user info that consumeTime later sends
                    // with the usage.
                    showWaitDialog(true);

                    (userInfo = new AccountInfo()).id = this.signInAccount.getId();
                    userInfo.email = this.signInAccount.getEmail();

                    // The Drive client is a shared holder instance. When it is already
                    // initialized, only the usage request is made.
                    DriveClient driveClient = DriveClient.Holder.INSTANCE;
                    driveService = driveClient;
                    if (driveClient.initialized) {
                        driveClient.requestUsage(new SttResultCallback(this));
                    } else {
                        GoogleSignInAccount account = this.signInAccount;
                        DriveService.Builder builder = new DriveService.Builder();
                        builder.context = MyApplication.instance;
                        DriveService service = new DriveService(builder, null);
                        // The old service's worker is reused, not shut down: its pending Drive
                        // steps may still queue on it.
                        ExecutorService previous = driveClient.driveService == null ? null : driveClient.driveService.executor;
                        driveClient.driveService = service;
                        // The credential is limited to the Drive app-data scope for the signed-in
                        // account, and the Drive client targets the app-data root URL.
                        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(service.context,
                                Collections.singleton("https://www.googleapis.com/auth/drive.appdata"));
                        credential.setSelectedAccount(account.getAccount());
                        service.drive = new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential)
                                .setRootUrl(AppDataServer.rootUrl(service.context))
                                .setApplicationName(service.context.getPackageName()).build();
                        // A new single-thread executor is made only when there is no earlier
                        // worker to reuse.
                        service.executor = previous != null ? previous : Executors.newFixedThreadPool(1);
                        driveClient.initialized = true;
                        // Both branches request usage with an SttResultCallback on this activity,
                        // and the wait dialog stays up until the result is handled.
                        driveService.requestUsage(new SttResultCallback(this));
                    }
                }

            } else {
                openSubscription(false);

                finish();
            }
        }
    }

}
