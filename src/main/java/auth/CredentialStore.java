package auth;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Keys the app receives through Firebase Remote Config (e.g. "credential"): request fetches and
 * activates the remote values, get/getString read one ("" when none was delivered).
 */
public final class CredentialStore {

    public static final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    private CredentialStore() {
    }

    public static void request(Context context) {
        remoteConfig.fetchAndActivate();
    }

    public static String getString(String key) {
        return remoteConfig.getString(key);
    }

    public static String get(String key) {
        return getString(key);
    }
}
