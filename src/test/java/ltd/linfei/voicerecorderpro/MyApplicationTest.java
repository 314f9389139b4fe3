/*
 * Checks MyApplication.syncTime when no time server answers, using NtpClient results to decide
 * whether the test applies.
 */
package ltd.linfei.voicerecorderpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ntp.NtpClient;

/** The time sync at process start. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void anUnreachableTimeServerStoresMinusOne() {
        // A host that cannot be resolved yields 0 rather than an exception.
        assertEquals(0L, NtpClient.requestTime("time.host.invalid"));
        // both servers unreachable, as without network here
        assumeTrue(NtpClient.requestTime("time.google.com") == 0 && NtpClient.requestTime("time.apple.com") == 0);
        // Both stored times are set to 5 first, so the -1 values can come only from syncTime.
        MyApplication app = MyApplication.instance;
        app.timeStore.ntpTime().put(5L);
        app.timeStore.currentTime().put(5L);
        app.syncTime();
        // After the failed sync both stored values read -1.
        assertEquals(-1L, app.timeStore.ntpTime().get());
        assertEquals(-1L, app.timeStore.currentTime().get());
    }
}
