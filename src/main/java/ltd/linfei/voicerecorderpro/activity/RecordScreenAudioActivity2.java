/*
 * Runs one screen-audio recording session. The user picks system audio alone or mixed with the
 * microphone, plus a transcription language, and a bound record service then delivers PCM frames
 * through recordCallback. onServiceConnected builds the Audio record (48000 Hz, mono, 32 bits,
 * name from its id) and starts the service. The READY state opens an AudioFileWriter and a
 * WaveformWriter, each onFrame writes to both, and FINISH closes them and returns the Audio to the
 * caller in the "audio" extra. isRecording blocks finish() in between, and notificationShown keeps
 * the foreground notification from being posted twice.
 */
package ltd.linfei.voicerecorderpro.activity;

import app.text.StringBuilderUtils;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioRecord;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.record.AudioRecordListener;
import app.recorder.RecordState;

import callbacks.LanguageComparator;
import callbacks.MiscUtils;

import app.audio2.PcmUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import recorder.AudioRecorderHelper;

import app.audio.AudioInfo;
import app.audio2.AudioFileWriter;
import app.net.SignalUtils;
import app.util.FileUtils;
import app.util.ListenerHolder;
import app.util.TimeFormatter;
import app.util.UnitUtils;
import app.util.WaveformWriter;
import app.dialog.LanguagePicker;

import ltd.linfei.audiolab.recorder.service.BaseRecordService;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.SupportLanguage;

public class RecordScreenAudioActivity2 extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    //Extra
    public String folderPath;

    //View
    public TextView keepTipsText;
    public ImageView waitImage;
    public ConstraintLayout recorderOperateLayout;
    public TextView voiceAndMicText;
    public ImageView voiceCheckbox;
    public ImageView voiceAndMicCheckbox;
    public ImageView startStopRecordImage;
    public ImageView transcriptCheckbox;
    public SwitchCompat transcriptSwitch;
    public ConstraintLayout speechToTextLayout;
    public ConstraintLayout transcriptLayout;
    public ConstraintLayout selectLanguageLayout;
    public ConstraintLayout captureLayout;
    public TextView selectLanguageText;

    /**
     * Set by the RECORDING state and cleared in FINISH just before finish() is called; while it is
     * true, finish() does nothing.
     */
    public boolean isRecording = false;
    /**
     * Set by selectVoiceAndMic or selectVoiceOnly. onServiceConnected reads it to decide whether a
     * microphone AudioRecord is prepared, and onFrame reads it to decide whether to mix, so it has
     * to be settled before the service connects.
     */
    public boolean isVoiceAndMic = false;

    //录制时相关变量
    public BaseRecordService.RecordBinder recordService = null;
    /**
     * Only created when isVoiceAndMic was true at connection time; started in READY and read in
     * every onFrame while mixing.
     */
    public AudioRecord audioRecord = null;
    public Intent projectionIntent = null;
    /**
     * Created in READY and stopped in FINISH; onFrame writes every accepted frame to it, so it
     * relies on READY having run first.
     */
    public AudioFileWriter encoder = null;
    public WaveformWriter audioFileWriter = null;
    /**
     * Counts frames that passed the power check; FINISH turns the count into the duration at 25 ms
     * per frame.
     */
    public int frameCount = 0;

    //Language相关变量
    public final List<SupportLanguage> supportLanguages = new ArrayList<>();
    /**
     * The language whose code is passed to the transcription screen; it is filled from the device
     * locale by loadSupportLanguages, by the fallback in refreshSelectedLanguage, or by the
     * picker.
     */
    public SupportLanguage selectedLanguage = null;
    /**
     * The en-US entry if the device offers that locale; it is the first fallback in
     * refreshSelectedLanguage.
     */
    public SupportLanguage defaultLanguage = null;
    
    // 通知跟踪标志
    public boolean notificationShown = false;

    //刷新选中的语言框
    public void refreshSelectedLanguage() {
        // Fallback order: keep the current choice, else the en-US default, else a fixed zh-CN
        // entry built here, so the label below always has a language to show.
        if (UnitUtils.isNull(this.selectedLanguage)) {
            if (UnitUtils.isNotNull(defaultLanguage)) {
                this.selectedLanguage = defaultLanguage;
            } else {
                this.selectedLanguage = new SupportLanguage("中文(中国)", "zh-CN");
            }
        }
        if (UnitUtils.isNotNull(this.selectedLanguage)) {
            selectedLanguage.toString();
            this.selectLanguageText.setText(selectedLanguage.language);
            this.selectLanguageText.setClickable(true);
        }
    }

    /**
     * Rebuilds the language list from the device's installed locales, keeping only codes listed in
     * the support_language_codes resource.
     */
    public void loadSupportLanguages() {
        //获取当前语言
        Locale locale = Locale.getDefault();
        // Current locale code in the same "language-COUNTRY" shape used below, e.g. "en-US". With
        // no country it is just "en", which matches no code built below, since those always
        // contain a dash.
        StringBuilder currentLanguageBuilder = new StringBuilder(locale.getLanguage());
        String country = locale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            currentLanguageBuilder.append("-");
            currentLanguageBuilder.append(country);
        }
        String currentCode = currentLanguageBuilder.toString();
        // Cleared first so a repeated call does not duplicate entries.
        this.supportLanguages.clear();

        List<String> codeArray = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.support_language_codes)));
        Locale[] availableLocales = Locale.getAvailableLocales();
        for (Locale l : availableLocales) {
            // Locales with no display country are skipped, so every listed entry has a country
            // part.
            if (!UnitUtils.isNotEmpty(l.getDisplayCountry())) {
                continue;
            }
            String code = String.format("%s-%s", l.getLanguage(), l.getCountry());
            // The same code can come from more than one locale; removing it from codeArray after
            // the first match keeps one entry per code.
            if (codeArray.contains(code)) {
                // The label uses names in the default locale's language, e.g. "English(United
                // States)" on an English device.
                String language = String.format("%s(%s)", l.getDisplayLanguage(), l.getDisplayCountry());
                SupportLanguage supportLanguage = new SupportLanguage(language, code);
                this.supportLanguages.add(supportLanguage);
                if (code.equals("en-US")) {
                    this.defaultLanguage = supportLanguage;
                }
                codeArray.remove(code);

                // Only the first matching entry is preselected, and only if no language was chosen
                // before this call.
                if (UnitUtils.isNull(selectedLanguage) && Objects.equals(currentCode, code)) {
                    this.selectedLanguage = supportLanguage;
                }
                String.format("添加支持语言: %s", supportLanguage.toString());
            }
        }
        // Sorted after the scan, so the final order comes from LanguageComparator, not from the
        // locale order.
        Collections.sort(this.supportLanguages, LanguageComparator.instance);
        String.format("共添加支持语言数: %s", this.supportLanguages.size());

        refreshSelectedLanguage();
    }

    //选择器
    public void selectVoiceAndMic() {
        // Switches to mixing mode and marks only the voice-and-mic option image; the transcript
        // option image is cleared as well.
        isVoiceAndMic = true;
        this.transcriptCheckbox.setImageResource(R.drawable.ic_list_no_select);
        this.voiceCheckbox.setImageResource(R.drawable.ic_list_no_select);
        this.voiceAndMicCheckbox.setImageResource(R.drawable.ic_list_select);
    }

    /**
     * Switches to screen audio only; like selectVoiceAndMic, it also clears the transcript option
     * image.
     */
    public void selectVoiceOnly() {
        isVoiceAndMic = false;
        this.transcriptCheckbox.setImageResource(R.drawable.ic_list_no_select);
        this.voiceCheckbox.setImageResource(R.drawable.ic_list_select);
        this.voiceAndMicCheckbox.setImageResource(R.drawable.ic_list_no_select);
    }


    //选择语言
    public void showLanguagePicker() {
        // The picker reports an index that is looked up in supportLanguages, so the list must not
        // change while the dialog is open.
        LanguagePicker.LanguagePickerBuilder builder = new LanguagePicker.LanguagePickerBuilder();
        builder.items = this.supportLanguages;
        builder.selected = selectedLanguage;
        builder.listener = new LanguagePicker.LanguageSelectListener() {
            @Override
            public void onLanguageSelected(int index) {
                selectedLanguage = supportLanguages.get(index);
                selectedLanguage.toString();
                selectLanguageText.setText(selectedLanguage.language);
            }
        };
        LanguagePicker picker = builder.build();
        picker.show(getSupportFragmentManager(), "LanguagePickerDialog");
    }

    /**
     * Posts the foreground notification at most once until the stop button resets
     * notificationShown. It is called both on connection and in READY, so the later call does
     * nothing once an earlier one has succeeded.
     */
    public final void showRecordingNotification() {
        // 如果通知已经显示过，则直接返回
        if (notificationShown) {
            return;
        }
        
        if (UnitUtils.isNull(recordService)) {
            return;
        }
        final String title = getString(R.string.app_name);
        final String message = getString(R.string.txt_recording);

        // Tapping the notification opens TranscriptionActivity_ in a new or reset task.
        final Intent intent = new Intent(this, TranscriptionActivity_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, intent, PendingIntent.FLAG_MUTABLE
        );

        // If the network check fails, nothing is shown and the flag stays false, so the next call
        // tries again.
        if (ListenerHolder.hasNetworkAccess(this)) {
            recordService.showNotification(title, message, pendingIntent);
            // 标记通知已显示
            notificationShown = true;
        }
    }

    /**
     * Binding callback: connecting creates this session's Audio and starts capture with
     * projectionIntent; disconnecting only drops the binder.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            recordService = (BaseRecordService.RecordBinder) service;
            //to start record
            final long idNow = System.currentTimeMillis();
            // The current time serves as the id and as both timestamps, and the id also produces
            // the file name below.
            audio = new Audio();
            audio.setId(idNow);
            audio.setCreated(idNow);
            audio.setModified(idNow);
            // Fixed capture format. 1200 samples at 48000 Hz last 25 ms, the per-frame time used
            // for the duration in FINISH.
            int tmp_frequency = 48000;
            int tmp_channels = 1;//当前仅单声道
            int tmp_bits = 32;
            audio.setFrequency(tmp_frequency);
            audio.setChannels(tmp_channels);
            audio.setBits(tmp_bits);

            //set audio name and type
            final String name2 = TimeFormatter.recordNameFormat
                .format(audio.getId());
            audio.setName(name2);
            // The format comes from the "format" preference (default MP3) and is stored in upper
            // case; the path below uses it in lower case, e.g. <folderPath>/<name>.mp3.
            audio.setFormat(prefs.prefs.getString("format", "MP3").toUpperCase(Locale.ROOT));

            final String path = folderPath + File.separator
                + audio.getName() + "." + audio.getFormat().toLowerCase(Locale.ROOT);
            audio.setPath(path);

            // The notification is attempted before startRecording; from then on the service
            // reports through recordCallback.
            if (UnitUtils.isNotNull(recordService)) {
                //显示通知
                showRecordingNotification();
                recordService.startRecording(projectionIntent, recordCallback);
            }

            // The microphone recorder is only prepared here. It starts in READY and is stopped and
            // released by the stop button.
            if (isVoiceAndMic) {
                AudioRecorderHelper recorderHelper = new AudioRecorderHelper();
                recorderHelper.prepare(null);
                audioRecord = recorderHelper.audioRecord;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            recordService = null;
        }
    };

    /**
     * The session record built in onServiceConnected; FINISH fills in duration, size and count
     * before returning it.
     */
    public Audio audio = null;
    public final AudioRecordListener recordCallback = new AudioRecordListener() {
        //录制音频PCM
        @Override
        public void onFrame(float[] samples) {
            // Frames whose power comes out infinite are dropped entirely: they are not mixed,
            // counted or written.
            double power = SignalUtils.computePower(samples);
            if (Double.isInfinite(power)) {
                return;
            }
            if (isVoiceAndMic) {
                float[] micSamples = new float[1200];
                // Blocking read (mode 0) of 1200 microphone floats. The loop adds them, scaled by
                // 4, into the first 1200 screen-audio samples, so each frame must hold at least
                // 1200 samples.
                audioRecord.read(micSamples, 0, 1200, 0);
                for (int i = 0; i < 1200; i++) {
                    samples[i] += micSamples[i] * 4;
                }
            }
            frameCount += 1;
            //AudioFile
            final byte[] buffer = PcmUtils.floatsToBytes(samples);
            // The same byte buffer goes to the encoder and to the waveform writer, both of which
            // are created in READY.
            encoder.write(buffer);
            audioFileWriter.writeSamples(buffer);
        }

        //录制器状态
        @Override
        public void onStateChanged(final RecordState state) {
            switch (state) {
                case STOP: {
                    // STOP only resets the button image; the writers stay open.
                    startStopRecordImage.setImageResource(R.drawable.ic_selectionmode_record);
                    break;
                }
                case READY: {
                    //Init Encoder
                    app.plist.PlistStore.saveRecord(audio);
                    // The pending record is saved through PlistStore before encoding and cleared
                    // with null in FINISH. The encoder writes into a hidden directory derived from
                    // the final path, created if missing, as Audio.<format in lower case>.
                    String hiddenPath = FileUtils.getHiddenCurrentPath(audio.getPath());
                    FileUtils.prepareDirectory(hiddenPath, true);

                    StringBuilder pathBuilder = StringBuilderUtils.newBuilder(hiddenPath);
                    pathBuilder.append(File.separator).append("Audio").append(".");
                    final String path2 = MiscUtils.appendLowerCase(audio.getFormat(), Locale.ROOT, pathBuilder);
                    final AudioInfo info = new AudioInfo();
                    info.setPath(path2);
                    info.sampleRate = audio.getFrequency();
                    info.setChannels(audio.getChannels());
                    info.setCodecId(audio.getBits());
                    // Bitrate depends on the format: 320 for MP3, 128 for AAC and M4A, and other
                    // formats keep AudioInfo's own value. The codec id is taken from the 32-bit
                    // setting.
                    switch (info.format) {
                        case MP3: {
                            info.bitrate = 320;
                            break;
                        }
                        case AAC:
                        case M4A: {
                            info.bitrate = 128;
                            break;
                        }
                        default:
                            break;
                    }
                    // Both writers exist from this point on, which onFrame and FINISH rely on.
                    encoder = new AudioFileWriter(info);
                    audioFileWriter = new WaveformWriter();
                    audioFileWriter.openForChannels(audio);

                    // Without a bound service the writers stay open, but capture is not resumed.
                    if (UnitUtils.isNull(recordService)) {
                        break;
                    }
                    //显示通知
                    showRecordingNotification();
                    // Resumes service capture, then starts the microphone when mixing, so both
                    // sources run together.
                    recordService.resumeRecording();
                    if (isVoiceAndMic) {
                        audioRecord.startRecording();
                    }
                    break;
                }
                case RECORDING: {
                    //to make keep tips
                    startStopRecordImage.setImageResource(R.drawable.ic_btn_stop);
                    keepTipsText.setVisibility(View.VISIBLE);
                    speechToTextLayout.setVisibility(View.INVISIBLE);
                    captureLayout.setVisibility(View.INVISIBLE);
                    // From here finish() is blocked until FINISH clears the flag.
                    isRecording = true;
                    break;
                }
                case FINISH: {
                    startStopRecordImage.setImageResource(R.drawable.ic_selectionmode_record);
                    // Both writers are closed first; then backupAudio runs on the Audio and the
                    // pending record is cleared.
                    encoder.stop();
                    audioFileWriter.finish();
                    backupAudio(audio);
                    app.plist.PlistStore.saveRecord(null);

                    // Duration in ms at 25 ms per frame; e.g. 2400 frames give 60000 ms, one
                    // minute.
                    audio.setDuration(frameCount * 25L);
                    // Size is read from the file at audio's own path; File.length gives 0 if that
                    // file does not exist.
                    audio.setSize(new File(audio.getPath()).length());
                    audio.setNum(1);

                    // Cleared before finish(), because the override would otherwise ignore the
                    // call.
                    isRecording = false;
                    final Intent intent = new Intent();
                    intent.putExtra("audio", audio);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                }
                default:
                    break;
            }

        }
    };

    /**
     * While a recording runs, any call to finish() is ignored, so the screen cannot close
     * mid-session.
     */
    @Override
    public void finish() {
        //disable finish activity if is recording
        if (isRecording) {
            return;
        }
        super.finish();
    }

}
