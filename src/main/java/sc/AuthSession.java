package sc;

import android.app.Activity;

import y0.CredentialManager;

public class AuthSession {
    public CredentialManager client = null;
    public final Activity activity;

    /**
     * Only the activity is kept; the marker argument is not used.
     */
    public AuthSession(SessionParams sessionParams, com.google.api.a_2 marker) {
        this.activity = sessionParams.activity;
    }

    public static final class SessionParams {
        public Activity activity;
    }
}
