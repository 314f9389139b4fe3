/*
 * Handles a successful authorization request. When the user still has to grant consent, it
 * launches the returned pending intent through the activity's IntentSenderRequest launcher;
 * otherwise it hands the granted access token straight to the speech-to-text activity. The
 * listener must be a GoogleAuthCallback, since both branches cast it.
 */
package sc;

import android.app.PendingIntent;
import android.content.IntentSender;

import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.tasks.OnSuccessListener;

import ltd.linfei.voicerecorderpro.activity.BaseActivity;
import ltd.linfei.voicerecorderpro.activity.GoogleAuthCallback;
import ltd.linfei.voicerecorderpro.activity.GoogleAuthResultCallback;
import ltd.linfei.voicerecorderpro.activity.SpeechToTextActivityCM;

import app.util.AppConstants;
import app.util.UnitUtils;
import auth.AuthListener;

public class AuthSuccessListener implements OnSuccessListener<AuthorizationResult> {
    public final AuthListener listener;

    public AuthSuccessListener(AuthContext context, AuthListener listener) {
        this.listener = listener;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(AuthorizationResult authorizationResult) {
        // hasResolution means consent is still required, so no access token is available yet.
        if (authorizationResult.hasResolution()) {
            PendingIntent pendingIntent = authorizationResult.getPendingIntent();
            if (pendingIntent != null && this.listener != null) {
                IntentSender intentSender = pendingIntent.getIntentSender();
                GoogleAuthCallback googleAuthCallback = (GoogleAuthCallback) this.listener;
                int i = AppConstants.flag;
                BaseActivity baseActivity = googleAuthCallback.activity;
                IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(intentSender).build();
                // The result callback is set before launching so the activity can route the
                // consent screen's result back to this GoogleAuthCallback; if the launcher is
                // null, the callback is stored but nothing is launched.
                baseActivity.resultCallback = new GoogleAuthResultCallback(googleAuthCallback);
                if (UnitUtils.isNotNull(baseActivity.intentSenderLauncher)) {
                    baseActivity.intentSenderLauncher.launch(intentSenderRequest, null);
                    return;
                }
                return;
            }
            return;
        }
        if (this.listener != null) {
            String accessToken = authorizationResult.getAccessToken();
            GoogleAuthCallback googleAuthCallback2 = (GoogleAuthCallback) this.listener;
            int i2 = AppConstants.flag;
            SpeechToTextActivityCM.initDriveWithToken(googleAuthCallback2.activity, accessToken);
        }
    }
}
