/*
 * Receives the outcome of a Credential Manager sign-in and, for a Google ID token, verifies the
 * token, records the account on the speech-to-text activity and then asks for an OAuth scope. The
 * result goes from onResult through GoogleIdTokenVerifier into the activity's AccountInfo. It then
 * passes through the activity's SignInClient and its AuthContext to an AuthorizationClient
 * request, whose outcome reaches AuthSuccessListener or AuthFailureListener. When verification
 * fails, or a credential is missing while sign-in is forced, the listener's done callback runs
 * instead.
 */
package sc;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.common.api.Scope;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.auth.oauth2.GoogleIdToken;
import com.google.api.client.googleapis.auth.oauth2.GoogleIdTokenVerifier;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.gson.GsonFactory;

import java.util.Collections;
import java.util.List;

import ltd.linfei.voicerecorderpro.activity.CloudSignInResultCallback;
import ltd.linfei.voicerecorderpro.activity.GoogleAuthCallback;
import ltd.linfei.voicerecorderpro.activity.SpeechToTextActivityCM;

import nd.SignInClient;

import ltd.linfei.voicerecorderpro.R;

import app.util.AppConstants;

import androidx.credentials.Credential;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialResponse;

import app.account.AccountInfo;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import auth.AuthResultListener;

public class AuthCallback implements CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
    /**
     * When true, a NoCredentialException in onError is reported through the done callback;
     * otherwise errors produce no callback.
     */
    public final boolean forceSignIn;
    /**
     * Both callbacks cast this to CloudSignInResultCallback, so any other implementation throws
     * ClassCastException; when it is null, results and errors are ignored.
     */
    public final AuthResultListener session;

    /**
     * Only the listener and the flag are stored.
     */
    public AuthCallback(AuthSession clientContext, AuthResultListener authResultHandler, boolean forceSignIn) {
        this.session = authResultHandler;
        this.forceSignIn = forceSignIn;
    }

    /**
     * Acts only on a CustomCredential whose type is the Google ID token type; any other
     * credential, such as a password, is ignored without calling back.
     */
    @Override // y0.CredentialManagerCallback
    public void onResult(GetCredentialResponse getCredentialResponse) {
        Credential credential = getCredentialResponse.getCredential();
        credential.getType();
        if (credential instanceof CustomCredential
                && "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL".equals(credential.getType())) {
            // createFrom parses the credential's data bundle into a GoogleIdTokenCredential so the
            // raw ID token string can be read.
            String idToken = GoogleIdTokenCredential.createFrom(credential.getData()).getIdToken();
            AuthResultListener authResultHandler = this.session;
            if (authResultHandler != null) {
                CloudSignInResultCallback cloudSignInResultCallback = (CloudSignInResultCallback) authResultHandler;
                int i = AppConstants.flag;
                // Nothing happens when the activity's auth provider has no session, because the
                // client id is read through that session's activity.
                AuthSession authSession = cloudSignInResultCallback.activity.authProvider.session;
                if (authSession != null) {
                    try {
                        String string = authSession.activity.getString(R.string.google_client_id);
                        HttpTransport httpTransportNewCompatibleTransport = AndroidHttp.newCompatibleTransport();
                        GsonFactory defaultInstance = GsonFactory.getDefaultInstance();
                        // The verifier accepts only tokens whose audience equals the
                        // google_client_id string resource, and it fetches the signing keys over
                        // the HTTP transport.
                        GoogleIdTokenVerifier googleIdTokenVerifierBuild = new GoogleIdTokenVerifier.Builder(httpTransportNewCompatibleTransport, defaultInstance).setAudience(Collections.singletonList(string)).build();
                        // verify returns null for a token that fails the signature, audience or
                        // expiry checks, and that case is turned into an exception below so it
                        // reaches the same done-callback path.
                        GoogleIdToken googleIdTokenVerify = googleIdTokenVerifierBuild.verify(idToken);
                        if (googleIdTokenVerify != null) {
                            GoogleIdToken.Payload payload = googleIdTokenVerify.getPayload();
                            if (payload != null) {
                                payload.getEmail();
                                payload.getSubject();
                                payload.getNonce();
                                AccountInfo accountInfo = new AccountInfo();
                                accountInfo.id = payload.getSubject();
                                accountInfo.email = payload.getEmail();
                                // The activity gets a fresh AccountInfo that holds only the
                                // token's subject as id and its email, replacing any earlier
                                // account.
                                cloudSignInResultCallback.activity.accountInfo = new AccountInfo();
                                SpeechToTextActivityCM speechToTextActivityCM = cloudSignInResultCallback.activity;
                                speechToTextActivityCM.accountInfo.id = accountInfo.id;
                                speechToTextActivityCM.accountInfo.email = accountInfo.email;
                                // The wait dialog is shown before the authorization request, which
                                // runs asynchronously.
                                speechToTextActivityCM.showWaitDialog(true);
                                SpeechToTextActivityCM speechToTextActivityCM2 = cloudSignInResultCallback.activity;
                                // Falls back to the shared default client when the activity has
                                // none yet, and stores that choice so later sign-ins reuse it.
                                if (speechToTextActivityCM2.signInClient == null) {
                                    speechToTextActivityCM2.signInClient = SignInClient.Default.INSTANCE;
                                }
                                SignInClient signInClient = speechToTextActivityCM2.signInClient;
                                GoogleAuthCallback googleAuthCallback = new GoogleAuthCallback(speechToTextActivityCM2);
                                // prepare runs before authContext is read; if the AuthContext
                                // still has no AuthorizationClient afterwards, no request is sent
                                // and no callback fires.
                                signInClient.prepare();
                                AuthContext authContext = signInClient.authContext;
                                if (authContext.client != null) {
                                    // The request asks for exactly one Scope, built from the
                                    // context's scope string; the success listener then either
                                    // starts a consent screen or passes the access token on.
                                    List<Scope> listSingletonList = Collections.singletonList(new Scope(authContext.scope));
                                    AuthorizationRequest authorizationRequestBuild = AuthorizationRequest.builder().setRequestedScopes(listSingletonList).build();
                                    authContext.client.authorize(authorizationRequestBuild).addOnSuccessListener(new AuthSuccessListener(authContext, googleAuthCallback)).addOnFailureListener(new AuthFailureListener(authContext, googleAuthCallback));
                                }
                            }
                        } else {
                            throw new Exception("googleIdToken is null");
                        }
                    } catch (Exception e) {
                        // Verification, network or cast failures all end here and signal the
                        // done callback.
                        int i2 = AppConstants.flag;
                        SpeechToTextActivityCM.OnDoneListener doneCallback = cloudSignInResultCallback.callback;
                        if (doneCallback != null) {
                            doneCallback.onDone();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a missing credential with forceSignIn set reaches the done callback; every other error,
     * and any error while the session is null, ends here with no callback.
     */
    @Override // y0.CredentialManagerCallback
    public void onError(GetCredentialException getCredentialException) {
        if (this.forceSignIn && (getCredentialException instanceof NoCredentialException)) {
            AuthResultListener authResultHandler = this.session;
            if (authResultHandler != null) {
                CloudSignInResultCallback cloudSignInResultCallback = (CloudSignInResultCallback) authResultHandler;
                int i = AppConstants.flag;
                SpeechToTextActivityCM.OnDoneListener doneCallback = cloudSignInResultCallback.callback;
                if (doneCallback != null) {
                    doneCallback.onDone();
                }
            }
        } else if (this.session != null) {
            int i2 = AppConstants.flag;
        }
    }
}
