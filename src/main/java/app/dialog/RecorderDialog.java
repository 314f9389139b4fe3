/*
 * Runs a hold-to-record sheet: pressing the button starts the recorder and the waveform refresh,
 * and releasing stops the recorder. The first onStart creates the recorder, an Audio record with
 * its output path, and an AudioFileWriter aimed at a hidden folder for that recording.
 * frameListener receives each frame, amplifies it, turns its power into a waveform bar and writes
 * it to the encoder. On FINISH it stops the encoder, stores duration and size, saves and backs up
 * the record, opens the voice-change screen and dismisses; onDestroy stops recorder and encoder on
 * any exit.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.record.AudioRecordListener;

import app.audio.AudioInfo;
import app.audio2.AudioFileWriter;
import app.util.FileUtils;
import app.util.SpUtils;
import app.util.TimeFormatter;

import recorder.AudioRecorderHelper;
import app.net.SignalUtils;
import androidx.core.app.ActivityCompat;
import app.recorder.RecordState;
import library.folders.RecordingIndex;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.ChangeVoiceActivity_;
import ltd.linfei.voicerecorderpro.activity.MainActivity3;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.view.LineWaveVoiceView;

public class RecorderDialog extends BaseDialogFragment {
    public static final class Params {
        public Listener callbacks;
        public String outputDir;
    }

    public interface Listener {

    }

    public final Listener callbacks;
    public final String outputDir;
    public RelativeLayout recordButton;
    public LineWaveVoiceView waveView;
    public TextView titleText;
    public AudioRecorderHelper recorder;
    public SpUtils prefs;
    public Audio audio;
    /**
     * Null until the first onStart builds it, together with recorder and audio.
     */
    public AudioFileWriter encoder = null;
    /**
     * Equals frameCount times frameRate, recomputed for each counted frame.
     */
    public long duration;
    /**
     * At Integer.MIN_VALUE, every finite dB value passes the write check in onFrame.
     */
    public int minLevel = Integer.MIN_VALUE;
    public int frameRate = 0;
    public int frameCount = 0;
    public final AudioRecordListener frameListener = new AudioRecordListener() {
        @Override
        public void onFrame(@NonNull final float[] shorts) {
            // The gained samples returned here feed both the level calculation and the encoder.
            final float[] copy = SignalUtils.applyGain(shorts, 4.0F);
            double amplitude = SignalUtils.computePower(copy);
            // An infinite power skips the frame entirely: it is not counted, drawn or written.
            if (Double.isInfinite(amplitude)) {
                return;
            }
            // The long cast happens before multiplying, which keeps the product out of int
            // overflow; with frameRate 25, 40 frames give 1000.
            duration = (long) ++frameCount * frameRate;
            // A power of 0 gives -Infinity dB, which passes the check above. (int) turns that into
            // Integer.MIN_VALUE, so the frame draws the minimum bar; since -Infinity is not
            // greater than minLevel, the frame is not written.
            double db = 10.0 * Math.log10(amplitude);
            LineWaveVoiceView wave = waveView;
            int level = (int) db;
            synchronized (wave) {
                // Push the new bar height (clamped to 2..35) and drop the oldest one
                int scaled = Math.round((level + 35.0F) / 1.060606F);
                // Worked values: level -35 gives scaled 0 and bar 2; -10 gives 24 and bar 26; 0
                // gives 33, shifted to 35; 5 gives 38, shifted to 40 and clamped to 35; -50 gives
                // -14, shifted to -12 and raised to 2.
                int volume = 2;
                int shifted = scaled + 2;
                Log.i("TAG", "SetAudioVol: " + shifted);
                if (shifted >= 2) {
                    volume = shifted;
                }
                int clamped = volume > 35 ? 35 : volume;
                // Adding at the front and removing the last item keeps barValues the same length,
                // and the list must be non-empty for the removal. The lock is the view object, the
                // same monitor taken in onTouch and FINISH.
                wave.barValues.add(0, Integer.valueOf(clamped));
                List<Integer> volumes = wave.barValues;
                volumes.remove(volumes.size() - 1);
            }
            if (db > minLevel) {
                encoder.write(app.audio2.PcmUtils.floatsToBytes(copy));
            }
        }

        @Override
        public void onStateChanged(@NonNull RecordState state) {
            // Only FINISH is handled; every other state is ignored.
            switch (state) {
                case FINISH: {
                    encoder.stop();
                    audio.setDuration(duration);
                    // Duration comes from the frame count. Size is the length of the file at
                    // audio.getPath(), which File.length reports as 0 if that file does not exist.
                    audio.setSize(new File(audio.getPath()).length());
                    RecordingIndex.saveAudio(audio);
                    LineWaveVoiceView wave = waveView;
                    synchronized (wave) {
                        // Running goes false, the bars are reset from the static barHeights, and
                        // postInvalidate requests a redraw from any thread.
                        wave.running = false;
                        wave.barValues.clear();
                        wave.copyToList(wave.barValues, LineWaveVoiceView.barHeights);
                        wave.postInvalidate();
                    }
                    ((MainActivity3) requireActivity()).backupAudio(audio);
                    Context context = requireContext();
                    Intent intent = new Intent(context, ChangeVoiceActivity_.class);
                    intent.putExtra("audio", audio);
                    intent.putExtra("enterFromMain", true);
                    // An Activity context starts the voice-change screen for a result with request
                    // code 25; any other context starts it plainly.
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        ActivityCompat.startActivityForResult(activity, intent, 25, null);
                    } else {
                        context.startActivity(intent, null);
                    }
                    dismiss();
                }
                break;
                default:
                    break;
            }
        }
    };

    public RecorderDialog() {
        this(new Params());
    }

    public RecorderDialog(Params params) {
        callbacks = params.callbacks;
        outputDir = params.outputDir;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_recorder, container);

        recordButton = rootView.findViewById(R.id.imgTab1_parent);
        waveView = rootView.findViewById(R.id.lineWaveVoiceView);
        titleText = rootView.findViewById(R.id.txtDialogTitle);

        rootView.findViewById(R.id.btnDialogCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Objects.requireNonNull(callbacks);
            }
        });
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Press-and-hold: on press, the waveform refresh starts under the view's lock
                // before recorder.start; on release, recorder.stop is called. Returning true
                // consumes ACTION_DOWN, which the view needs in order to receive the later
                // ACTION_UP.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        recordButton.setBackgroundResource(R.drawable.corners_button_yellow_pressed);
                        titleText.setText(R.string.txt_recording);
                        LineWaveVoiceView wave = waveView;
                        synchronized (wave) {
                            wave.running = true;
                            wave.executor.execute(wave.refreshTask);
                        }
                        // recorder was built in onStart, which runs before the sheet can receive
                        // touches.
                        recorder.start();
                        break;
                    case MotionEvent.ACTION_UP:
                        recorder.stop();
                        recordButton.setBackgroundResource(R.drawable.corners_button_yellow_normal);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every way out (cancel, back, outside touch, FINISH) ends here; after FINISH both calls
        // return at once.
        if (recorder != null) {
            // The listener is cleared before stop, so nothing reported during this stop reaches
            // frameListener, whose FINISH branch saves the record and starts another screen.
            recorder.recordListener = null;
            recorder.stop();
        }
        if (encoder != null) {
            encoder.stop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.25f;
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Preferences are read on every start, and frameRate is reset to 25 each time; it is the
        // per-frame step used for duration.
        prefs = SpUtils.getInstance("LIN.FEI");
        frameRate = 25;

        // The first onStart builds the recorder, Audio and encoder. The id and creation time share
        // one timestamp, which also names the file.
        if (this.recorder != null) {
            return;
        }
        final long timestamp = System.currentTimeMillis();
        this.recorder = new AudioRecorderHelper();
        this.recorder.recordListener = this.frameListener;
        this.recorder.prepare(null);
        this.audio = new Audio();
        this.audio.setId(timestamp);
        this.audio.setCreated(timestamp);
        this.audio.setFrequency(48000);
        this.audio.setChannels(1);
        this.audio.setBits(32);
        // The name is formatted from the id timestamp. The format comes from the "format"
        // preference, default MP3, and is stored upper case, while the file extension is lower
        // case. Example: a preference of "m4a" gives format M4A and the path outputDir/<name>.m4a.
        this.audio.setName(TimeFormatter.recordNameFormat.format(this.audio.getId()));
        this.audio.setFormat(prefs.prefs.getString("format", "MP3").toUpperCase(Locale.ROOT));
        this.audio.setPath(outputDir + File.separator + audio.getName() + "." + audio.getFormat().toLowerCase(Locale.ROOT));

        // The encoder does not write to audio's path. It writes Audio.<ext> inside the hidden
        // folder FileUtils derives from that path, and that folder is prepared here first.
        final String parentPath = FileUtils.getHiddenCurrentPath(audio.getPath());
        FileUtils.prepareDirectory(parentPath, true);
        final String audioPath = parentPath + File.separator + "Audio." + audio.getFormat().toLowerCase(Locale.ROOT);
        // The record goes to PlistStore before the encoder exists.
        app.plist.PlistStore.saveRecord(audio);

        // AudioInfo gets 48000 Hz and one channel, and the 32 from setBits is passed as its codec
        // id.
        final AudioInfo info = new AudioInfo();
        info.setPath(audioPath);
        info.sampleRate = audio.getFrequency();
        info.setChannels(audio.getChannels());
        info.setCodecId(audio.getBits());
        // Bitrate follows info.format: 320 for MP3, 128 for M4A and AAC; any other format keeps
        // its current value.
        switch (info.format) {
            case MP3:
                info.bitrate = 320;
                break;
            case M4A:
            case AAC:
                info.bitrate = 128;
                break;
            default:
                break;
        }
        this.encoder = new AudioFileWriter(info);
    }
}
