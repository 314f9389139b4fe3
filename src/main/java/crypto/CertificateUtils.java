package crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import codec.HexCodec;

/**
 * Key of a licence record: the SHA-256 of its JSON text in hex. The licence file stores it as
 * certificateKey, and a licence counts only while the key of its JSON equals the stored one.
 */
public class CertificateUtils {

    public static String generateKey(String json) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return HexCodec.toHex(digest.digest(json.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
