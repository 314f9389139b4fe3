/*
 * Writes a serialized PurchaseVerifyInfo licence file with a chosen token, last verify time and
 * either a key generated from the info's JSON or "0", starts the launch screen, and lets its
 * startup run before checking y_2.d and what the launch opened or saved. A key generated on the
 * same day leaves y_2.d true. A "0" key leaves it false and starts the subscription screen for
 * result. A verify time three days old leads to a new query, after which the stored token is null.
 */
package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.y_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;

import app.account.PurchaseVerifyInfo;
import app.util.FileUtils;
import crypto.CertificateUtils;

/** The licence refresh at launch: only a licence file whose key verifies, checked today, keeps the pro flag. */
@RunWith(RobolectricTestRunner.class)
public class LaunchLicenceTest {

    private static void writeLicence(String token, long lastVerifyTime, boolean validKey) throws Exception {
        PurchaseVerifyInfo info = new PurchaseVerifyInfo();
        info.purchaseToken = token;
        info.lastVerifyTime = lastVerifyTime;
        // The key is generated from the JSON of the info with the token and time already set and
        // the key still unset; "0" stands in a key that does not match it.
        info.certificateKey = validKey ? CertificateUtils.generateKey(info.toJson()) : "0";
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(FileUtils.getCertificatePath()))) {
            out.writeObject(info);
        }
    }

    private static LaunchActivity_ launch() throws InterruptedException {
        LaunchActivity_ activity = Robolectric.buildActivity(LaunchActivity_.class).setup().get();
        // 100 rounds of a 10 ms real sleep and 50 ms of looper time give background checks time to
        // post back.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return activity;
    }

    @Test
    public void aLicenceVerifiedTodayKeepsTheProFlag() throws Exception {
        writeLicence("GPA.1", System.currentTimeMillis(), true);
        launch();
        assertTrue(y_2.d);
    }

    @Test
    public void aLicenceWhoseKeyFailsOpensTheSubscriptionScreen() throws Exception {
        writeLicence("GPA.1", System.currentTimeMillis(), false);
        LaunchActivity_ activity = launch();
        assertFalse(y_2.d);
        ShadowActivity.IntentForResult started;
        // Skips other screens started for result until the subscription screen, whose request code
        // must be 64; if none is found, started is null and the test fails.
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (started != null && !started.intent.getComponent().getClassName().equals(SubsActivity_.class.getName()));
        assertEquals(64, started.requestCode);
    }

    @Test
    public void anOldLicenceIsReQueriedAndPlayFindsNoSubscription() throws Exception {
        // Three days is 3 × 24 × 3600 × 1000 = 259200000 ms before now.
        writeLicence("GPA.1", System.currentTimeMillis() - 3L * 24 * 3600 * 1000, true);
        launch();
        assertFalse(y_2.d);
        // Reading the file back shows the query rewrote it with no token.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(FileUtils.getCertificatePath()))) {
            assertNull(((PurchaseVerifyInfo) in.readObject()).purchaseToken);
        }
    }
}
