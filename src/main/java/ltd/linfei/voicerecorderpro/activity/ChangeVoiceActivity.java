/*
 * Hosts the voice-changer screen: lists of voice effects and background music load from JSON into
 * two adapters, and picking an item replays the source audio through FMOD with the chosen effect,
 * music and volume. Background work goes through the shared executor and reports back to the
 * single `handler` by message code. Playback callbacks send codes 1–3 and save callbacks send
 * codes 9–11. When a save ends, the output may be converted to the source's extension with FFmpeg.
 * It is then either copied over the original or stored beside it with a fresh waveform, as
 * `saveMode` decides.
 */
package ltd.linfei.voicerecorderpro.activity;

import common.FileValidator;
import pathutil.PathBuilder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.BgmEffectAdapter;
import app.ui.list.VoiceEffectAdapter;
import app.dialog.RoundProgressDialog;
import app.util.ExecutorHolder;
import app.util.FileUtils;
import app.util.TimeFormatUtils;
import app.util.ToastUtils;
import app.util.WaveformWriter;

import callbacks.ChangeVoiceDoneHandler;
import callbacks.ChangeVoiceResultHandler;
import callbacks.EffectPlayRunnable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.demon.fmodsound.FmodAudioEffectBean;
import com.demon.fmodsound.FmodSound;
import com.google.gson.Gson;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import ffmpeg.FFmpegCommandBuilder;
import ffmpeg.FFmpegExecutor;

import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.ChangeVoiceBean;

public class ChangeVoiceActivity extends BaseEditorActivity {

    //页面传递进来的音频路径
    public String sourcePath = "";
    //变声后输出的音频路径
    public String outputPath;
    //用于最终保存的音频路径
    public String convertedPath;
    public static final int DEFAULT_VALUE = 0;
    public Gson gson;
    /**
     * Filled by loadEffectLists and handed to the adapter when message 0 is handled; bgmBeans does
     * the same through message 4.
     */
    public List<ChangeVoiceBean> effectBeans = new ArrayList<>();
    public List<ChangeVoiceBean> bgmBeans = new ArrayList<>();
    public RecyclerView effectListView, bgmListView;
    public VoiceEffectAdapter effectAdapter;
    public BgmEffectAdapter bgmAdapter;
    //当前效果配置、BGM路径、音量大小
    public String effectConfigPath = "", bgmPath = "";
    public float volume = 0.5f;

    //音频对象
    public Audio audio;

    public LinearLayout nameLayout;

    public ImageView playButton;

    public TextView currentTimeText;
    public TextView totalTimeText;

    public ResultListener listener;

    public boolean isTemporary = false;

    public SeekBar progressBar;
    public SeekBar volumeBar;

    public boolean isCancelled = false;
    /**
     * While true, progress messages (code 2) leave the seek bar and time text alone, so the user's
     * drag is not overwritten.
     */
    public boolean isSeeking = false;
    public boolean isPrepared = false;

    public long startTime = System.currentTimeMillis();
    public RoundProgressDialog progressDialog2;

    /**
     * 0 copies the result over the original recording; any other value stores it through
     * saveWithWaveform.
     */
    public int saveMode = 1;

    /**
     * Shared with SaveProgressListener to throttle save-progress messages; it starts at 0, so the
     * first progress callback of the first save always gets through.
     */
    public long lastProgressTime = 0;

    public boolean isSaved = false;
    public boolean isSharing = false;
    public boolean needsShareResult = false;

    /**
     * The effect directory is created at construction time, and every render writes to the same
     * voice.wav inside it, so each save or preview overwrites the previous output.
     */
    public ChangeVoiceActivity() {
        // 兼容保存目录不存在的情况
        String dataPath = MyApplication.instance.getExternalFilesDir("effect").toString() + "/";
        if (!FileValidator.exists(dataPath)) {
            new File(dataPath).mkdirs();
        }
        outputPath = dataPath + "voice.wav";
        // 设置和保存效果对应的效果配置、背景音乐路径
        effectConfigPath = "";
        bgmPath = "";
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    // 在后台线程保存带效果的音频
    public final void saveEffect(String effectJson, String bgmPath,
                            float volume, String targetPath, final int index) {
        // Playback is stopped before the save is queued, and isCancelled is cleared so that
        // message 11 from this save is acted on.
        FmodSound.getInstance().stopPlayer();
        isCancelled = false;
        // Queued on the same executor that applyEffect uses, so saves and previews share it.
        ExecutorHolder.singleThreadExecutor.execute(new SaveEffectTask(
                this, effectJson, targetPath, bgmPath, volume, index));
    }

    // 在后台线程播放带效果的音频
    public final void applyEffect(String effectJson, String bgmPath, float volume,
                             int startTime) {
        // The JSON is parsed on the calling thread; only the playback itself runs on the executor.
        FmodAudioEffectBean effect = gson.fromJson(effectJson, FmodAudioEffectBean.class);
        ExecutorHolder.singleThreadExecutor.execute(new EffectPlayRunnable(
                this, effect, bgmPath, volume, startTime
        ));
    }

    // 根据播放状态切换播放按钮图标
    public final void updatePlayButton(boolean isPlaying) {
        if (isPlaying) {
            playButton.setImageResource(R.drawable.ic_player_paused_light);
        } else {
            playButton.setImageResource(R.drawable.ic_player_playback);
        }
    }

    /**
     * Built with only a callback, so it runs on the looper of the thread that constructs the
     * activity. Returning false lets Handler's own handleMessage run after the switch.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    effectAdapter.items = effectBeans;
                    effectAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    // 获取开始播放
                    progressBar.setMax(msg.arg1);
                    updatePlayButton(true);
                    totalTimeText.setText(TimeFormatUtils.formatDuration(msg.arg1));
                    break;
                case 2:
                    // 获取当前进度
                    if (!isSeeking) {
                        progressBar.setProgress(msg.arg1);
                        currentTimeText.setText(TimeFormatUtils.formatDuration(msg.arg1));
                    }
                    break;
                case 3:
                    // 获取音频播放结束
                    progressBar.setProgress(0);
                    currentTimeText.setText(TimeFormatUtils.formatDuration(0L));
                    updatePlayButton(false);
                    break;
                case 4:
                    bgmAdapter.items = bgmBeans;
                    bgmAdapter.notifyDataSetChanged();
                    break;
                case 5:
                    // Both branches stop the current preview before starting a new one from
                    // position 0. An empty effect falls back to a default FmodAudioEffectBean
                    // serialized to JSON.
                    if (effectAdapter != null) {
                        effectAdapter.selectedId = (String) msg.obj;
                        effectAdapter.notifyDataSetChanged();
                    }
                    // 如果配置文件不为空，则应用配置
                    if (!TextUtils.isEmpty(effectConfigPath)) {
                        FmodSound.getInstance().stopPlayer();
                        applyEffect(effectConfigPath, bgmPath, volume, 0);
                    } else {
                        FmodSound.getInstance().stopPlayer();
                        applyEffect(gson.toJson(new FmodAudioEffectBean()), bgmPath, volume, 0);
                    }
                    break;
                case 8:
                    if (bgmAdapter != null) {
                        bgmAdapter.selectedId = (String) msg.obj;
                        bgmAdapter.notifyDataSetChanged();
                    }
                    if (!TextUtils.isEmpty(effectConfigPath)) {
                        FmodSound.getInstance().stopPlayer();
                        applyEffect(effectConfigPath, bgmPath, volume, 0);
                    } else {
                        FmodSound.getInstance().stopPlayer();
                        applyEffect(gson.toJson(new FmodAudioEffectBean()), bgmPath, volume, 0);
                    }
                    // The name row is shown only while a background track is selected, that is,
                    // while the id in msg.obj is non-empty.
                    if (TextUtils.isEmpty((String) msg.obj)) {
                        nameLayout.setVisibility(View.INVISIBLE);
                    } else {
                        nameLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 9:
                    // 开始保存
                    progressDialog2.setMax(msg.arg1);
                    break;
                case 10:
                    // 保存进度
                    progressDialog2.setProgress(msg.arg1);
                    break;
                case 11:
                    // 保存结束
                    if (!isCancelled) {
                        progressDialog2.setProgress(progressDialog2.getProgressMax());
                        // arg1 carries the index given to saveEffect: 13 leads to keeping the
                        // result and 12 to sharing it. Other values only close the dialog.
                        if (msg.arg1 == 13) {
                            // sourcePath must contain a dot. For example, with source
                            // ".../rec.mp3" and output ".../voice.wav", the output does not end in
                            // ".mp3", so convertedPath becomes ".../voice.wav.mp3" and FFmpeg
                            // writes it.
                            if (!outputPath.endsWith(sourcePath.substring(sourcePath.lastIndexOf(".")))) {
                                // 文件类型不符，转换文件类型
                                convertedPath = outputPath + sourcePath.substring(sourcePath.lastIndexOf("."));
                                String[] transCommand = FFmpegCommandBuilder.build(outputPath, convertedPath);
                                FFmpegExecutor ffmpeg = new FFmpegExecutor(
                                        new Handler(Looper.getMainLooper()) {
                                            @Override
                                            public void handleMessage(Message msg) {
                                                switch (msg.what) {
                                                    case 9012:
                                                        progressDialog2.setTitle(getString(R.string.txt_saving));
                                                        break;
                                                    case 1112:
                                                        progressDialog2.setTitle(getString(R.string.txt_saved));
                                                        if (saveMode == 0) {
                                                            replaceOriginal(ChangeVoiceActivity.this, convertedPath);
                                                        } else {
                                                            saveWithWaveform(ChangeVoiceActivity.this, convertedPath);
                                                        }
                                                        break;
                                                }
                                                super.handleMessage(msg);
                                            }
                                        });
                                // If the builder returns no command, no conversion runs and
                                // neither save path is reached.
                                if (transCommand != null) {
                                    ffmpeg.execute(transCommand);
                                }
                            } else {
                                // 文件类型一致，直接使用输出文件
                                convertedPath = outputPath;
                                if (saveMode == 0) {
                                    // 直接替换
                                    replaceOriginal(ChangeVoiceActivity.this, convertedPath);
                                } else {
                                    // 另存为新文件
                                    saveWithWaveform(ChangeVoiceActivity.this, convertedPath);
                                }
                            }
                        } else if (msg.arg1 == 12) {
                            // 分享保存后的音频文件
                            ArrayList<String> files = new ArrayList<>();
                            // The raw render in outputPath is shared, without any extension
                            // conversion. isSharing lets onStop and onResume count the share once
                            // the user returns.
                            files.add(outputPath);
                            isSharing = true;
                            FileUtils.shareFiles(ChangeVoiceActivity.this, files);
                        }
                    }
                    progressDialog2.dismiss();
                    break;
                case 14:
                    // 保存完成
                    ToastUtils.showToastRes(R.string.txt_saved);
                    finish();
                    break;
                case 15:
                    // 更新选中的item，此时是变声效果
                    if (effectAdapter != null) {
                        effectAdapter.notifyItemChanged(msg.arg1);
                    }
                    break;
                case 16:
                    // 更新选中的item，此时是背景音乐
                    if (bgmAdapter != null) {
                        bgmAdapter.notifyItemChanged(msg.arg1);
                    }
                    break;
                case 17:
                    // 解析效果配置文件
                    ChangeVoiceBean beanChangeVoice = gson.fromJson((String) msg.obj, ChangeVoiceBean.class);
                    String effectConfig = "";
                    try {
                        // The whole file is read into memory. Only files whose first three bytes
                        // spell "lf-" are decoded by FMOD; any other file leaves effectConfig
                        // empty and shows a toast.
                        RandomAccessFile raf = new RandomAccessFile(beanChangeVoice.getFilePath(), "rw");
                        try {
                            // 读取数据
                            int len = (int) raf.length();
                            byte[] buf1 = new byte[len];
                            raf.read(buf1, 0, len);
                            byte[] test = new byte[]{buf1[0], buf1[1], buf1[2]};
                            String filePrefix = new String(test);
                            if (filePrefix.equals("lf-")) {
                                effectConfig = new String(FmodSound.getInstance().decodeEffect(buf1));
                            } else {
                                ToastUtils.showToastText(getString(R.string.txt_config_file_analysis_fail));
                            }
                            raf.close();
                        } catch (Throwable throwable) {
                            try {
                                raf.close();
                            } catch (Throwable throwable1) {
                                throwable.addSuppressed(throwable1);
                            }
                            throw throwable;
                        }
                    } catch (Exception e) {
                        ToastUtils.showToastRes(R.string.txt_config_file_analysis_fail);
                    }
                    // The listener is called even after a failure, then with an empty config
                    // string, under type 6 with the bean id as the name.
                    if (listener != null) {
                        ((ChangeVoiceResultListener) listener).onVoiceResult(6, effectConfig, beanChangeVoice.getId());
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onPause() {
        super.onPause();
        // Preview playback never continues once the screen leaves the foreground.
        FmodSound.getInstance().stopPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 返回分享结果
        if (isSharing) {
            needsShareResult = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 返回分享结果
        if (isSharing && needsShareResult) {
            isSharing = false;
            needsShareResult = false;
            // 计入分享次数
            if (!checkCounterLimit(fileHelper.shareCount(), getResources().getInteger(R.integer.share_count), false)) {
                increaseCounter(fileHelper.shareCount());
            } else {
                resetCounter(fileHelper.shareCount());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 页面销毁时，停止音频播放
        FmodSound.getInstance().stopPlayer();
        // A temporary recording that was never saved is removed together with its hidden companion
        // directory.
        if (isTemporary && !isSaved) {
            File tempFile = new File(audio.getPath());
            if (tempFile.exists() && tempFile.isFile()) {
                FileUtils.deleteFile(tempFile);
            }
            FileUtils.deletePath(FileUtils.getHiddenPath(audio.getPath()));
        }
    }

    public final void loadEffectLists(String path) {
        // 获取效果列表
        effectBeans.addAll(parseBeans(path + "/json/effect.json"));
        bgmBeans.addAll(parseBeans(path + "/json/effectBgm.json"));

        if (effectBeans != null) {
            // Index 0 is skipped and keeps whatever paths its JSON held. For a code "Robot", the
            // icon becomes path/effectImage/robot.png (lower-cased) and the file becomes
            // path/effect/Robot.lf (case kept).
            for (int x = 1; x < effectBeans.size(); x++) {
                effectBeans.get(x).setIconPath(
                        path + "/effectImage/"
                                + effectBeans.get(x).getCode().toLowerCase() + ".png");
                effectBeans.get(x).setFilePath(
                        path + "/effect/"
                                + effectBeans.get(x).getCode()
                                + ".lf");
            }
            // Lists are attached to adapters only on the handler's thread, through messages 0 and
            // 4.
            handler.sendEmptyMessage(0);
        }

        if (bgmBeans != null) {
            for (int y = 1; y < bgmBeans.size(); y++) {
                bgmBeans.get(y).setIconPath(path + "/effectBgmImage/"
                        + bgmBeans.get(y).getCode().toLowerCase() + ".png");
                bgmBeans.get(y).setFilePath(path + "/effectBgm/"
                        + bgmBeans.get(y).getCode() + ".mp3");
            }
            handler.sendEmptyMessage(4);
        }
    }

    // 根据路径获取指定路径变声数据
    public final List<ChangeVoiceBean> parseBeans(String path) {
        String json = FileUtils.readText(path, 0);
        JSONArray jsonArray = JSON.parseArray(json);
        List<ChangeVoiceBean> beans = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // Each array element is serialized back to text and parsed again into a bean.
            ChangeVoiceBean currentBean = JSON.parseObject(jsonObject.toJSONString(), ChangeVoiceBean.class);
            beans.add(currentBean);
        }
        return beans;
    }

    public static void replaceOriginal(ChangeVoiceActivity activity, String convertedPath) {
        Log.d("TAG", "返回变声路径：" + convertedPath);
        // prepareEdit runs before the copy overwrites the original file. The waveform is then
        // rebuilt, and its result comes back on the main looper.
        activity.prepareEdit(activity.audio);
        // 将修改后的文件复制到原位置
        FileUtils.copyFile(convertedPath, activity.audio.getPath());
        // 更新音频波形
        WaveformWriter.generateWaveform(activity.audio, new ChangeVoiceResultHandler(activity, Looper.getMainLooper()));
    }

    public static void saveWithWaveform(ChangeVoiceActivity activity, String convertedPath) {
        // The waveform goes to Waveform.rms in the hidden directory for the recording.
        // extractAudio is given the converted file, the original path and that waveform path.
        String hiddenPath = PathBuilder.build(FileUtils.getHiddenCurrentPath(activity.audio.getPath()));
        String curWavePath = hiddenPath + File.separator + "Waveform.rms";
        //执行转换
        activity.extractAudio(convertedPath, activity.audio.getPath(), curWavePath, new ChangeVoiceDoneHandler(activity, Looper.getMainLooper()));
    }

    /**
     * Used by handler case 17, which casts it to ChangeVoiceResultListener and passes type 6, the
     * decoded effect JSON and the bean id.
     */
    public interface ResultListener {
        void onVoiceResult(int type, String path, String name);
    }
}
