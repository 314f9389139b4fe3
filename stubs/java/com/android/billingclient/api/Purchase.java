// Stand-in for Google Play Billing's Purchase (com.android.billingclient:billing). Only the members
// the app calls; made by the stand-in BillingClient when a paid purchase flow completes.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    public static final class AccountIdentifiers {
        private final String obfuscatedAccountId;
        private final String obfuscatedProfileId;

        AccountIdentifiers(String obfuscatedAccountId, String obfuscatedProfileId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            this.obfuscatedProfileId = obfuscatedProfileId;
        }

        public String getObfuscatedAccountId() {
            return obfuscatedAccountId;
        }

        public String getObfuscatedProfileId() {
            return obfuscatedProfileId;
        }
    }

    final String productId;
    final String productType;
    private final String orderId;
    private final String purchaseToken;
    private final long purchaseTime;
    private final AccountIdentifiers accountIdentifiers;
    boolean acknowledged;

    Purchase(String productId, String productType, String obfuscatedAccountId, String obfuscatedProfileId, long purchaseTime) {
        this.productId = productId;
        this.productType = productType;
        // A random UUID takes the place of the opaque token Play would issue, so each purchase
        // made here gets a token of its own.
        this.purchaseToken = UUID.randomUUID().toString();
        // Unlike Play's own order id format, this gives "GPA." followed by a number taken from the
        // token's hash.
        this.orderId = "GPA." + Math.abs(purchaseToken.hashCode());
        this.purchaseTime = purchaseTime;
        this.accountIdentifiers = obfuscatedAccountId == null && obfuscatedProfileId == null
                ? null : new AccountIdentifiers(obfuscatedAccountId, obfuscatedProfileId);
    }

    public int getPurchaseState() {
        // Always PURCHASED in this stub, whereas a real purchase can also report PENDING.
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }
}
