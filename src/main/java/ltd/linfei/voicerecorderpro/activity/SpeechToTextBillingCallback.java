/*
 * Loads the speech-to-text duration record for SpeechToTextActivity into usedDuration and
 * lastTransactionTime. Both g and i set usedDuration to -1 and refresh the time state. j checks
 * the record and subtracts any unsaved local usage. When some exists, j uploads the corrected
 * record, clears the cache and fetches again with a fresh instance of this callback; otherwise it
 * calls updateTime.
 */
package ltd.linfei.voicerecorderpro.activity;

import app.account.LicenseInfo;
import app.account.OrderRecord;
import usage.UsageCache;
import app.util.UnitUtils;

/**
 * 用于处理转录时长凭证的查询回调。
 *
 * 该类继承自 app.callback.CallbackBase，用于处理查询失败、凭证文件不存在以及读取到凭证等回调事件。
 */
public class SpeechToTextBillingCallback extends app.callback.CallbackBase {

    public final SpeechToTextActivity activity;

    /**
     * 构造函数，用于初始化 SpeechToTextBillingCallback 的实例。
     *
     */
    public SpeechToTextBillingCallback(SpeechToTextActivity activity) {
        this.activity = activity;
    }


    /**
     * 当查询失败时调用该方法。
     * 将使用时长设为 -1 并更新时间状态。
     */
    @Override
    public void g() {
        activity.usedDuration = -1;
        activity.refreshTimeState();
    }

    /**
     * 当凭证文件不存在时调用该方法。
     * 将使用时长设为 -1 并更新时间状态。
     */
    @Override
    public void i() {
        activity.usedDuration = -1;
        activity.refreshTimeState();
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
        // An empty record and a record that fails the y_2.i test both give a duration of 0 and a
        // time of -1.
        if (UnitUtils.isNotEmpty(restoreBill)){
            LicenseInfo license1 = new LicenseInfo(restoreBill);
            if (com.android.billingclient.api.y_2.i(activity.accountInfo, license1)){
                init = new long[]{license1.sttDuration, license1.purchaseTime};
            }else {
                // 校验失败
                init = new long[]{0L, -1L};
            }
        }else {
            init = new long[]{0L, -1L};
        }

        activity.usedDuration = init[0];
        activity.lastTransactionTime = init[1];

        // 如果还剩余未保存的使用时间，就保存到云端
        long remainDuration = UsageCache.getInstance().getUnsavedDuration();
        if (remainDuration != 0){
            String.format("本地缓存中存在未保存的消耗时长: %s毫秒", remainDuration);

            // 可用时长减去未保存的时长，然后重新写入云端
            activity.usedDuration -= remainDuration;
            // The parsed record's purchaseTime and purchaseToken become the new order's time and
            // id, so the re-uploaded record keeps the same order identity.
            LicenseInfo license = new LicenseInfo(restoreBill);
            OrderRecord record = new OrderRecord();
            record.time = license.purchaseTime;
            record.orderId = license.purchaseToken;
            String encrypted = com.android.billingclient.api.y_2.e(activity.accountInfo, record,
                    activity.usedDuration).confuse();
            activity.driveManager.upload(encrypted, new app.callback.CallbackBase() {
                @Override
                public void k() {
                    // The cache is cleared before the refetch, so the next j run starts from what
                    // UsageCache then reports instead of the amount just uploaded.
                    UsageCache.getInstance().clear();
                    activity.driveManager.fetch(new SpeechToTextBillingCallback(activity));
                }
            });
        } else {
            // There is nothing to upload, so updateTime is called directly.
            activity.updateTime();
        }
    }

}
