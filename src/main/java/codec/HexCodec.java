package codec;

/**
 * Hex text and bytes: toHex writes two lower-case digits a byte; an instance holds hex text and
 * toBytes reads it back. Text of odd length or with a non-hex digit throws
 * IllegalArgumentException.
 */
public class HexCodec {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public final String hex;

    public HexCodec(String hex) {
        this.hex = hex;
    }

    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0xF];
        }
        return new String(out);
    }

    public byte[] toBytes() {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd number of hex digits");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a hex digit at " + i * 2);
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
