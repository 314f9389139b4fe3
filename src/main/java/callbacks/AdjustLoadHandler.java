/*
 * On message 2341, restores pitch, gain and speed for the activity's audio from a cached
 * Adjust.plist, and falls back to a new default Adjust when the file is absent, holds other than
 * one value, or cannot be parsed. It then redraws the frame at the saved position and rebuilds the
 * pitch, gain and speed sliders inside scrollLayout. Each slider gets a callback that writes
 * changes back to the activity. Last, it replaces the activity's PlaybackTimer with a fresh one
 * sized from the player's audio info and pushes the restored pitch and speed into the player. Any
 * other message code is ignored.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedHashMap;
import java.util.Objects;

import app.audio.AudioInfo;
import app.dialog.AudioEffectSlider;
import effect.PlaybackTimer;
import app.plist.PlistDict;
import app.plist.PlistValue;
import app.util.AppConstants;
import app.util.FileUtils;
import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.AudioAdjustActivity;
import ltd.linfei.voicerecorderpro.activity.BasePlayerActivity;
import ltd.linfei.voicerecorderpro.module.Adjust;

/**
 * handleMessage runs on the thread of the Looper passed in; since it adds views and redraws, that
 * looper has to be the UI thread's.
 */
public class AdjustLoadHandler extends Handler {
    public final AudioAdjustActivity activity;

    public AdjustLoadHandler(AudioAdjustActivity audioAdjustActivity, Looper looper) {
        super(looper);
        this.activity = audioAdjustActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2341) {
            AudioAdjustActivity audioAdjustActivity = this.activity;
            int defaultState = AudioAdjustActivity.defaultValue;
            // The cache path is derived from the audio's own path, so each recording keeps its own
            // Adjust.plist; a null result skips straight to the default.
            PlistValue[] plistValueArr = app.plist.PlistStore.readPlists("adjust", FileUtils.getCacheFilePath(audioAdjustActivity.audio.getPath(), "Adjust.plist"));
            Adjust adjust = null;
            // Saved settings are used only when the plist holds exactly one dictionary
            if (!(plistValueArr == null || plistValueArr.length != 1)) {
                PlistDict plistDict = (PlistDict) plistValueArr[0];
                // Each value is parsed from its entry's string form; a missing key yields "null",
                // which Float.parseFloat rejects, so any missing or non-numeric entry ends in the
                // catch with adjust still null.
                try {
                    float parseFloat = Float.parseFloat(String.valueOf((PlistValue) plistDict.entries.get("pitch")));
                    int flag = AppConstants.flag;
                    // Adjust takes its arguments in the order pitch, gain, speed.
                    Adjust adjust2 = new Adjust(parseFloat, Float.parseFloat(String.valueOf((PlistValue) plistDict.entries.get("gain"))), Float.parseFloat(String.valueOf((PlistValue) plistDict.entries.get("speed"))));
                    adjust = adjust2;
                } catch (Exception e) {
                    int flag = AppConstants.flag;
                }
            }
            audioAdjustActivity.adjustment = adjust;
            if (audioAdjustActivity.adjustment == null) {
                audioAdjustActivity.adjustment = new Adjust();
            }
            // The saved position is divided by the frame duration and truncated to a frame index,
            // e.g. 2500 ms at 40 ms per frame gives frame 62.
            audioAdjustActivity.drawFrame((int) (app.plist.PlistStore.savedPosition / audioAdjustActivity.frameDurationMs), true);
            Adjust adjust3 = audioAdjustActivity.adjustment;
            // The field names do not match the values: effectBase holds pitch, effectValue holds
            // gain, and playSpeed holds speed. The sliders, callbacks and player calls below
            // all rely on this mapping.
            audioAdjustActivity.effectBase = adjust3.pitch;
            audioAdjustActivity.effectValue = adjust3.gain;
            audioAdjustActivity.playSpeed = adjust3.speed;
            // Clearing first keeps a repeated load from stacking a second set of sliders.
            audioAdjustActivity.scrollLayout.removeAllViews();
            // LinkedHashMap keeps the mark labels in insertion order, lowest to highest.
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("-2400", Float.valueOf(-2400.0f));
            linkedHashMap.put("-1200", Float.valueOf(-1200.0f));
            linkedHashMap.put("0", Float.valueOf(0.0f));
            linkedHashMap.put("1200", Float.valueOf(1200.0f));
            linkedHashMap.put("2400", Float.valueOf(2400.0f));
            // stepCount for pitch and gain is the number of mark labels, 5 in each case.
            int size = linkedHashMap.size();
            AudioEffectSlider.Builder builder = new AudioEffectSlider.Builder();
            builder.context = audioAdjustActivity;
            builder.title = audioAdjustActivity.getString(R.string.txt_effect_pitch);
            builder.minValue = -2400.0f;
            builder.maxValue = 2400.0f;
            // Pitch runs from -2400 to 2400 in steps of 100, giving 48 steps with 0 at the centre.
            builder.step = 100.0f;
            builder.centerValue = 0.0f;
            // This reads adjustment.pitch directly; it holds the same value as effectBase, which
            // was set from it above.
            builder.currentValue = audioAdjustActivity.adjustment.pitch;
            builder.stepCount = size;
            builder.markLabels = linkedHashMap;
            builder.minIconRes = R.drawable.ic_play_pitch_minus;
            builder.maxIconRes = R.drawable.ic_play_pitch_add;
            builder.minSelectedIconRes = R.drawable.ic_play_pitch_minus_red;
            builder.maxSelectedIconRes = R.drawable.ic_play_pitch_add_red;
            // PitchCallback stores each change in effectBase and applies it to the player at once.
            builder.callback = new PitchCallback(audioAdjustActivity);
            audioAdjustActivity.firstEffectView = builder.build();
            LinkedHashMap linkedHashMap2 = new LinkedHashMap();
            linkedHashMap2.put("-24db", Float.valueOf(-24.0f));
            linkedHashMap2.put("-12db", Float.valueOf(-12.0f));
            linkedHashMap2.put("0db", Float.valueOf(0.0f));
            linkedHashMap2.put("12db", Float.valueOf(12.0f));
            linkedHashMap2.put("24db", Float.valueOf(24.0f));
            int size2 = linkedHashMap2.size();
            AudioEffectSlider.Builder builder2 = new AudioEffectSlider.Builder();
            builder2.context = audioAdjustActivity;
            builder2.title = audioAdjustActivity.getString(R.string.txt_effect_gain);
            builder2.minValue = -24.0f;
            builder2.maxValue = 24.0f;
            // Gain runs from -24 to 24 in steps of 1, with 0 at the centre.
            builder2.step = 1.0f;
            builder2.centerValue = 0.0f;
            builder2.currentValue = audioAdjustActivity.effectValue;
            builder2.stepCount = size2;
            builder2.markLabels = linkedHashMap2;
            builder2.minIconRes = R.drawable.ic_vol_down;
            builder2.maxIconRes = R.drawable.ic_vol_up;
            builder2.minSelectedIconRes = R.drawable.ic_vol_down_red;
            builder2.maxSelectedIconRes = R.drawable.ic_vol_up_red;
            // VolumeCallback only stores effectValue and refreshes the buttons; it does not call
            // the player.
            builder2.callback = new VolumeCallback(audioAdjustActivity);
            audioAdjustActivity.secondEffectView = builder2.build();
            LinkedHashMap linkedHashMap3 = new LinkedHashMap();
            linkedHashMap3.put("x0.25", Float.valueOf(0.25f));
            linkedHashMap3.put("x1.0", Float.valueOf(1.0f));
            linkedHashMap3.put("x2.0", Float.valueOf(2.0f));
            linkedHashMap3.put("x3.0", Float.valueOf(3.0f));
            AudioEffectSlider.Builder builder3 = new AudioEffectSlider.Builder();
            builder3.context = audioAdjustActivity;
            builder3.title = audioAdjustActivity.getString(R.string.txt_effect_speed);
            builder3.minValue = 0.25f;
            builder3.maxValue = 3.0f;
            // Speed runs from 0.25 to 3.0 in steps of 0.01, i.e. 275 steps, centred on 1.0.
            builder3.step = 0.01f;
            builder3.centerValue = 1.0f;
            builder3.currentValue = audioAdjustActivity.playSpeed;
            // For speed, stepCount is a fixed 12 and not the count of its four mark labels.
            builder3.stepCount = 12;
            builder3.markLabels = linkedHashMap3;
            builder3.minIconRes = R.drawable.ic_play_speed_slow;
            builder3.maxIconRes = R.drawable.ic_play_speed_fast;
            builder3.minSelectedIconRes = R.drawable.ic_play_speed_slow_red;
            builder3.maxSelectedIconRes = R.drawable.ic_play_speed_fast_red;
            builder3.callback = new AudioAdjustSeekListener(audioAdjustActivity);
            audioAdjustActivity.thirdEffectView = builder3.build();
            // The three slider views are added in the fixed order pitch, gain, speed.
            audioAdjustActivity.scrollLayout.addView(audioAdjustActivity.createEffectView(audioAdjustActivity.firstEffectView));
            audioAdjustActivity.scrollLayout.addView(audioAdjustActivity.createEffectView(audioAdjustActivity.secondEffectView));
            audioAdjustActivity.scrollLayout.addView(audioAdjustActivity.createEffectView(audioAdjustActivity.thirdEffectView));
            // Buttons are refreshed only after all three sliders exist and the effect fields hold
            // the restored values.
            AudioAdjustActivity.refreshActionButtons(this.activity);
            BasePlayerActivity basePlayerActivity = this.activity;
            AudioInfo audioInfo = basePlayerActivity.player.info;
            PlaybackTimer playbackTimer = basePlayerActivity.speedProcessor;
            Objects.requireNonNull(basePlayerActivity);
            // An existing PlaybackTimer is released before it is replaced, so only the new one
            // stays active.
            if (UnitUtils.isNotNull(playbackTimer)) {
                this.activity.speedProcessor.release();
            }
            this.activity.speedProcessor = new PlaybackTimer();
            // The new timer is set up from the player's sample rate and bytes per sample, plus the
            // constant 3.
            this.activity.speedProcessor.init(audioInfo.sampleRate, audioInfo.bytesPerSample, 3);
            BasePlayerActivity basePlayerActivity2 = this.activity;
            // Pitch and speed go to the player after the sliders are built; gain is not pushed to
            // the player here.
            basePlayerActivity2.player.setPitch2(basePlayerActivity2.effectBase);
            BasePlayerActivity basePlayerActivity3 = this.activity;
            basePlayerActivity3.player.setSpeed2(basePlayerActivity3.playSpeed);
        }
    }
}
