package com.android.billingclient.api;

import android.text.TextUtils;

import java.util.Objects;

import app.account.AccountInfo;
import app.account.LicenseInfo;
import app.account.OrderRecord;
import crypto.CertificateUtils;

/**
 * The app's licence state (app code under a billing-library package name; also read as
 * BillingStatus.purchased and ProStatus.unlocked). d is the pro flag: only BaseActivity.saveLicense
 * (a bought or restored order) and LaunchActivity_ (a licence file whose key verifies) set it.
 * e is the last verify time of the licence file. The methods sign and check the transcription-time
 * licence of an account.
 */
public final class y_2 {
    public static boolean d = false;
    public static long e = -1L;

    private y_2() {
    }

    /**
     * The licence of account for the order record, with duration ms of transcription time, and
     * its keys.
     */
    public static LicenseInfo e(AccountInfo account, OrderRecord record, long duration) {
        LicenseInfo licence = new LicenseInfo();
        licence.accountId = account.id;
        licence.accountEmail = account.email;
        licence.purchaseToken = record.orderId;
        licence.purchaseTime = record.time;
        licence.sttDuration = duration;
        licence.certificateKey = CertificateUtils.generateKey(content(licence, true));
        licence.purchaseKey = CertificateUtils.generateKey(content(licence, false));
        licence.verifyKey = CertificateUtils.generateKey(licence.certificateKey + licence.purchaseKey);
        return licence;
    }

    /**
     * Whether licence belongs to account and all its keys match its content. A null account or
     * licence, or one without keys, fails.
     */
    public static boolean i(AccountInfo account, LicenseInfo licence) {
        if (account == null || licence == null || TextUtils.isEmpty(account.id)
                || !account.id.equals(licence.accountId) || licence.certificateKey == null) {
            return false;
        }
        String certificateKey = CertificateUtils.generateKey(content(licence, true));
        String purchaseKey = CertificateUtils.generateKey(content(licence, false));
        return certificateKey.equals(licence.certificateKey)
                && purchaseKey.equals(licence.purchaseKey)
                && Objects.equals(CertificateUtils.generateKey(certificateKey + purchaseKey), licence.verifyKey);
    }

    private static String content(LicenseInfo licence, boolean withAccount) {
        String purchase = licence.purchaseToken + "\n" + licence.purchaseTime + "\n" + licence.sttDuration;
        return withAccount ? licence.accountId + "\n" + licence.accountEmail + "\n" + purchase : purchase;
    }
}
