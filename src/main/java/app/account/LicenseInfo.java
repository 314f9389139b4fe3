/*
 * Holds a purchase license and converts it to and from JSON payloads whose account and time fields
 * are encrypted with a key derived on first use. The string constructor runs Confuser.decode,
 * parses the JSON and restores each field through decrypt or scramble. confuse() reverses this
 * through buildPayload with every key included. toJson and toPurchase build smaller payloads
 * without the license keys, and toPurchase also leaves out the account fields. encrypt and decrypt
 * both call initKey first, so the key field is filled before any cipher call.
 */
package app.account;

import android.text.TextUtils;

import androidx.lifecycle.k0_2;

import codec.HexCodec;

import encoding.Confuser;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import ltd.linfei.securitylib.SecurityUtil;

import org.json.JSONObject;

public class LicenseInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String accountId;
    public String accountEmail;
    public String purchaseToken;
    public long sttDuration;
    public long purchaseTime;
    public String certificateKey;
    public String verifyKey;
    public String purchaseKey;

    /**
     * Cached key bytes; null until initKey runs, then reused by every later encrypt and decrypt on
     * this instance.
     */
    private byte[] LIN_FEI_KEY = null;

    /**
     * One day in milliseconds times 366, which is 31,622,400,000 ms.
     */
    public static final long VALID_PERIOD = 86400000L * 366L;

    public LicenseInfo() {
    }

    /**
     * Rebuilds a license from a string made by confuse(); if decoding yields empty text, every
     * field keeps its default.
     */
    public LicenseInfo(String confuse) {
        String json = Confuser.decode(confuse);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // Any missing key, bad number or cipher error stops parsing silently: fields set before
        // the failure keep their values and the rest stay at defaults.
        try {
            JSONObject jsonObject = new JSONObject(json);
            accountId = decrypt(jsonObject.getString("a1"));
            accountEmail = decrypt(jsonObject.getString("a2"));
            // The token is only scrambled, and scramble is its own inverse, so the same call that
            // wrote it restores it.
            purchaseToken = scramble(jsonObject.getString("t1"));
            purchaseTime = Long.parseLong(decrypt(jsonObject.getString("t2")));
            sttDuration = Long.parseLong(decrypt(jsonObject.getString("t3")));
            // The three license keys are stored in the payload as plain strings, with no
            // decryption step.
            certificateKey = jsonObject.getString("k1");
            verifyKey = jsonObject.getString("k2");
            purchaseKey = jsonObject.getString("k3");
        } catch (Exception ignored) {
        }
    }

    // Derives the field cipher key once from the security library's keys.
    public final void initKey() {
        if (LIN_FEI_KEY == null) {
            String key1 = SecurityUtil.getLtdKey();
            String key2 = SecurityUtil.getWn1Key();
            String md5 = "";
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(key2.getBytes(StandardCharsets.UTF_8));
                md5 = HexCodec.toHex(digest.digest());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            // Characters 8 through 23 of the MD5 hex string, 16 in all and lowercased, become the
            // second argument to SecurityUtil.getDecrypt.
            key1 = SecurityUtil.getDecrypt(key1, md5.substring(8, 24).toLowerCase(Locale.ROOT));
            String sha256 = "";
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.update(key1.getBytes(StandardCharsets.UTF_8));
                sha256 = HexCodec.toHex(digest.digest());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // The SHA-256 hex string is passed through HexCodec.toBytes to form the key bytes that
            // the cipher calls use.
            LIN_FEI_KEY = new HexCodec(sha256).toBytes();
        }
    }

    /**
     * Calls initKey before each use so the key field is set, then passes the text and key to
     * k0_2.b.
     */
    public final String encrypt(String plain) {
        initKey();
        return k0_2.b(plain, LIN_FEI_KEY);
    }

    public final String decrypt(String encrypted) {
        initKey();
        return k0_2.a(encrypted, LIN_FEI_KEY);
    }

    /**
     * XORs each char with 1, flipping its lowest bit, so '0' (48) becomes '1' (49) and '1' becomes
     * '0'. Applying it twice returns the input.
     */
    public final String scramble(String text) {
        StringBuilder result = new StringBuilder();
        for (char c : text.toCharArray()) {
            result.append((char) (c ^ 1));
        }
        return result.toString();
    }

    /**
     * includeAccount adds the encrypted a1 and a2 fields and includeLicense adds k1 to k3, while
     * t1 to t3 are always written. Any exception, for example a null purchaseToken reaching
     * scramble, yields an empty string.
     */
    public final String buildPayload(boolean includeAccount, boolean includeLicense) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (includeAccount) {
                jsonObject.put("a1", encrypt(accountId));
                jsonObject.put("a2", encrypt(accountEmail));
            }
            jsonObject.put("t1", scramble(purchaseToken));
            jsonObject.put("t2", encrypt(String.valueOf(purchaseTime)));
            jsonObject.put("t3", encrypt(String.valueOf(sttDuration)));
            if (includeLicense) {
                jsonObject.put("k1", certificateKey);
                jsonObject.put("k2", verifyKey);
                jsonObject.put("k3", purchaseKey);
            }
            return jsonObject.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds the full payload with account and license keys and encodes it with Confuser.encode.
     * An empty payload returns an empty string without encoding.
     */
    public String confuse() {
        String json = buildPayload(true, true);
        if (TextUtils.isEmpty(json)) {
            return "";
        } else {
            return Confuser.encode(json);
        }
    }

    public String toJson() {
        return buildPayload(true, false);
    }

    public String toPurchase() {
        return buildPayload(false, false);
    }
}
