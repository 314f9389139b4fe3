package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text helpers: base64DecodeToStr reads Base64 text and returns what it holds as UTF-8 text.
 */
public final class Base64Text {

    private Base64Text() {
    }

    public static String base64DecodeToStr(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
