/*
 * Runs the launch screen's startup work and then moves on after a delay. When storage permission
 * is granted and a leftover record plist exists, it rebuilds that single recording from the record
 * entry: it turns the temp data into the final audio file, backs it up, saves any matching
 * transcript notes held by TranscriptManager, writes Audio.plist, deletes the record file and
 * clears AppSession's folder map. It then applies settings, sets up the default recording format,
 * may clear Glide's disk cache, and ends by posting NavigateRunnable through scheduleNavigation.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.plist.PlistStore;

import app.audio2.AacMuxer;
import com.bumptech.glide.Glide;

import app.audio.AudioInfo;
import app.audio.process.PathUtil;
import app.task.AudioPlayer;
import app.plist.PlistArray;
import app.plist.PlistDict;
import app.plist.PlistValue;
import pref.StringPref;
import library.folders.RecordingIndex;
import settings.SettingsHelper;
import transcript.ChangeListener;
import transcript.ChangeType;
import session.AppSession;
import transcript.TranscriptManager;
import app.util.FileUtils;
import app.util.LogUtils;
import app.audio2.WavWriter;
import app.speech.model.TimedWord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.google.speech.module.plist.TMarker;
import ltd.linfei.voicerecorderpro.google.speech.module.plist.TNote;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Folder;

public class LaunchActivity extends BaseActivity {

    public void scheduleNavigation() {
        // NavigateRunnable is posted on the main looper with a 1000 ms delay, so navigation starts
        // about one second after the startup work.
        new Handler(Looper.getMainLooper()).postDelayed(new NavigateRunnable(this), 1000L);
    }

    public void runStartupTasks() {
        // Without storage permission the record plist is neither read nor deleted, and only the
        // preference steps below run.
        if (hasStoragePermission()) {
            File file = new File(FileUtils.getRecordPlistPath());
            if (file.exists()) {
                PlistValue[] records = PlistStore.readPlists("record", FileUtils.getRecordPlistPath());
                Audio audio = null;
                // Recovery goes ahead only when exactly one plist value was read; null or any
                // other count leaves audio null and skips recovery.
                if (records != null && records.length == 1) {
                    PlistDict aDict = (PlistDict) records[0];
                    try {
                        // Every numeric field is parsed before the Audio is created, so a missing
                        // or non-numeric id, time, frequency, channel or bit value throws here, is
                        // caught, and leaves audio null.
                        long id = Long.parseLong(String.valueOf(aDict.entries.get("id")));
                        int logLevel = LogUtils.level;
                        String name = String.valueOf(aDict.entries.get("name"));
                        long created = Long.parseLong(String.valueOf(aDict.entries.get("created")));
                        long modified = Long.parseLong(String.valueOf(aDict.entries.get("modified")));
                        String path = String.valueOf(aDict.entries.get("path"));
                        int frequency = Integer.parseInt(String.valueOf(aDict.entries.get("frequency")));
                        int channels = Integer.parseInt(String.valueOf(aDict.entries.get("channels")));
                        int bits = Integer.parseInt(String.valueOf(aDict.entries.get("bits")));
                        String format = String.valueOf(aDict.entries.get("format"));
                        audio = new Audio();
                        audio.setId(id);
                        audio.setName(name);
                        audio.setCreated(created);
                        audio.setModified(modified);
                        audio.setPath(path);
                        audio.setFrequency(frequency);
                        audio.setChannels(channels);
                        audio.setBits(bits);
                        audio.setFormat(format);
                    } catch (Exception e) {
                        int logLevel = LogUtils.level;
                    }
                }

                if (audio != null) {
                    final String audioPath = audio.getPath();
                    int logLevel = LogUtils.level;
                    // The rebuild works on the path derived by getAudioCopyPath, not on the path
                    // stored in the record.
                    final String hidePath = FileUtils.getAudioCopyPath(audioPath);
                    String suffix = "";
                    try {
                        // The suffix keeps its dot, e.g. a hidePath ending in rec.m4a gives .m4a;
                        // a path with no dot makes substring(-1) throw, which is caught and leaves
                        // the suffix empty.
                        suffix = hidePath.substring(hidePath.lastIndexOf("."));
                    } catch (Exception e) {
                        int errorLevel = LogUtils.level;
                    }

                    // 获取隐藏文件音频格式
                    AudioInfo.AudioFormat2 audioFormat = AudioInfo.AudioFormat2.getAudioFormat(suffix);

                    final String tempPath;
                    // Each format maps to a temp path derived from hidePath, ending in .pcm for
                    // WAV, .aac for M4A and _tmp.mp3 for MP3; any other format gets no temp path,
                    // so no rebuild is tried.
                    switch (audioFormat) {
                        case WAV:
                            tempPath = PathUtil.replaceSuffix(hidePath, ".", 0, new StringBuilder(), ".pcm");
                            break;
                        case M4A:
                            tempPath = PathUtil.replaceSuffix(hidePath, ".", 0, new StringBuilder(), ".aac");
                            break;
                        case MP3:
                            tempPath = PathUtil.replaceSuffix(hidePath, ".", 0, new StringBuilder(), "_tmp.mp3");
                            break;
                        default:
                            tempPath = null;
                    }

                    if (tempPath != null) {
                        File temp = new File(tempPath);
                        if (temp.exists()) {
                            //删除空文件
                            if (temp.length() == 0) {
                                FileUtils.deletePath(FileUtils.getHiddenPath(audio.getPath()));
                            } else {

                                // The temp data becomes the file at hidePath: WAV is written by
                                // WavWriter with the record's channels, frequency and bits, M4A is
                                // produced by AacMuxer from the temp path, and MP3 is renamed into
                                // place.
                                switch (audioFormat) {
                                    case WAV:
                                        WavWriter.writeWav(temp, audio.getChannels(), audio.getFrequency(), audio.getBits(), hidePath);
                                        break;
                                    case M4A:
                                        AacMuxer.mux(tempPath, hidePath);
                                        break;
                                    case MP3:
                                        FileUtils.renameFile(temp, new File(hidePath));
                                        break;
                                }
                                // Size and duration are read only after the file at hidePath is
                                // complete, so they describe the rebuilt file, and backupAudio
                                // gets the updated Audio.
                                audio.setSize(new File(hidePath).length());
                                audio.setDuration(AudioPlayer.getDurationMs(hidePath));

                                backupAudio(audio);
                            }
                        }
                    }

                    TranscriptManager instance = TranscriptManager.getInstance();
                    // Notes in TranscriptManager are saved only when its state belongs to this
                    // recording's id; state for any other id is left alone.
                    if (instance.state.audioId == audio.getId()) {
                        // 日志记录
                        String.format("【转录缓存】获取TNote列表: %s个段落", instance.state.tNoteList.size());

                        List<TNote> tNoteList = new ArrayList<>();
                        for (TranscriptManager.NoteEntry noteEntry : instance.state.tNoteList) {
                            TNote tNote = noteEntry.toTNote();
                            tNoteList.add(tNote);
                        }

                        // With no notes nothing is written, the recording is not marked
                        // transcribed and the in-memory list is not reset.
                        if (!tNoteList.isEmpty()) {
                            int saveLevel = LogUtils.level;

                            // Each note becomes a dict with start, end, transcript, a twords array
                            // of word/start/end dicts and a tmarkers array of start/end dicts;
                            // e.g. two notes with three words and one marker each give two dicts,
                            // each holding three twords and one tmarkers entry.
                            PlistArray plistArray = new PlistArray(tNoteList.size());
                            for (int i = 0; i < tNoteList.size(); i++) {
                                TNote tNote = tNoteList.get(i);

                                PlistDict plistDict = new PlistDict();
                                plistDict.set("start", tNote.start);
                                plistDict.set("end", tNote.end);
                                plistDict.set("transcript", tNote.transcript);

                                List<TimedWord> tWordList1 = tNote.tWordList;
                                PlistArray plistArray1 = new PlistArray(tWordList1.size());
                                for (int i1 = 0; i1 < tWordList1.size(); i1++) {
                                    PlistDict plistDict1 = new PlistDict();
                                    plistDict1.set("word", tWordList1.get(i1).word);
                                    plistDict1.set("start", tWordList1.get(i1).start);
                                    plistDict1.set("end", tWordList1.get(i1).end);
                                    plistArray1.set(i1, plistDict1);
                                }
                                plistDict.put("twords", plistArray1);

                                List<TMarker> tMarkerList = tNote.tMarkerList;
                                PlistArray plistArray2 = new PlistArray(tMarkerList.size());
                                for (int i1 = 0; i1 < tMarkerList.size(); i1++) {
                                    PlistDict plistDict1 = new PlistDict();
                                    plistDict1.set("start", tMarkerList.get(i1).start);
                                    plistDict1.set("end", tMarkerList.get(i1).end);
                                    plistArray2.set(i1, plistDict1);
                                }
                                plistDict.put("tmarkers", plistArray2);

                                plistArray.set(i, plistDict);
                            }
                            // The notes path is derived from the recording path, and the recording
                            // is marked transcribed only after this write.
                            PlistStore.write("tnotes", plistArray, FileUtils.getTNotesPlistPath(audio.getPath()), PlistStore.savedPosition);

                            // 标记为已转录状态
                            audio.setTranscribed(true);

                            // 重置会话状态
                            instance.setNoteList(new ArrayList<>());
                            int savedLevel = LogUtils.level;
                        } else {
                            int emptyLevel = LogUtils.level;
                        }

                        // 检测残留消耗时长
                        long unpaidMs = instance.getUnpaidMs();
                        if (unpaidMs != 0) {
                            // 日志记录
                            String.format("【异常检测】检测到未扣除的消耗时长: %s毫秒", unpaidMs);
                        }
                    }

                    List<Folder> folders = RecordingIndex.allFolders;
                    // Audio.plist is written before the record file is deleted, so if anything
                    // before the delete throws, the record file stays and the next call of this
                    // method tries the recovery again.
                    PlistStore.saveAudioPlist(audio, FileUtils.getCacheFilePath(audio.getPath(), "Audio.plist"));
                    FileUtils.deleteFile(file);
                    AppSession registry = AppSession.getInstance();
                    ChangeListener listener = registry.listener;
                    if (listener != null) {
                        // The listener is told CLEARED before the folder map is emptied; with no
                        // listener set, only the map is cleared.
                        listener.onChanged(ChangeType.CLEARED);
                    }
                    registry.state.folderMap.clear();
                } else {
                    int logLevel = LogUtils.level;
                }
            }
        }

        if (hasStoragePermission()) {
            // Settings are applied whenever storage permission is granted, whether or not a
            // recording was recovered.
            SettingsHelper.applyAll();
        }

        // 默认格式
        if (TextUtils.isEmpty(prefs.prefs.getString("format", ""))) {
            prefs.prefs.edit().putString("format", getString(R.string.default_format)).apply();
        }

        // This overwrite happens once for each new value of first_set_default_format: the format
        // is reset to the default even if a different one was stored, and the marker is saved so
        // later runs skip it.
        if (!getString(R.string.first_set_default_format).equals(timeStore.preferences.getString("firstSetDefaultFormat", ""))) {
            prefs.prefs.edit().putString("format", getString(R.string.default_format)).apply();
            new StringPref(timeStore.preferences, "firstSetDefaultFormat", "").put(getString(R.string.first_set_default_format));
        }

        // 音效资源版本不一致时清除 Glide 磁盘缓存
        if (!getString(R.string.change_sound_res_ver).equals(timeStore.changeSoundResVer().get())) {
            Glide.get(this).clearDiskCache();
        }
        // Navigation is scheduled on every path, including when permission is missing or recovery
        // was skipped.
        scheduleNavigation();
    }
}
