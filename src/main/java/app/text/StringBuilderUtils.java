package app.text;

public final class StringBuilderUtils {
    /**
     * A new StringBuilder that starts with s.
     */
    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }
}
