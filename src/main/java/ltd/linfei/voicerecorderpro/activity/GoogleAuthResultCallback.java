/*
 * Turns the Intent that comes back from authorization into a Drive session for the speech-to-text
 * activity. It reads the access token through Google Identity's authorization client and passes it
 * to initDriveWithToken.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;

import com.google.android.gms.auth.api.identity.Identity;

import sc.AuthContext;
import nd.SignInClient;

/**
 * 用于处理Google授权结果回调。
 *
 * 该类实现了 BaseActivity.ResultCallback 接口，从返回的数据中取得访问令牌并初始化云端存储。
 */
public class GoogleAuthResultCallback implements BaseActivity.ResultCallback {

    public final GoogleAuthCallback session;

    /**
     * 构造函数，用于初始化 GoogleAuthResultCallback 的实例。
     *
     */
    public GoogleAuthResultCallback(GoogleAuthCallback session) {
        this.session = session;
    }

    /**
     * 重写 onResultCallback 方法，用于处理授权结果回调。
     *
     * @param resultCode 结果代码。
     * @param data       返回的数据。
     */
    @Override
    public void onResult(int resultCode, Intent data) {
        SignInClient signInClient = session.activity.signInClient;
        // prepare runs before authContext is read, because the context passed to the authorization
        // client comes from that field.
        signInClient.prepare();
        AuthContext authContext = signInClient.authContext;
        try {
            String accessToken = Identity.getAuthorizationClient(authContext.context)
                    .getAuthorizationResultFromIntent(data).getAccessToken();
            SpeechToTextActivityCM.initDriveWithToken(session.activity, accessToken);
        } catch (Exception e) {
            SpeechToTextActivityCM.initDriveWithToken(session.activity, null);
        }
    }
}
