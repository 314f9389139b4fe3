package auth;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import ltd.linfei.voicerecorderpro.MyApplication;
import signin.GoogleAuthHelper;

/**
 * The app's Google account: one shared instance (Holder / AuthManagerHolder) that signs in, reports
 * the signed-in account and signs out. Its helper is made on first use (initialize).
 */
public class AuthManager {

    public static final class Holder {
        public static final AuthManager INSTANCE = new AuthManager();
        public static final AuthManager instance = INSTANCE;
    }

    public static final class AuthManagerHolder {
        public static final AuthManager INSTANCE = Holder.INSTANCE;
        public static final AuthManager instance = INSTANCE;
    }

    public GoogleAuthHelper authHelper;

    public void initialize() {
        if (authHelper == null) {
            authHelper = new GoogleAuthHelper(MyApplication.instance);
        }
    }

    public void init() {
        initialize();
    }

    public Intent getSignInIntent() {
        initialize();
        return authHelper.getSignInIntent();
    }

    public void handleSignInResult(Intent data, GoogleAuthHelper.SignInListener listener) {
        initialize();
        authHelper.handleSignInResult(data, listener);
    }

    public void signOut() {
        initialize();
        authHelper.signOut();
    }

    public void clear() {
        signOut();
    }

    /** The signed-in account, or null when signed out. */
    public static GoogleSignInAccount getAccount() {
        Holder.INSTANCE.initialize();
        return Holder.INSTANCE.authHelper.getLastSignedInAccount();
    }

    public static GoogleSignInAccount currentAccount() {
        return getAccount();
    }

    public static GoogleSignInAccount getSignedInAccount() {
        return getAccount();
    }
}
