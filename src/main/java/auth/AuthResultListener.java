package auth;

/**
 * Receiver of a Credential Manager sign-in result (sc.AuthCallback reports to it;
 * CloudSignInResultCallback implements it).
 */
public interface AuthResultListener {
}
