/*
 * Keeps activity.sttDuration in step with the cloud copy of the transcription duration record. g
 * sets the duration to -1 and refreshes the display. i grants a first-use allowance and uploads a
 * new record. j checks a stored record and subtracts usage that was cached locally but not saved;
 * if there is any, it uploads the corrected record. Each upload restarts
 * SpeechToTextActivityCM.startSync from the k override of its upload callback, and j calls
 * syncCurrentTime directly when there is nothing to upload.
 */
package ltd.linfei.voicerecorderpro.activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.account.LicenseInfo;
import app.account.OrderRecord;
import auth.CredentialStore;
import usage.UsageCache;
import app.util.UnitUtils;

/**
 * 用于处理转录时长凭证的查询回调。
 */
public class CloudTranscriptionBillingCallback extends app.callback.CallbackBase {

    public final SpeechToTextActivityCM activity;

    /**
     * 构造函数，用于初始化 Callback 的实例。
     *
     */
    public CloudTranscriptionBillingCallback(SpeechToTextActivityCM activity) {
        this.activity = activity;
    }

    /**
     * 当查询失败时调用该方法。
     * 将使用时长设为 -1 并更新时间显示。
     */
    @Override
    public void g() {
        activity.sttDuration = -1;
        activity.updateTimeDisplay();
    }

    /**
     * 当凭证文件不存在时调用该方法。
     * 赠送首次使用的转录时长并写入云端。
     */
    @Override
    public void i() {
        // 从未使用过Google Drive，赠送首次登录时长

        // 从Firebase远程配置里获取分钟数
        long firstLoginDuration = 5;
        FirebaseRemoteConfig config = CredentialStore.remoteConfig;
        // 如果连赠送分钟数都没有就只提供默认的5分钟
        if (config != null) firstLoginDuration = config.getLong("gifts_duration");
        // With no remote config the value stays 5, and a config value of -1 also falls back to 5;
        // a value of 10 gives 10 minutes.
        if (firstLoginDuration == -1) firstLoginDuration = 5;

        String.format("【凭证文件不存在】首次使用Google Drive，赠送转录%s分钟体验时长",
                firstLoginDuration);

        // 赠送时间的订单记录
        OrderRecord record = new OrderRecord();
        record.orderId = "10_minutes_of_transcription_time_for_the_first_login";
        record.time = System.currentTimeMillis();
        // Converts minutes to milliseconds, so 5 minutes is 5 * 60 * 1000 = 300000 ms; this is set
        // before encoding so the uploaded record carries it.
        activity.sttDuration = firstLoginDuration * 60 * 1000;  // 转换成毫秒
        String encrypted = com.android.billingclient.api.y_2.e(activity.accountInfo, record,
                activity.sttDuration).confuse();
        // startSync runs only from the k override of this callback, so it follows the upload
        // instead of running beside it.
        activity.driveManager.upload(encrypted, new app.callback.CallbackBase() {
            @Override
            public void k() {
                SpeechToTextActivityCM.startSync(activity);
            }
        });
    }

    /**
     * 当读取到凭证时调用该方法。
     * 解析凭证信息，计算剩余时长，并在存在未保存的消耗时长时重新上传云端。
     *
     * @param restoreBill 读取到的凭证信息字符串。
     */
    @Override
    public void j(String restoreBill) {
        long[] init;
        // An empty record, or one that fails the y_2.i test, gives a duration of 0 and a
        // transaction time of -1.
        if (UnitUtils.isNotEmpty(restoreBill)){
            LicenseInfo license1 = new LicenseInfo(restoreBill);
            if (com.android.billingclient.api.y_2.i(activity.accountInfo, license1)){
                init = new long[]{license1.sttDuration, license1.purchaseTime};
            } else {
                init = new long[]{0L, -1L};
            }
        } else {
            init = new long[]{0L, -1L};
        }

        activity.sttDuration = init[0];
        activity.lastTransactionTime = init[1];

        // 如果还剩余未保存的使用时间，就保存到云端
        long remainDuration = UsageCache.getInstance().getUnsavedDuration();
        if (remainDuration != 0){
            String.format("本地缓存中存在未保存的消耗时长: %s毫秒", remainDuration);

            // 可用时长减去未保存的时长，然后重新写入云端
            activity.sttDuration -= remainDuration;
            // The record is parsed again so its purchaseTime and purchaseToken can serve as the
            // new order's time and id.
            LicenseInfo license = new LicenseInfo(restoreBill);
            OrderRecord record = new OrderRecord();
            record.time = license.purchaseTime;
            record.orderId = license.purchaseToken;
            String encrypted = com.android.billingclient.api.y_2.e(activity.accountInfo, record,
                    activity.sttDuration).confuse();
            activity.driveManager.upload(encrypted, new app.callback.CallbackBase() {
                @Override
                public void k() {
                    // The cache is cleared only inside k, so the unsaved amount stays on the
                    // device until that callback runs.
                    UsageCache.getInstance().clear();
                    SpeechToTextActivityCM.startSync(activity);
                }
            });
        } else {
            // With no unsaved usage nothing is uploaded, and syncCurrentTime is called straight
            // away.
            activity.syncCurrentTime();
        }
    }

}
