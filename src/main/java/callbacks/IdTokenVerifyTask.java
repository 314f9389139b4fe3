/*
 * Runnable that checks the signed-in account's Google ID token. It first sets up the activity's
 * AuthManager from its singleton holder if none is set yet. It then builds a GoogleIdTokenVerifier
 * on an Android HTTP transport and Gson, limited to the app's configured client id as audience. A
 * null result means the token did not pass. Any exception inside the verification block is caught
 * and dropped, and nothing is written back to the activity.
 */
package callbacks;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.auth.oauth2.GoogleIdToken;
import com.google.api.client.googleapis.auth.oauth2.GoogleIdTokenVerifier;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.gson.GsonFactory;

import java.util.Collections;
import java.util.Objects;

import auth.AuthManager;
import ltd.linfei.voicerecorderpro.R;
import signin.GoogleAuthHelper;
import ltd.linfei.voicerecorderpro.activity.SpeechToTextActivityCM;

public final class IdTokenVerifyTask implements Runnable {
    public final SpeechToTextActivityCM activity;

    @Override
    public final void run() {
        SpeechToTextActivityCM speechToTextActivityCM = this.activity;
        // The AuthManager is taken from the singleton holder and initialised only when the
        // activity has none yet.
        if (speechToTextActivityCM.signInHelper == null) {
            speechToTextActivityCM.signInHelper = AuthManager.AuthManagerHolder.INSTANCE;
            speechToTextActivityCM.signInHelper.init();
        }
        AuthManager authManager = speechToTextActivityCM.signInHelper;
        String idToken = speechToTextActivityCM.account.getIdToken();
        // init is called on every run before authHelper is read, including right after the
        // first-time setup above.
        authManager.init();
        GoogleAuthHelper googleAuthHelper = authManager.authHelper;
        Objects.requireNonNull(googleAuthHelper);
        // Verifies the signed-in account's ID token against the configured client id
        try {
            String string = googleAuthHelper.context.getString(R.string.google_client_id);
            HttpTransport newCompatibleTransport = AndroidHttp.newCompatibleTransport();
            GsonFactory defaultInstance = GsonFactory.getDefaultInstance();
            // verify checks the token's signature, expiry, issuer and audience and returns null
            // when any check fails, e.g. for a token issued to another client id.
            GoogleIdToken verify = new GoogleIdTokenVerifier.Builder(newCompatibleTransport, defaultInstance).setAudience(Collections.singletonList(string)).build().verify(idToken);
            if (verify != null) {
                GoogleIdToken.Payload payload = verify.getPayload();
                payload.toString();
                payload.getEmail();
                payload.getSubject();
            }
        } catch (Exception e) {
        }
    }

    public IdTokenVerifyTask(SpeechToTextActivityCM speechToTextActivityCM) {
        this.activity = speechToTextActivityCM;
    }
}
