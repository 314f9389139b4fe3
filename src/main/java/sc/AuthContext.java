/*
 * Holds the Context and the single OAuth scope string taken from Params, plus an
 * AuthorizationClient that starts null.
 */
package sc;

import android.content.Context;

import com.google.android.gms.auth.api.identity.AuthorizationClient;


public class AuthContext {
    /**
     * While this is null, AuthCallback sends no authorization request.
     */
    public AuthorizationClient client = null;
    public final Context context;
    public final String scope;

    public AuthContext(Params params) {
        this.context = params.context;
        this.scope = params.scope;
    }

    public static final class Params {
        public Context context;
        public String scope;
    }
}
