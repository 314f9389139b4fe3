// Stand-in for GoogleAuthUtil of Google Play services' auth (com.google.android.gms:play-services-auth-base),
// which the Google API client's GoogleAccountCredential calls for an OAuth token. There is no Play
// services token service here: a token is issued on this machine only for the account that is signed
// in through the sign-in stand-in (GoogleSignIn); for anyone else getToken fails, and the caller's
// request fails with it (GoogleAuthIOException). The local Drive stand-in (AppDataServer) asks
// accountOf which account a token was issued to.
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class GoogleAuthUtil {
    /** Issued token → account name. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        GoogleSignInAccount signedIn = GoogleSignIn.getLastSignedInAccount(context);
        if (signedIn == null || accountName == null || !accountName.equals(signedIn.getEmail())) {
            throw new GoogleAuthException("No token service (Google Play services) for " + scope);
        }
        for (Map.Entry<String, String> issued : TOKENS.entrySet()) {
            if (issued.getValue().equals(accountName)) {
                return issued.getKey();
            }
        }
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, accountName);
        return token;
    }

    public static void clearToken(Context context, String token) {
        TOKENS.remove(token);
    }

    public static String accountOf(String token) {
        return token == null ? null : TOKENS.get(token);
    }
}
