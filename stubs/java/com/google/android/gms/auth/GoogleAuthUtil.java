// Stand-in for GoogleAuthUtil of Google Play services' auth (com.google.android.gms:play-services-auth-base),
// which the Google API client's GoogleAccountCredential calls for an OAuth token. There is no Play
// services token service here, so no token is ever issued: getToken fails, and the caller's request
// fails with it (GoogleAuthIOException).
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        throw new GoogleAuthException("No token service (Google Play services) for " + scope);
    }
}
