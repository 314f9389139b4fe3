package androidx.lifecycle;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's text cipher (app code under a library package name): b encrypts with a key, a decrypts
 * what b wrote with the same key. AES-256-GCM; a 32-byte key is used as is, any other key (or text
 * key) through its SHA-256. Output is Base64 of the 12-byte IV followed by the ciphertext. Text
 * that does not decrypt with the key gives "".
 */
public final class k0_2 {
    private static final int IV_LENGTH = 12;

    private k0_2() {
    }

    public static String a(String cipherText, byte[] key) {
        try {
            byte[] data = Base64.decode(cipherText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new GCMParameterSpec(128, data, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static String a(String cipherText, String key) {
        return a(cipherText, key.getBytes(StandardCharsets.UTF_8));
    }

    public static String b(String plainText, byte[] key) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String b(String plainText, String key) {
        return b(plainText, key.getBytes(StandardCharsets.UTF_8));
    }

    private static SecretKeySpec keySpec(byte[] key) throws Exception {
        byte[] bytes = key.length == 32 ? key : MessageDigest.getInstance("SHA-256").digest(key);
        return new SecretKeySpec(bytes, "AES");
    }
}
