/*
 * On the "loaded" message (2341), reads the saved mix description from the recording's cache
 * plist. When the description parses and its track file exists, it copies the track, range,
 * volume, repeat and insert time onto the activity. It then moves to the saved position and either
 * rebuilds the mix views or just redraws the waveform.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.plist.PlistDict;
import app.plist.PlistStore;
import app.plist.PlistValue;
import app.util.FileUtils;
import ltd.linfei.voicerecorderpro.activity.AudioMixActivity;

/**
 * On message 2341 (the recording is loaded) restores the mix saved in "Mix.plist", if its track
 * still exists, and the saved position.
 */
public class AudioMixLoadHandler extends Handler {
    public final AudioMixActivity activity;

    public AudioMixLoadHandler(AudioMixActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != 2341) return;
        AudioMixActivity target = this.activity;
        String mainPath = target.audio.getPath();
        PlistValue[] values = PlistStore.readPlists("mix", FileUtils.getCacheFilePath(mainPath, "Mix.plist"));
        // A saved position past the recording's duration falls back to 0, so the start frame is
        // never beyond the recording.
        long offset = PlistStore.savedPosition > target.audio.getDuration() ? 0L : PlistStore.savedPosition;
        String name = null;
        // Exactly one saved dict is used; an unreadable plist, or none or several entries, leaves
        // the mix unset.
        if (values != null && values.length == 1) {
            PlistDict dict = (PlistDict) values[0];
            try {
                name = String.valueOf(dict.entries.get("name"));
                String path = PlistStore.resolvePath(mainPath, String.valueOf(dict.entries.get("path")));
                String rms = PlistStore.resolvePath(mainPath, String.valueOf(dict.entries.get("rms")));
                // String.valueOf turns a missing key into "null", which the number parsers reject,
                // so the catch drops the whole mix.
                long start = Long.parseLong(String.valueOf(dict.entries.get("start")));
                long end = Long.parseLong(String.valueOf(dict.entries.get("end")));
                int volume = Integer.parseInt(String.valueOf(dict.entries.get("volume")));
                boolean repeat = Boolean.parseBoolean(String.valueOf(dict.entries.get("repeat")));
                // Unlike the other keys, insert may be absent, and then means the start of the
                // recording.
                long insert = dict.entries.get("insert") == null ? 0L
                        : Long.parseLong(String.valueOf(dict.entries.get("insert")));
                // Fields are assigned only after the track file is found, so a missing track
                // leaves the activity's earlier values untouched.
                if (new java.io.File(path).exists()) {
                    target.mixPath = path;
                    target.rmsPath = rms;
                    target.rangeStart = start;
                    target.rangeEnd = end;
                    target.volume = volume;
                    target.repeat = repeat;
                    target.insertTime = insert;
                } else {
                    name = null;
                }
            } catch (Exception ignore) {
                name = null;
            }
        }
        // For example, a 5000 ms position with 50 ms frames gives frame 100.
        target.currentFrame = (int) (offset / target.frameDurationMs);
        // A non-null name here means a mix was fully restored.
        if (name != null) {
            target.nameText3.setText(name);
            target.setupMixViews();
        } else {
            target.drawFrame(target.currentFrame, true);
        }
    }
}
