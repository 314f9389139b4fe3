package auth;

/**
 * Receiver of the Drive authorization that follows a Credential Manager sign-in
 * (sc.AuthSuccessListener / sc.AuthFailureListener report to it; GoogleAuthCallback implements it).
 */
public interface AuthListener {
}
