package app.permission;

/**
 * Text checks.
 */
public final class PermissionUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * True for null, empty, or only whitespace.
     */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }
}
