// Stand-in for GoogleAuthException of Google Play services' auth (play-services-auth-base): the type the
// Google API client catches around GoogleAuthUtil.getToken.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
