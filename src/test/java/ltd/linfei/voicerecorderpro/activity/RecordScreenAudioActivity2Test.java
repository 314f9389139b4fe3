/*
 * Drives the screen-audio record screen under Robolectric. Tests open it either from the main
 * screen's screen-record entry or from a hand-built intent, wait for its language list to fill,
 * then press the record button. In the granted case, the consent request is answered with a
 * projection token made by grantedProjection, and a ProjectionService binder is registered for
 * bindService. The finished recording is then checked by probing its file and handing the result
 * back to the main screen. The screen field is shared state: stopLeftOver reads it after each test
 * to stop any recording still running, and the tone, settling and list checks come from
 * RecorderActivityTest.
 */
package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;

import app.recorder.RecordState;
import app.util.FileUtils;
import app.util.SpUtils;
import ltd.linfei.audiolab.recorder.service.ProjectionService;
import ltd.linfei.audiolab.recorder.service.RecordServiceTest;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import recorder.ShadowPlaybackCapture;

/**
 * Screen record from the main screen's mode list: consent, then the device's playback (fed like
 * the microphone) recorded through ProjectionService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp", shadows = ShadowPlaybackCapture.class)
public class RecordScreenAudioActivity2Test {
    Application app;
    /**
     * Set by open; it stays null in a test that never opens the screen, and stopLeftOver then does
     * nothing.
     */
    RecordScreenAudioActivity2_ screen;

    @Before
    public void setUp() {
        // Mounted storage and the record-audio grant are the preconditions both tests need before
        // any screen is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** A recording a failed test left running is stopped, so its capture thread does not outlive the test. */
    @After
    public void stopLeftOver() throws InterruptedException {
        // Stops only a bound service whose state is not FINISH, so a recording the test already
        // stopped is not stopped twice.
        if (screen != null && screen.recordService != null && screen.recordService.getState() != RecordState.FINISH) {
            screen.recordService.stopRecording();
            RecorderActivityTest.settle(300);
        }
    }

    /** The consent screen's answer when the user allows: the system's projection token. */
    static Intent grantedProjection() throws Exception {
        Binder token = new Binder();
        // IMediaProjection is a hidden platform interface, so it is loaded by name and implemented
        // with a dynamic proxy.
        Class<?> type = Class.forName("android.media.projection.IMediaProjection");
        // The proxy answers asBinder with the token, claims it can project audio, and compares by
        // identity; every other method gets a default value.
        Object projection = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "asBinder":
                    return token;
                case "canProjectAudio":
                    return true;
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                // Defaults by return type: false, 0 or 0L for those primitives, and null for
                // anything else, including void methods.
                default:
                    Class<?> r = method.getReturnType();
                    if (r == boolean.class) return false;
                    if (r == int.class) return 0;
                    if (r == long.class) return 0L;
                    return null;
            }
        });
        // Attaching the proxy under the interface's descriptor lets an in-process lookup on the
        // token return the proxy itself, with no remote call.
        token.attachInterface((IInterface) projection, type.getName());
        Bundle extras = new Bundle();
        // The token travels under the extra key that MediaProjectionManager reads from the consent
        // result.
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token);
        return new Intent().putExtras(extras);
    }

    /** Opens the screen and lets its language list load (background work that posts back). */
    void open(Intent request) throws InterruptedException {
        screen = Robolectric.buildActivity(RecordScreenAudioActivity2_.class, request).setup().get();
        // Polls up to 100 times at 50 ms, about 5 s, idling the main looper each time so the
        // background result posted back is applied.
        for (int i = 0; i < 100 && screen.selectLanguageText.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.selectLanguageText.getText().length() > 0);
    }

    Intent openFromMain(MainActivity3_ main) {
        // The click only queues the start; idling lets main record it, so the next started
        // activity can be read.
        main.findViewById(R.id.lltScreenRecord).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordScreenAudioActivity2_.class.getName(), request.getComponent().getClassName());
        return request;
    }

    @Test
    public void grantedScreenRecordingPutsARecordingInTheList() throws Exception {
        MainActivity3_ main = RecorderActivityTest.openMain();
        Intent request = openFromMain(main);
        // The format is written and committed before open, so the screen reads wav when it is
        // created.
        SpUtils.getInstance("LIN.FEI").prefs.edit().putString("format", "wav").commit();
        // Two seconds of tone are queued before the screen exists, so the capture has data from
        // its first read.
        RecorderActivityTest.feedTone(2.0);
        open(request);

        screen.startStopRecordImage.performClick();
        // Pressing record first asks for consent: the activity started is the system's
        // screen-capture request, compared by component.
        Intent consent = shadowOf(screen).getNextStartedActivity();
        MediaProjectionManager manager = (MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        assertEquals(manager.createScreenCaptureIntent().getComponent(), consent.getComponent());
        ComponentName name = new ComponentName(app, ProjectionService.class);
        // A freshly created ProjectionService supplies the binder that bindService will hand to
        // the screen.
        IBinder binder = Robolectric.buildService(ProjectionService.class).create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        // The consent answer is delivered as RESULT_OK with the made-up projection token.
        shadowOf(screen).receiveResult(consent, Activity.RESULT_OK, grantedProjection());
        shadowOf(Looper.getMainLooper()).idle();
        if (screen.recordService == null) {
            // As in RecorderActivityTest: the BindServiceFlags overload does not reach the connection.
            screen.serviceConnection.onServiceConnected(name, binder);
        }
        // The service holds a projection, so the granted token reached it.
        assertNotNull(screen.recordService.projection);
        RecorderActivityTest.settle(1000);
        // After 1000 ms of settling, recording has begun.
        assertEquals(RecordState.RECORDING, screen.recordService.getState());
        // What is recorded is the device's playback, not the microphone.
        assertEquals(MediaRecorder.AudioSource.REMOTE_SUBMIX, screen.recordService.recorder.audioRecord.getAudioSource());
        screen.startStopRecordImage.performClick();
        RecorderActivityTest.settle(500);
        // A second press stops it; 500 ms later the service reports FINISH.
        assertEquals(RecordState.FINISH, screen.recordService.getState());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        Audio audio = (Audio) result.getSerializableExtra("audio");
        // 2000 ms matches the 2.0 s of tone that was fed.
        assertEquals(2000, audio.getDuration());
        String probed = RecordServiceTest.probe(audio.getPath());
        // The probe's output doubles as the failure message; the file must be 48 kHz mono.
        assertTrue(probed, probed.contains("sample_rate=48000") && probed.contains("channels=1"));
        assertEquals(2.0, RecordServiceTest.duration(probed), 0.01);

        // The result goes back to main as if the screen had returned, so main writes the
        // Audio.plist cache and lists the recording.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        assertTrue(new File(FileUtils.getCacheFilePath(audio.getPath(), "Audio.plist")).isFile());
        RecorderActivityTest.assertListed(main, audio.getName());
    }

    @Test
    public void transcriptWithoutALicenceOpensTheSubscriptionScreen() throws Exception {
        // Opened directly with a folder path, with no main screen behind it.
        Intent request = new Intent(app, RecordScreenAudioActivity2_.class)
                .putExtra("folderPath", app.getFilesDir().getPath());
        open(request);
        // Tapping the row turns the transcript switch on.
        screen.transcriptLayout.performClick();
        assertTrue(screen.transcriptSwitch.isChecked());
        screen.startStopRecordImage.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // With transcript on, record starts SubsActivity_ instead of binding the recorder, so
        // recordService stays null.
        assertEquals(SubsActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(null, screen.recordService);
    }
}
