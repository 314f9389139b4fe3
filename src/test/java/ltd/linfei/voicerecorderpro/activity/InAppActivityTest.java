/*
 * Drives the minute-purchase screen under Robolectric against a fake store whose paid flag decides
 * whether a chosen pack is charged, and checks the balance the screen shows and returns. Before
 * and after each test the fake store, the billing singleton and the task scheduler's executor are
 * reset, and while a test runs, scheduled work runs inline, so purchase callbacks finish during
 * the main-looper idling in idle(). The last test reaches the screen from the signed-in
 * speech-to-text screen, buys three times, and checks that the total is carried back once and is
 * still there when that screen is reopened.
 */
package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.PlayStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.account.AccountInfo;
import app.concurrent.TaskScheduler;
import app.util.TimeFormatter;
import sd.BillingManager;
import usage.UsageCache;

/** Buying transcription minutes against the unpaid store. */
@RunWith(RobolectricTestRunner.class)
public class InAppActivityTest {

    @Before
    public void setUp() {
        PlayStore.reset();
        // Clearing the singleton makes the next screen build a billing manager bound to the
        // freshly reset store.
        BillingManager.instance = null;
        // Tasks run on the calling thread so the purchase flow completes inside idle(); tearDown
        // puts the scheduled executor back for other tests.
        TaskScheduler.executor = Runnable::run;
    }

    @After
    public void tearDown() {
        PlayStore.reset();
        BillingManager.instance = null;
        TaskScheduler.executor = TaskScheduler.scheduledExecutor;
        // minutes bought but not yet saved to Drive stay in a process-wide cache that outlasts the test
        UsageCache.getInstance().clear();
    }

    /**
     * Advances the main looper five times by 1.2 s, six simulated seconds in all, so delayed posts
     * from the billing flow get to run.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1200));
        }
    }

    /**
     * Builds the screen with 120000 ms (two minutes) of balance, an expiry of 0 and an account,
     * passed as intent extras, then idles until the product list is loaded.
     */
    private static InAppActivity_ open() {
        AccountInfo account = new AccountInfo();
        account.id = "1";
        account.email = "a@example.com";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InAppActivity_.class)
                .putExtra("sttDuration", 120000L).putExtra("sttDurationExpires", 0L)
                .putExtra("expired", false).putExtra("accountInfo", account);
        InAppActivity_ activity = Robolectric.buildActivity(InAppActivity_.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void theMinutePacksAreListedAndABuyEndsUnpaid() {
        InAppActivity_ activity = open();

        assertEquals(TimeFormatter.formatTime(120000), activity.remainingTimeText.getText().toString());
        assertEquals(View.VISIBLE, activity.productList.getVisibility());
        // The fake store offers two packs.
        assertEquals(2, activity.productAdapter.getItemCount());

        activity.productAdapter.itemClickListener.onItemSelected(0);
        idle();

        // Unpaid: no purchase is recorded, the balance stays at 120000 ms and the screen has not
        // set RESULT_OK.
        assertTrue(PlayStore.purchases.isEmpty());
        assertEquals(120000, activity.remainingTime);
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aPaidPackAddsItsMinutes() {
        PlayStore.paid = true;
        InAppActivity_ activity = open();

        // Index 0 is the first pack, the 60-minute one, so the balance becomes 120000 + 3600000 =
        // 3720000 ms.
        activity.productAdapter.itemClickListener.onItemSelected(0);
        idle();

        // the pack of 60 minutes was bought (and consumed, so the store holds it no longer)
        assertEquals(120000 + 60 * 60 * 1000L, activity.remainingTime);
    }

    /** The Credential Manager speech-to-text screen signed in through the sign-in screen, its balance loaded. */
    private static SpeechToTextActivityCM_ signedIn() throws InterruptedException {
        SpeechToTextActivityCM_ cm = SpeechToTextActivityCMTest.open();
        SpeechToTextActivityTest.networkTime();
        cm.startGoogleSignIn();
        SpeechToTextActivityTest.answerSignIn(cm, "cara@example.com");
        SpeechToTextActivityTest.waitFor(() -> cm.contentLayout.isEnabled());
        return cm;
    }

    @Test
    @Config(shadows = ShadowFrameworkCredentialManager.class)
    public void packsBoughtFromTheSignedInScreenAreCreditedOnce() throws Exception {
        SpeechToTextActivityCM_ cm = signedIn();
        // Expected balance by loop counter: slot 0 is unused, 1 is the unpaid buy (unchanged), 2
        // adds 60 minutes (3600000 ms), and 3 adds 300 minutes on top, 3600000 + 18000000 =
        // 21600000 ms.
        long[] balance = {cm.sttDuration, cm.sttDuration, cm.sttDuration + 3_600_000L, cm.sttDuration + 21_600_000L};
        cm.contentLayout.performClick(); // the balance row
        ShadowActivity.IntentForResult buy = shadowOf(cm).getNextStartedActivityForResult();
        // 81 is the request code the signed-in screen uses to start the purchase screen.
        assertEquals(81, buy.requestCode);
        InAppActivity_ activity = Robolectric.buildActivity(InAppActivity_.class, buy.intent).setup().get();
        idle();
        for (int i = 1; i < 4; i++) { // unpaid, then 60 and 300 minutes paid
            PlayStore.paid = i > 1;
            // i / 3 gives pack 0 for i = 1 and 2 and pack 1 for i = 3: the unpaid and the first
            // paid buy take the 60-minute pack, and the last buy takes the 300-minute pack.
            activity.productAdapter.itemClickListener.onItemSelected(i / 3);
            idle();
            // Waits until the wait dialog is gone, so the balance read next is the settled one.
            SpeechToTextActivityTest.waitFor(() -> activity.waitDialogLayout.getVisibility() == View.GONE);
            assertEquals(balance[i], activity.remainingTime);
        }

        // Hands the purchase result back to the signed-in screen, which then asks for sign-in
        // again; answering that lets it reload and show the total.
        shadowOf(cm).receiveResult(buy.intent, shadowOf(activity).getResultCode(), null);
        SpeechToTextActivityTest.answerSignIn(cm, "cara@example.com");
        String sum = TimeFormatter.formatTime(balance[3]);
        SpeechToTextActivityTest.waitFor(() -> sum.contentEquals(cm.timeText.getText()));
        assertEquals(sum, cm.timeText.getText().toString());
        // A freshly opened screen must show the same total, so the credit was stored and added
        // only once.
        SpeechToTextActivityCM_ reopened = signedIn(); // the screen opened anew reads the stored record
        assertEquals(sum, reopened.timeText.getText().toString());
        reopened.signOut(); // the next test starts signed out
    }
}
