package calc;

import app.util.UnitUtils;

/**
 * Layout arithmetic.
 */
public final class MathUtil {
    /**
     * size less count margins of marginDp each, e.g. innerSize(20, 2, width) leaves width minus
     * 20 dp on both sides.
     */
    public static int innerSize(int marginDp, int count, int size) {
        return size - UnitUtils.dpToPx(marginDp) * count;
    }
}
