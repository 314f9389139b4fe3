package nd;

import com.google.android.gms.auth.api.identity.Identity;

import ltd.linfei.voicerecorderpro.MyApplication;
import sc.AuthContext;

/**
 * Requests the Drive app-data scope for the account signed in through Credential Manager. One shared
 * instance (Default); prepare() makes its authContext and the Play services authorization client on
 * first use.
 */
public class SignInClient {

    public static final class Default {
        public static final SignInClient INSTANCE = new SignInClient();
    }

    public static final String SCOPE = "https://www.googleapis.com/auth/drive.appdata";

    public AuthContext authContext;

    public void prepare() {
        if (authContext == null) {
            AuthContext.Params params = new AuthContext.Params();
            params.context = MyApplication.instance;
            params.scope = SCOPE;
            authContext = new AuthContext(params);
            authContext.client = Identity.getAuthorizationClient(params.context);
        }
    }
}
