package nd;

import android.app.Activity;
import android.os.CancellationSignal;

import androidx.credentials.CredentialManager;
import androidx.credentials.GetCredentialRequest;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import auth.AuthResultListener;
import ltd.linfei.voicerecorderpro.R;
import sc.AuthCallback;
import sc.AuthSession;
import sc.NoOpCancelListener;

/**
 * Google sign-in through Credential Manager (one shared instance, Provider). attach binds it to the
 * screen; signIn asks for a Google ID token, first among the accounts that already authorized the
 * app (authorizedOnly), else among all accounts. The answer goes to AuthCallback on a background
 * thread, since it verifies the token over the network.
 */
public class AuthProvider {

    public static final class Provider {
        public static final AuthProvider instance = new AuthProvider();
    }

    public AuthSession session;
    public final Executor executor = Executors.newSingleThreadExecutor();

    public void attach(Activity activity) {
        AuthSession.SessionParams params = new AuthSession.SessionParams();
        params.activity = activity;
        session = new AuthSession(params);
        session.client = CredentialManager.create(activity);
    }

    public void signIn(boolean authorizedOnly, AuthResultListener listener) {
        Activity activity = session.activity;
        GetGoogleIdOption option = new GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(authorizedOnly)
                .setAutoSelectEnabled(authorizedOnly)
                .setServerClientId(activity.getString(R.string.google_client_id))
                .build();
        GetCredentialRequest request = new GetCredentialRequest.Builder().addCredentialOption(option).build();
        CancellationSignal signal = new CancellationSignal();
        signal.setOnCancelListener(NoOpCancelListener.INSTANCE);
        session.client.getCredentialAsync(activity, request, signal, executor,
                new AuthCallback(session, listener, authorizedOnly));
    }
}
