// Stand-in for UserRecoverableAuthException of Google Play services' auth (play-services-auth-base):
// the Google API client catches it around GoogleAuthUtil.getToken; the stand-in token service never
// throws it.
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
