package encoding;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Wraps the balance record's JSON for storage: encode gives URL-safe Base64 text, decode restores
 * it ("" for text that is not such an encoding).
 */
public final class Confuser {
    private Confuser() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String decode(String text) {
        try {
            return new String(Base64.decode(text, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
