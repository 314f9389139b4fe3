/*
 * Handles a failed authorization request by passing a null access token to the speech-to-text
 * activity of the GoogleAuthCallback it was given.
 */
package sc;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.Objects;

import auth.AuthListener;
import ltd.linfei.voicerecorderpro.activity.GoogleAuthCallback;
import ltd.linfei.voicerecorderpro.activity.SpeechToTextActivityCM;

public class AuthFailureListener implements OnFailureListener {
    /**
     * This must be a GoogleAuthCallback, since onFailure casts it; when it is null, failures are
     * ignored.
     */
    public final AuthListener listener;

    public AuthFailureListener(AuthContext context, AuthListener listener) {
        this.listener = listener;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        if (this.listener != null) {
            Objects.requireNonNull(this.listener);
            // As a refused consent does, a failed authorization passes no token on.
            SpeechToTextActivityCM.initDriveWithToken(((GoogleAuthCallback) this.listener).activity, null);
        }
    }
}
