/*
 * Lets the user mark cut points on an audio waveform and saves the resulting pieces as recordings.
 * The waveListener3 callbacks keep the row of time tags and the stored split list in step with the
 * waveform view's splits. saveSplitAudios places the new audios and queues one waveform job for
 * each through TaskManager. When that batch reports back, exportSnippets copies markers into each
 * piece, and showCompletionAndFinish then returns the collected audios to the caller.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import callbacks.AudioDurationComparator;
import library.folders.RecordingIndex;
import app.audio.AudioInfo;
import app.plist.PlistStore;
import app.audio2.EncodeJob;
import app.audio2.TaskManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Folder;
import ltd.linfei.voicerecorderpro.module.Marker;
import ltd.linfei.voicerecorderpro.module.Snippet;
import ltd.linfei.voicerecorderpro.module.Split;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;

import app.util.FileUtils;
import app.util.LogUtils;
import app.util.TimeFormatter;
import app.util.UiUtils;
import app.util.UnitUtils;
import app.util.WaveformWriter;

public class AudioSplitActivity extends BasePlayerActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Cut times in the same unit as info.durationMs. exportSnippets treats piece i as running from
     * entry i-1 (0 for the first) to entry i, and the last piece as running from the final entry
     * to the end; when markers exist it reads at least one entry.
     */
    public List<Long> splitPoints = new ArrayList<>();
    public long startTimeMillis = 0L;

    public ConstraintLayout playRangeLayout;
    public LinearLayout splitListLayout;
    public ImageView doImage;

    /**
     * Audios whose waveform and plist have been written. The list is cleared at the start of
     * saveSplitAudios and returned in the result intent.
     */
    public final List<Audio> resultAudios = new ArrayList<>();

    /**
     * Tags are kept in the same order as waveScrollView.getSplits(), so a split's index in that
     * list is also the index of its tag.
     */
    public final List<TextView> splitTagViews = new ArrayList<>();

    public final WaveHorizontalScrollView.ElementListener waveListener3 = new WaveHorizontalScrollView.ElementListener() {
        @Override
        public void onSelected() {
            TextView splitTag = splitTagViews.get(waveScrollView.getSplits().indexOf(waveScrollView.getSelectedSplit()));
            if (UnitUtils.isNotNull(splitTag)) {
                splitTag.setBackgroundResource(R.drawable.bg_green_split_tag_dark);
            }
        }

        @Override
        public void onDragging() {
        }

        @Override
        public void onChanged() {
            // Stores the split list together with the current position. currentFrame is cast to
            // long before the multiply, so frame 1500 at 20 ms per frame is stored as 30000 in
            // long arithmetic.
            app.plist.PlistStore.saveSplits(audio.getPath(), waveScrollView.getSplits(), (long) currentFrame * frameDurationMs);
            AudioSplitActivity.rebuildSplitTags(AudioSplitActivity.this);
            if (UnitUtils.isNotNull(frameChangeHandler)) {
                // Message 2341 goes to the handler set in onViewChanged; the null check covers
                // callbacks that arrive before that handler exists.
                frameChangeHandler.sendEmptyMessage(2341);
            }
        }

        @Override
        public void onEmpty() {
            // With no splits left, the range panel, the controls and the tag highlights are
            // cleared, and the empty list is stored.
            playRangeLayout.setVisibility(View.GONE);
            hideControls();
            onDeselected();
            app.plist.PlistStore.saveSplits(audio.getPath(), waveScrollView.getSplits(), (long) currentFrame * frameDurationMs);
            if (UnitUtils.isNotNull(frameChangeHandler)) {
                frameChangeHandler.sendEmptyMessage(2341);
            }
        }

        @Override
        public void onDeselected() {
            for (TextView view : splitTagViews) {
                view.setBackgroundResource(R.drawable.bg_green_split_tag);
            }
        }

    };

    /**
     * Clears both the layout and splitTagViews before adding, so tag indices stay aligned with
     * getSplits(). Each tag shows its split's duration and gets a SplitClickListener bound to that
     * split.
     */
    public static void rebuildSplitTags(AudioSplitActivity activity) {
        activity.splitListLayout.removeAllViews();
        activity.splitTagViews.clear();

        for (Split split : activity.waveScrollView.getSplits()) {
            TextView splitTag = new TextView(activity);
            splitTag.setFontFeatureSettings("tnum");
            splitTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            splitTag.setBackgroundResource(R.drawable.bg_green_split_tag);
            splitTag.setTextColor(activity.getColor(R.color.white));
            splitTag.setText(TimeFormatter.formatTimeDetailed(split.duration, false));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.leftMargin = UnitUtils.dpToPx(6);
            layoutParams.rightMargin = UnitUtils.dpToPx(6);

            splitTag.setPadding(
                    UnitUtils.dpToPx(4),
                    UnitUtils.dpToPx(4),
                    UnitUtils.dpToPx(4),
                    UnitUtils.dpToPx(4)
            );
            splitTag.setLayoutParams(layoutParams);
            splitTag.setOnClickListener(new SplitClickListener(activity, split));

            activity.splitListLayout.addView(splitTag);
            activity.splitTagViews.add(splitTag);
        }
    }

    /**
     * Puts resultAudios in the intent under "audios" with result code 1, which is not RESULT_OK
     * (-1). After 219 ms on the main looper it dismisses the progress display and finishes.
     */
    public void showCompletionAndFinish() {
        UiUtils.showMessage(this, getString(R.string.txt_completed));

        String.format("音频拆分完成, 总耗时: %s毫秒", System.currentTimeMillis() - startTimeMillis);
        int logLevel = LogUtils.level;
        Intent intent = new Intent();
        intent.putExtra("audios", (Serializable) resultAudios);
        setResult(1, intent);
        skipResult = true;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                finish();
            }
        }, 219L);
    }

    /**
     * Places each audio next to the source file: source /music/a.m4a, name a_1 and format MP3 give
     * /music/a_1.mp3. It then sizes the TaskManager pool to the audio count and adds one EncodeJob
     * per audio.
     */
    public void saveSplitAudios(final List<Audio> audios, final List<String> realPaths) {
        String basePath = FileUtils.getParentPath(audio.getPath());
        for (Audio item : audios) {
            item.setPath(basePath + File.separator + item.getName() + "." + item.getFormat().toLowerCase(Locale.ROOT));
            backupAudio(item);
        }
        // Sorts the caller's list in place, so jobs are added in the comparator's order and
        // deleteAudioFiles later gets the list in that order.
        Collections.sort(audios, AudioDurationComparator.DURATION_ORDER);

        TaskManager.resetPool(audios.size());
        resultAudios.clear();
        for (int i = 0; i < audios.size(); ++i) {
            final Audio item = audios.get(i);
            TaskManager.add2(new EncodeJob() {
                @Override
                public Object call() throws Exception {
                    // On message 41 the handler reads the audio from obj, takes its size from the
                    // file, writes its plist to the Audio.plist cache path and adds it to
                    // resultAudios. It ignores every other message code.
                    WaveformWriter.generateWaveform(item, new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what != 41) {
                                return;
                            }
                            Audio resultAudio = (Audio) msg.obj;
                            resultAudio.setSize(new File(resultAudio.getPath()).length());
                            List<Folder> folders = RecordingIndex.allFolders;
                            String plistPath = FileUtils.getCacheFilePath(resultAudio.getPath(), "Audio.plist");
                            PlistStore.saveAudioPlist(resultAudio, plistPath);
                            String.format("音频(name: %s)保存Plist成功", resultAudio.getName());
                            int logLevel = LogUtils.level;
                            resultAudios.add(resultAudio);
                        }
                    });
                    return null;
                }
            });
        }
        // executeAll gets two handlers. Message 41 on the first continues with exportSnippets;
        // message 41 on the second calls deleteAudioFiles on the sorted audios.
        TaskManager.executeAll(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what != 41) {
                    return;
                }

                exportSnippets(realPaths);
            }
        }, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what != 41) {
                    return;
                }

                deleteAudioFiles(audios);
            }
        });
    }

    /**
     * With no markers this goes straight to completion. Otherwise it builds splitPoints.size()+1
     * pieces: cuts at 10000 and 25000 with a 40000 duration give [0,10000], [10000,25000] and
     * [25000,40000].
     */
    public void exportSnippets(final List<String> realPaths) {
        if (!markers.isEmpty()) {
            int logLevel = LogUtils.level;

            List<Snippet> snippets = new ArrayList<>();
            AudioInfo info = player.info;
            for (int i = 0; i <= splitPoints.size(); i++) {
                long start, end;
                if (i == splitPoints.size()) {
                    start = splitPoints.get(i - 1);
                    end = info.durationMs;
                } else {
                    start = i - 1 < 0 ? 0 : splitPoints.get(i - 1);
                    end = splitPoints.get(i);
                }
                Snippet snippet = new Snippet(start, end);
                snippets.add(snippet);
                String.format("拆分片段===[%s, %s]", snippet.startDuration, snippet.endDuration);
                int snippetLogLevel = LogUtils.level;
            }

            // Keeps only markers strictly inside a piece and shifts them to its start, so 12000 in
            // [10000,25000] becomes 2000; a marker exactly on a boundary is dropped. Piece i's
            // markers go to realPaths.get(i).
            List<Marker> filteredMarkers = new ArrayList<>();
            for (int i = 0; i < snippets.size(); i++) {
                filteredMarkers.clear();
                for (Marker marker : markers) {
                    Snippet snippet = snippets.get(i);
                    if (marker.duration > snippet.startDuration && marker.duration < snippet.endDuration) {
                        filteredMarkers.add(new Marker(marker.duration - snippet.startDuration, marker.name));
                    }
                }

                if (!filteredMarkers.isEmpty()) {
                    app.plist.PlistStore.saveMarkers(realPaths.get(i), filteredMarkers);
                }
            }
        }
        showCompletionAndFinish();
    }

    @Override
    public void finish() {
        // Splits and position are stored before the player is released. Completion also ends here,
        // so a finished split stores them too.
        app.plist.PlistStore.saveSplits(audio.getPath(), waveScrollView.getSplits(), (long) currentFrame * frameDurationMs);
        releasePlayer();
        super.finish();
    }

}
