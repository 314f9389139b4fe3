package signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

/**
 * Google sign-in through Play services for the account's e-mail, id and the Drive app-data scope
 * (where the transcription time is kept).
 */
public class GoogleAuthHelper {

    public interface SignInListener {
        void onSuccess(GoogleSignInAccount account);

        void onError(Exception e);
    }

    public final Context context;
    public final GoogleSignInClient client;

    public GoogleAuthHelper(Context context) {
        this.context = context;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .build();
        client = GoogleSignIn.getClient(context, options);
    }

    public Intent getSignInIntent() {
        return client.getSignInIntent();
    }

    /** The sign-in screen's result data: the account, or the error it ended with. */
    public void handleSignInResult(Intent data, SignInListener listener) {
        GoogleSignIn.getSignedInAccountFromIntent(data)
                .addOnSuccessListener(listener::onSuccess)
                .addOnFailureListener(listener::onError);
    }

    public GoogleSignInAccount getLastSignedInAccount() {
        return GoogleSignIn.getLastSignedInAccount(context);
    }

    public void signOut() {
        client.signOut();
    }
}
