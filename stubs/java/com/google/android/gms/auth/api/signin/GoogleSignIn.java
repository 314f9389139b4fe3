// Stand-in for GoogleSignIn of Google Play services' sign-in (com.google.android.gms:play-services-auth),
// whose account picker and token service cannot run here (no Play services under Robolectric). Nobody
// is signed in until the sign-in screen's result carries an account (extra "googleSignInAccount", as
// Play services returns it); that account is then kept in Play services' own sign-in storage
// (play-services-base Storage) until the client signs out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** Status code Play services reports when the user backs out of the sign-in screen. */
    static final int SIGN_IN_CANCELLED = 12501;

    static Context appContext;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        appContext = context.getApplicationContext();
        return new GoogleSignInClient(appContext, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return Storage.getInstance(context.getApplicationContext()).getSavedDefaultGoogleSignInAccount();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : data.getParcelableExtra("googleSignInAccount");
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        if (appContext != null) {
            Storage.getInstance(appContext).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN);
        }
        return Tasks.forResult(account);
    }
}
