package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.y_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.time.Duration;

import app.account.PurchaseVerifyInfo;
import app.audio.task.WavFiles;
import app.concurrent.TaskScheduler;
import app.util.FileUtils;
import ltd.linfei.voicerecorderpro.module.Audio;
import sd.BillingManager;

/** The subscription screen from a gated editor: the plans, an unpaid buy and restore, then a paid buy that unlocks it and a fresh start. */
@RunWith(RobolectricTestRunner.class)
public class SubsActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        PlayStore.reset();
        BillingManager.instance = null;
        TaskScheduler.executor = Runnable::run;
        y_2.d = false;
        // the device has Google Play services (found by app.start.ShadowGoogleApiAvailability)
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
    }

    @After
    public void tearDown() {
        PlayStore.reset();
        BillingManager.instance = null;
        TaskScheduler.executor = TaskScheduler.scheduledExecutor;
        y_2.d = false;
    }

    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        }
    }

    /** Taps the editor's Do; returns the subscription screen it asks for, or null if it asks for none. */
    private static SubsActivity_ tapDo(Activity editor) {
        editor.findViewById(ltd.linfei.voicerecorderpro.R.id.txtDo).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        if (started == null) return null;
        assertEquals(SubsActivity_.class.getName(), started.intent.getComponent().getClassName());
        SubsActivity_ subs = Robolectric.buildActivity(SubsActivity_.class, started.intent).setup().get();
        idle();
        return subs;
    }

    private static void close(Activity editor, SubsActivity_ subs) {
        subs.findViewById(ltd.linfei.voicerecorderpro.R.id.imgClose).performClick();
        shadowOf(editor).receiveResult(subs.getIntent(), shadowOf(subs).getResultCode(), null);
        idle();
    }

    @Test
    public void onlyAPaidSubscriptionUnlocksTheEditorAndSurvivesAFreshStart() throws Exception {
        File wav = WavFiles.write(new File(folder.newFolder(), "take.wav"), 16000, 1.0,
                t -> (float) (0.3 * Math.sin(2 * Math.PI * 440 * t)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioAdjustActivity_.class)
                .putExtra("audio", new Audio(wav.getPath()));
        AudioAdjustActivity_ editor = Robolectric.buildActivity(AudioAdjustActivity_.class, intent).setup().get();
        idle();

        SubsActivity_ subs = tapDo(editor);
        // both plans: the yearly one with its free trial, the monthly one with its price
        assertTrue(subs.billingReady);
        assertEquals(View.VISIBLE, subs.trialHintTxt.getVisibility());
        assertTrue(subs.subscribeBtn.isEnabled());
        assertTrue(subs.monthlySubsText.getText().toString().endsWith("/ month"));

        // unpaid: the buy ends cancelled, restore finds nothing, the editor stays locked
        subs.subscribeBtn.performClick();
        idle();
        subs.subsByYearTxt.performClick();
        idle();
        assertFalse(y_2.d);
        assertEquals(View.VISIBLE, subs.subscriptionLayout.getVisibility());
        assertTrue(PlayStore.purchases.isEmpty());
        close(editor, subs);
        subs = tapDo(editor);
        assertNotNull(subs);

        // paid: the buy saves the licence file and sets the flag, and the editor's work starts
        PlayStore.paid = true;
        subs.monthlySubsText.performClick();
        idle();
        assertTrue(y_2.d);
        assertEquals(View.VISIBLE, subs.manageBtn.getVisibility());
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(FileUtils.getCertificatePath()))) {
            assertEquals(PlayStore.purchases.get(0).getOrderId(), ((PurchaseVerifyInfo) in.readObject()).purchaseToken);
        }
        close(editor, subs);
        assertNull(tapDo(editor));
        assertNotNull(editor.progressDialog);

        // a fresh start verifies the saved licence and keeps the flag (LaunchLicenceTest: a failing key drops it)
        y_2.d = false;
        TaskScheduler.executor = TaskScheduler.scheduledExecutor;
        Robolectric.buildActivity(LaunchActivity_.class).setup();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(y_2.d);
    }
}
