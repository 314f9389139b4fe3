package ltd.linfei.voicerecorderpro.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.audio.state.PlayState;
import app.audio.task.WavFiles;
import app.util.WaveformWriter;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;

/** Opens a studio editor on a recording written here and waits until its wave is loaded. */
final class StudioScreen {
    private StudioScreen() {
    }

    static Audio recording(String name, int rate, double seconds, WavFiles.Signal signal) throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "studio-" + System.nanoTime());
        dir.mkdirs();
        File wav = WavFiles.write(new File(dir, name + ".wav"), rate, seconds, signal);
        Audio audio = new Audio(wav.getPath());
        audio.setName(name);
        audio.setFormat("WAV");
        audio.setFrequency(rate);
        audio.setDuration((long) (seconds * 1000));
        // Like an imported or recorded file: its waveform sits in the hidden folder.
        boolean[] drawn = {false};
        WaveformWriter.generateWaveform(audio, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                drawn[0] |= msg.what == 41;
            }
        });
        until(() -> drawn[0]);
        return audio;
    }

    static <T extends BasePlayerActivity> T open(Class<T> screen, Audio audio) throws Exception {
        // opened alone: no main screen left over from an earlier test gets the edited recording
        BaseFragmentControllerActivity.instance = null;
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("audio", audio));
    }

    static <T extends BasePlayerActivity> T open(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The player loads from the wave view's onDraw, which Robolectric never calls by itself,
        // and the draw after READY (loadState 2) sets the progress up (loadState 1 again).
        // Merge has no wave of its own: its player loads at once.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        boolean[] ready = {false};
        until(() -> {
            if (activity.waveView == null) {
                return activity.player.state != PlayState.NO_READY;
            }
            activity.waveView.draw(canvas);
            ready[0] |= activity.loadState == 2;
            return ready[0] && activity.loadState == 1;
        });
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps item index of the bottom menu the screen shows. */
    static void choose(BasePlayerActivity activity, int index) throws InterruptedException {
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("BottomMenuDialog") != null);
        Fragment menu = activity.getSupportFragmentManager().findFragmentByTag("BottomMenuDialog");
        ViewGroup items = menu.requireView().findViewById(R.id.lltMenuList);
        // items are separated by one-pixel dividers
        items.getChildAt(2 * index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    static double seconds(String path) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return Double.parseDouble(out);
    }
}
