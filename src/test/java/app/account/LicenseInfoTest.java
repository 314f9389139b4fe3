/*
 * Expects that the string y_2.e(...).confuse() yields for an account, an order and a duration
 * parses through LicenseInfo back to that duration and the order's time. It also expects y_2.i to
 * accept that record for the same account only, and to reject it once the duration is changed.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.y_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenseInfoTest {

    /**
     * The email is derived from the id, so two ids give accounts that differ in both fields.
     */
    private static AccountInfo account(String id) {
        AccountInfo account = new AccountInfo();
        account.id = id;
        account.email = id + "@example.com";
        return account;
    }

    @Test
    public void balanceRecordReadsBackOnlyForItsAccount() {
        OrderRecord order = new OrderRecord();
        order.orderId = "order-1";
        order.time = 1_700_000_000_000L;
        String record = y_2.e(account("a1"), order, 90_000L).confuse();

        LicenseInfo read = new LicenseInfo(record);
        assertEquals(90_000L, read.sttDuration);
        assertEquals(1_700_000_000_000L, read.purchaseTime);
        assertTrue(y_2.i(account("a1"), read));
        assertFalse(y_2.i(account("a2"), read));
    }

    @Test
    public void alteredBalanceFailsTheCheck() {
        OrderRecord order = new OrderRecord();
        order.orderId = "order-1";
        LicenseInfo read = new LicenseInfo(y_2.e(account("a1"), order, 1_000L).confuse());
        // Raising the balance after parsing must make the same account's check fail.
        read.sttDuration = 3_600_000L;
        assertFalse(y_2.i(account("a1"), read));
        // Text in no record format must parse to a zero duration rather than throw.
        assertEquals(0L, new LicenseInfo("not a record").sttDuration);
    }
}
