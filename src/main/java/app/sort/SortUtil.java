package app.sort;

/**
 * The sort types are numbered 1..n; these map them to array and menu positions.
 */
public final class SortUtil {
    /**
     * Position of type value (1-based) in a 0-based array or menu.
     */
    public static int ordinal(int value) {
        return value - 1;
    }

    /**
     * The type values 1..count.
     */
    public static int[] indexArray(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
