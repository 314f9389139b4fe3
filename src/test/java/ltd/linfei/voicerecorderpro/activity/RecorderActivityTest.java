package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

import app.recorder.RecordState;
import app.util.FileUtils;
import app.util.SpUtils;
import ltd.linfei.audiolab.recorder.service.RecordService;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;

/**
 * The record screen as the main screen opens it, with Robolectric's AudioRecord fed a tone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class RecorderActivityTest {
    static final int RATE = 48000;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Application app;

    @Before
    public void setUp() {
        // External storage must read as mounted before FileUtils loads (it fixes the storage root then).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    static void feedTone(double seconds) {
        final int total = (int) (RATE * seconds);
        final int[] fed = {0};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInFloatArray(float[] data, int offset, int size, boolean blocking) {
                int n = Math.max(0, Math.min(size, total - fed[0]));
                for (int i = 0; i < n; i++) {
                    data[offset + i] = (float) (0.5 * Math.sin(2 * Math.PI * 440 * (fed[0] + i) / RATE));
                }
                fed[0] += n;
                return n;
            }
        });
    }

    /** The screen on show: Robolectric never draws a window, so settle draws it each frame as the device would. */
    static Activity screen;

    static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (screen != null) {
                View decor = screen.getWindow().getDecorView();
                if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                    decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
        }
    }

    RecorderActivity_ open(Intent intent) throws InterruptedException {
        IBinder binder = Robolectric.buildService(RecordService.class).create().get().onBind(intent);
        ComponentName name = new ComponentName(app, RecordService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        RecorderActivity_ activity = Robolectric.buildActivity(RecorderActivity_.class, intent).setup().get();
        screen = activity;
        shadowOf(Looper.getMainLooper()).idle();
        if (activity.recordService == null) {
            // Robolectric shadows only the int-flag bindService; the API 34 overload with
            // BindServiceFlags does not reach the connection, so it is connected here.
            activity.serviceConnection.onServiceConnected(name, binder);
        }
        return activity;
    }

    Intent intent(String format) {
        SpUtils.getInstance("LIN.FEI").prefs.edit().putString("format", format).commit();
        return new Intent(app, RecorderActivity_.class).putExtra("folderPath", tmp.getRoot().getPath());
    }

    Audio recordTwoSeconds(String format) throws Exception {
        feedTone(2.0);
        RecorderActivity_ activity = open(intent(format));
        settle(1000);
        assertEquals(RecordState.RECORDING, activity.recordService.getState());
        activity.findViewById(R.id.imgAddMarker).performClick();
        settle(1500);
        activity.findViewById(R.id.imgStop).performClick();
        settle(500);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Audio audio = (Audio) shadowOf(activity).getResultIntent().getSerializableExtra("audio");
        assertNotNull(audio);
        assertEquals(2000, audio.getDuration());
        assertTrue(new File(audio.getPath()).isFile());
        assertTrue(new File(FileUtils.getWaveformPath(audio.getPath())).length() > 80 * 4);
        assertTrue(new File(FileUtils.getMarkersPath(audio.getPath())).isFile());
        return audio;
    }

    @Test
    public void wavRecordingHasTheFedLength() throws Exception {
        Audio audio = recordTwoSeconds("wav");
        assertTrue(audio.getPath().endsWith(".wav"));
        assertEquals(44 + 2 * RATE * 4, new File(audio.getPath()).length());
    }

    @Test
    public void mp3FormatPreferenceGivesAnMp3() throws Exception {
        Audio audio = recordTwoSeconds("mp3");
        assertTrue(audio.getPath().endsWith(".mp3"));
        assertTrue(new File(audio.getPath()).length() > 20000);
    }

    @Test
    public void timedRecordingStartsAndStopsAtItsTimes() throws Exception {
        feedTone(10.0);
        long start = System.currentTimeMillis() + 3000;
        RecorderActivity_ activity = open(intent("wav").putExtra("startTime", start)
                .putExtra("endTime", start + 2000));
        settle(2500);
        assertEquals(RecordState.READY, activity.recordService.getState());
        settle(1000);
        assertEquals(RecordState.RECORDING, activity.recordService.getState());
        settle(2000);
        assertEquals(RecordState.FINISH, activity.recordService.getState());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
