package sc;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.Objects;

import auth.AuthListener;

/**
 * Failure half of the authorize() task; the context argument is not kept, only the listener.
 */
public class AuthFailureListener implements OnFailureListener {
    public final AuthListener listener;

    public AuthFailureListener(AuthContext context, AuthListener listener) {
        this.listener = listener;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        if (this.listener != null) {
            Objects.requireNonNull(this.listener);
        }
    }
}
