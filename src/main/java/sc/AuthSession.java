/*
 * Holds the Activity used to read resources, plus a CredentialManager that starts null.
 */
package sc;

import android.app.Activity;

import androidx.credentials.CredentialManager;

public class AuthSession {
    public CredentialManager client = null;
    public final Activity activity;

    /**
     * Only the activity is kept.
     */
    public AuthSession(SessionParams sessionParams) {
        this.activity = sessionParams.activity;
    }

    public static final class SessionParams {
        public Activity activity;
    }
}
