/*
 * Drives AuthManager's sign-in flow without the real sign-in screen: the test builds a result
 * Intent by hand and passes it to handleSignInResult. A listener stores whichever callback fires
 * into an AtomicReference. The manager is reached through its Holder singleton, so the signed-in
 * account is shared state that signOut must clear for later tests. Each test idles the main looper
 * before asserting, so callbacks posted there have already run.
 */
package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import signin.GoogleAuthHelper;

@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {

    /**
     * Adapts both listener callbacks to one slot, holding the account on success or the exception
     * on error, so a test can tell the outcome apart with instanceof or a cast.
     */
    private static GoogleAuthHelper.SignInListener into(AtomicReference<Object> result) {
        return new GoogleAuthHelper.SignInListener() {
            @Override
            public void onSuccess(GoogleSignInAccount account) {
                result.set(account);
            }

            @Override
            public void onError(Exception e) {
                result.set(e);
            }
        };
    }

    @Test
    public void signInThroughTheScreenKeepsTheAccountUntilSignOut() {
        AuthManager manager = AuthManager.Holder.INSTANCE;
        // The singleton must start with no account, so no earlier test in the same process may
        // leave someone signed in.
        assertNull(AuthManager.getAccount());
        assertNotNull(manager.getSignInIntent());

        // The sign-in screen answers with the chosen account.
        Intent data = new Intent().putExtra("googleSignInAccount",
                GoogleSignInAccount.fromAccount(new Account("user@example.com", "com.google")));
        AtomicReference<Object> result = new AtomicReference<>();
        manager.handleSignInResult(data, into(result));
        // Runs everything posted to the main thread, so the listener has been called by the time
        // the result is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("user@example.com", ((GoogleSignInAccount) result.get()).getEmail());
        assertEquals("user@example.com", AuthManager.getAccount().getEmail());

        manager.signOut();
        // signOut clears the static account at once; no looper idle is needed before this check.
        assertNull(AuthManager.getAccount());
    }

    @Test
    public void backingOutOfTheScreenIsAnErrorAndLeavesNobodySignedIn() {
        AtomicReference<Object> result = new AtomicReference<>();
        // An Intent with no extras stands for backing out of the screen, and it yields an
        // ApiException in the listener instead of an account.
        AuthManager.Holder.INSTANCE.handleSignInResult(new Intent(), into(result));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(result.get() instanceof ApiException);
        assertNull(AuthManager.getAccount());
    }
}
