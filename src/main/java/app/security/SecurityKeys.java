/*
 * Derives three hex key strings and two IDs once, when the class is first loaded, from values
 * supplied by SecurityUtil. Each key is a SHA-256 hex digest: the first is taken over the
 * decrypted ltd key, the second over the raw wn1 key, and the third over the k0_2.b result of the
 * first two digests. The MD5 helper supplies the decryption key for the first step. Every public
 * field is fixed for the life of the class.
 */
package app.security;

import androidx.lifecycle.k0_2;

import codec.HexCodec;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import ltd.linfei.securitylib.SecurityUtil;

public class SecurityKeys {
    
    public static final String ltdKey;
    public static final String wn1Key;
    public static final String combinedKey;
    public static final long suid;
    public static final long uuid;

    static {
        String rawLtdKey = SecurityUtil.getLtdKey();
        String rawWn1Key = SecurityUtil.getWn1Key();
        // Decryption takes the middle of the MD5 hex of the raw wn1 key, not the hashed wn1Key
        // field, so rawWn1Key has to be fetched first.
        ltdKey = sha256Hex(SecurityUtil.getDecrypt(rawLtdKey, md5KeyPart(rawWn1Key)));
        wn1Key = sha256Hex(rawWn1Key);
        // This line must come after the two assignments above because it reads both ltdKey and
        // wn1Key. Java's definite-assignment rule rejects reading them any earlier in this block.
        combinedKey = sha256Hex(k0_2.b(ltdKey, wn1Key));
        suid = SecurityUtil.getSUID();
        uuid = SecurityUtil.getUUID();
    }
    
    
    /**
     * Hashes the UTF-8 bytes of input and turns the digest into a string through HexCodec. A null
     * input throws NullPointerException from getBytes.
     */
    public static String sha256Hex(String input) {
        String encodeStr = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(input.getBytes(StandardCharsets.UTF_8));
            encodeStr = HexCodec.toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The scramble step belongs to the hidden key material and is not reproduced here.
        return encodeStr;
    }
    
    private static String md5KeyPart(String key) {
        String encodeStr = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(key.getBytes(StandardCharsets.UTF_8));
            encodeStr = HexCodec.toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Keeps characters 8 through 23 of the hex string, lowercased. For a 32-character MD5 hex
        // string, that is its middle 16 characters.
        return encodeStr.substring(8, 24).toLowerCase(Locale.ROOT);
    }
    
}
