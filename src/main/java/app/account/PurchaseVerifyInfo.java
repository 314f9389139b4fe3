/*
 * Serializable record of a purchase verification. toJson writes only the token and the last verify
 * time and leaves certificateKey out.
 */
package app.account;

import java.io.Serializable;

import org.json.JSONObject;

public class PurchaseVerifyInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String certificateKey;
    public String purchaseToken;
    public long lastVerifyTime;

    /**
     * Any JSON error returns an empty string instead of throwing.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("purchaseToken", purchaseToken);
            jsonObject.put("lastVerifyTime", lastVerifyTime);
            return jsonObject.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
