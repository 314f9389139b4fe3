/*
 * Tests the speech-to-text screen from its two entry points, the player's transcript icon and the
 * main screen's right icon, through Google sign-in, the account's stored remaining time and the
 * Convert and live buttons. The helpers chain together. transcriptButtonOf opens a player and
 * returns the intent its icon starts, and signIn builds the screen from that intent and answers
 * the sign-in. balance writes a remaining time through the screen's Drive client and reads it
 * back, and convert runs a transcription through a bound TranscribeService. Work off the main
 * thread is awaited with waitFor, which polls while running the main looper.
 */
package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.y_2;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.HashSet;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import app.account.AccountInfo;
import app.account.OrderRecord;
import app.audio.playback.AudioPlayerTest;
import app.audio.task.WavFiles;
import app.callback.CallbackBase;
import app.concurrent.TaskScheduler;
import app.util.TimeFormatter;
import auth.AuthManager;
import usage.UsageCache;
import ltd.linfei.audiolab.player.common.PlaybackService;
import ltd.linfei.googlelib.speechtotext.service.TranscribeService;
import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;

/**
 * The transcript button of a recording opens the speech-to-text screen; signing in there reads the
 * account's remaining time from its Drive app-data file (kept on this machine), and Convert is
 * gated by that time or the licence.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioPlayerTest.FloatAudioTrack.class)
public class SpeechToTextActivityTest {
    /**
     * Each test's WAV files are written here and removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void unpaid() {
        // Static state lasts from test to test, so it is reset after each one;
        // convertNeedsTimeOrTheLicence sets y_2.d to true.
        y_2.d = false;
        UsageCache.getInstance().clear();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds, each sleeping 10 ms and then running the queued main-looper tasks, so
        // it gives up after about 10 s without failing; the caller's assert reports a timeout.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The player of a recording not yet transcribed; its transcript button's intent. */
    Intent transcriptButtonOf(Audio audio) {
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), PlaybackService.class);
        // A real PlaybackService is set up and its binder registered, so the player's bindService
        // connects to it.
        IBinder binder = Robolectric.setupService(PlaybackService.class).onBind(null);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, binder);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity_.class).putExtra("audio", audio);
        PlayerActivity_ player = Robolectric.buildActivity(PlayerActivity_.class, intent).setup().get();
        // Drawing the wave view onto a small bitmap runs its drawing code, which the test does not
        // otherwise reach.
        player.waveView.draw(new Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        // If binding did not deliver the connection during the idle, the binder is handed to the
        // connection directly, so playerController.binder is set in both cases.
        if (player.playerController.binder == null) {
            player.playerController.connection.onServiceConnected(name, binder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        player.transcriptIcon.performClick();
        // The icon's started intent is returned for the caller to build the screen from.
        return shadowOf(player).getNextStartedActivity();
    }

    SpeechToTextActivity_ signedIn(String email) throws Exception {
        // Writes a 1 s, 16 kHz sine at 440 Hz and amplitude 0.4; the duration 1000, frequency
        // 16000 and language en-US set next describe the same recording.
        File wav = WavFiles.write(folder.newFile("memo.wav"), 16000, 1.0, t -> (float) Math.sin(2 * Math.PI * 440 * t) * 0.4f);
        Audio audio = new Audio(wav.getPath());
        audio.setId(3L);
        audio.setDuration(1000);
        audio.setFrequency(16000);
        audio.setLanguage("en-US");
        return signIn(transcriptButtonOf(audio), email);
    }

    /** Opens the screen signed out (it offers sign-in, no sign-out) and signs in there. */
    SpeechToTextActivity_ signIn(Intent open, String email) throws Exception {
        assertEquals(SpeechToTextActivity_.class.getName(), open.getComponent().getClassName());
        SpeechToTextActivity_ activity = Robolectric.buildActivity(SpeechToTextActivity_.class, open).setup().get();
        // Before sign-in no time is known, shown as --:--.
        assertEquals("--:--", activity.durationView.getText().toString());
        assertEquals(View.VISIBLE, activity.signInButton.getVisibility());
        assertEquals(View.GONE, activity.expiredView.getVisibility());

        networkTime();
        activity.signInButton.performClick();
        answerSignIn(activity, email);
        // usedDuration starts at 0 and changes once the account's Drive data has been read; an
        // empty app-data folder gives -1.
        waitFor(() -> activity.usedDuration != 0L);
        return activity;
    }

    /** The device has its network time: once the start's time sync is over, the test stores what a successful sync would. */
    static void networkTime() throws InterruptedException {
        // The cast gives access to the pool's active count and queue, and the wait needs both to
        // be empty.
        ThreadPoolExecutor background = (ThreadPoolExecutor) TaskScheduler.scheduledExecutor;
        waitFor(() -> background.getActiveCount() == 0 && background.getQueue().isEmpty());
        MyApplication.instance.timeStore.ntpTime().put(System.currentTimeMillis());
    }

    /**
     * The sign-in screen the activity started answers with the chosen account (Play services' own
     * factory: id, token, e-mail, names, photo, expiry, obfuscated id, scopes).
     */
    static void answerSignIn(Activity activity, String email) {
        // The sign-in screen's request intent is needed to send the answer back to it.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        GoogleSignInAccount account = GoogleSignInAccount.zaa("10" + email.length(), null, email, null, null, null,
                null, System.currentTimeMillis() / 1000 + 3600, "obf-" + email, new HashSet<>());
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
    }

    /** Writes the account's balance record through the app's Drive client and reads it back into the screen. */
    static void balance(SpeechToTextActivity_ activity, long remaining) throws InterruptedException {
        OrderRecord order = new OrderRecord();
        order.orderId = "order-1";
        // The order is dated one day (86,400,000 ms) back.
        order.time = System.currentTimeMillis() - 86_400_000L;
        // The uploaded string is made from the account, the order and the remaining time.
        String record = y_2.e(activity.accountInfo, order, remaining).confuse();
        // -2 differs from -1 and from every value these tests expect, so the wait below sees when
        // the fetched value has arrived.
        activity.usedDuration = -2L;
        // The fetch is started inside the upload's callback, so the read comes only after k has
        // run for the write. SpeechToTextBillingCallback then puts the result into the screen.
        activity.driveManager.upload(record, new CallbackBase() {
            @Override
            public void k() {
                activity.driveManager.fetch(new SpeechToTextBillingCallback(activity));
            }
        });
        // The time is shown once the network time is read (off the main thread).
        waitFor(() -> activity.usedDuration != -2L && !"--:--".contentEquals(activity.durationView.getText()));
    }

    @Test
    public void signInReadsTheRemainingTimeFromDriveAndSignOutClearsTheAccount() throws Exception {
        SpeechToTextActivity_ activity = signedIn("reader@example.com");
        assertEquals("reader@example.com", activity.accountInfo.email);
        // Nothing in the account's app-data folder yet.
        assertEquals(-1L, activity.usedDuration);

        // 95,000 ms must appear in TimeFormatter's form, the same form the screen uses.
        balance(activity, 95_000L);
        assertEquals(95_000L, activity.usedDuration);
        assertEquals(TimeFormatter.formatTime(95_000L), activity.durationView.getText().toString());
        assertEquals(View.VISIBLE, activity.signedInButton.getVisibility());

        // A click on expiredView signs out: the held account is cleared, the time goes back to
        // --:-- and sign-in is offered again.
        activity.expiredView.performClick();
        assertNull(AuthManager.getAccount());
        assertEquals("--:--", activity.durationView.getText().toString());
        assertEquals(View.VISIBLE, activity.signInButton.getVisibility());
    }

    @Test
    public void theMainScreensButtonOpensItSignedOutThenSignsInAndOut() throws Exception {
        MainActivity3_ main = RecorderActivityTest.openMain();
        // RECORD_AUDIO is granted so that the right icon goes on to open the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        main.findViewById(R.id.imgMainRight).performClick();
        // Peeking leaves the intent queued for signIn to take.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        SpeechToTextActivity_ activity = signIn(shadowOf(main).getNextStartedActivity(), "main@example.com");
        assertEquals("main@example.com", activity.accountInfo.email);
        activity.expiredView.performClick();
        assertNull(AuthManager.getAccount());
        assertEquals(View.VISIBLE, activity.signInButton.getVisibility());
    }

    @Test
    public void convertNeedsTimeOrTheLicence() throws Exception {
        SpeechToTextActivity_ activity = signedIn("spent@example.com");
        // Zero time left, while y_2.d is still false.
        balance(activity, 0L);
        assertEquals(0L, activity.usedDuration);

        // With no time left, Convert opens SubsActivity instead of transcribing.
        activity.signedInButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SubsActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // So does the live start button.
        activity.floatIcon.performClick();
        assertEquals(SubsActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once y_2.d is true, the same zero balance lets both buttons through to the transcription
        // screen, each carrying the recording's language en-US.
        y_2.d = true;
        activity.floatIcon.performClick();
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranscriptionActivity_.class.getName(), live.getComponent().getClassName());
        assertEquals("en-US", live.getStringExtra("languageCode"));
        activity.signedInButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent transcribe = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranscriptionActivity_.class.getName(), transcribe.getComponent().getClassName());
        // The recording that was passed on is matched by its path.
        assertEquals(activity.currentAudio.getPath(), ((Audio) transcribe.getSerializableExtra("audio")).getPath());
        assertEquals("en-US", transcribe.getStringExtra("languageCode"));
    }

    /** Convert on the signed-in screen; once the transcription screen has read the time, meanwhile runs; returns when it is done. */
    static void convert(SpeechToTextActivity_ screen, Runnable meanwhile) throws InterruptedException {
        screen.signedInButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The transcribe service's silent loop: the player knows the length of any sound it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName(app, TranscribeService.class);
        // The service is created and its binder registered, so the transcription screen's bind
        // reaches it.
        IBinder binder = Robolectric.buildService(TranscribeService.class).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(service, binder);
        TranscriptionActivity_ activity = Robolectric.buildActivity(TranscriptionActivity_.class, intent).setup().get();
        // remainingTime is set once the screen has read the balance, so anything meanwhile does,
        // such as a sign-out, happens after the balance was taken.
        waitFor(() -> activity.remainingTime != 0L);
        meanwhile.run();
        // Same fallback as in the player: if the bind gave no connection, the binder is handed
        // over directly.
        if (activity.transcribeBinder == null) {
            activity.transcribeConnection.onServiceConnected(service, binder);
        }
        TranscribeRecordingTest.untilTranscribed(activity);
    }

    /** A 6 s recording with bursts at 0.5–1.5, 2.5–3.5 and 4.5–5.5 s, not transcribed yet. */
    Audio bursts(String name) throws Exception {
        // Each 2 s period is silent except from 0.5 s to 1.5 s, where a 440 Hz tone at 0.4 plays:
        // t = 2.7 gives 0.7, inside the burst, and t = 2.2 gives 0.2, silent.
        File wav = WavFiles.write(folder.newFile(name), 16000, 6.0,
                t -> t % 2 >= 0.5 && t % 2 < 1.5 ? (float) (0.4 * Math.sin(2 * Math.PI * 440 * t)) : 0f);
        Audio audio = new Audio(wav.getPath());
        audio.setId(4L);
        audio.setDuration(6000);
        audio.setFrequency(16000);
        audio.setChannels(1);
        audio.setBits(16);
        audio.setLanguage("en-US");
        return audio;
    }

    @Test
    public void transcribedTimeIsChargedOnceWhetherOrNotItsUploadWentThrough() throws Exception {
        // 60 s less the 6 s recording leaves 54 s, formatted the way the screen shows it.
        String left = TimeFormatter.formatTime(54_000L);
        for (String email : new String[]{"ada@example.com", "bea@example.com"}) {
            // The second account takes the failing-upload path.
            boolean uploadFails = email.startsWith("bea");
            SpeechToTextActivity_ screen = signIn(transcriptButtonOf(bursts(email + ".wav")), email);
            balance(screen, 60_000L);
            // Signed out while it transcribes, the upload fails; the user then signs in again.
            convert(screen, uploadFails ? AuthManager.Holder.INSTANCE::signOut : () -> { });
            // 6 s of 60 s used: the next two openings read 54 s from Drive (the first writes any unsaved time).
            Audio next = bursts(email + ".next.wav");
            SpeechToTextActivity_ again = null;
            for (int opening = 0; opening < 2; opening++) {
                // On the failing path the sign-out left no account, so the first opening signs in
                // again; every other opening builds the screen directly with the sign-in that was
                // kept.
                again = opening == 0 && uploadFails ? signIn(transcriptButtonOf(next), email)
                        : Robolectric.buildActivity(SpeechToTextActivity_.class, transcriptButtonOf(next)).setup().get();
                TextView time = again.durationView;
                // The time shows --:-- until the balance is read. Both openings must then show 54
                // s, so the 6 s is neither lost nor charged twice.
                waitFor(() -> !"--:--".contentEquals(time.getText()));
                assertEquals(left, time.getText().toString());
            }
            // The next account must start from the signed-out screen that signIn expects.
            again.expiredView.performClick(); // sign out
        }
    }
}
