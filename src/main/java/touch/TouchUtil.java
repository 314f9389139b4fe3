package touch;

import android.graphics.Point;
import android.graphics.Rect;

public final class TouchUtil {
    /**
     * Whether point lies inside rect (left/top inclusive, right/bottom exclusive).
     */
    public static boolean contains(Rect rect, Point point) {
        return rect.contains(point.x, point.y);
    }
}
