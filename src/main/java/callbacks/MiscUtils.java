/*
 * Static helpers: small index arrays from SortUtil, locale-aware lowercase appending, and a
 * compare-and-set loop on an object field through Unsafe.
 */
package callbacks;

import java.util.Locale;

import sun.misc.Unsafe;

import app.sort.SortUtil;

public final class MiscUtils {

    public static int[] getPairIndices() {
        return SortUtil.indexArray(2);
    }

    public static int[] getTripleIndices() {
        return SortUtil.indexArray(3);
    }

    /**
     * Makes the same SortUtil.indexArray(2) call as getPairIndices.
     */
    public static int[] getPairIndicesCopy() {
        return SortUtil.indexArray(2);
    }

    /**
     * Mutates the passed builder and returns its entire content, not just the appended part.
     */
    public static String appendLowerCase(String str, Locale locale, StringBuilder stringBuilder) {
        stringBuilder.append(str.toLowerCase(locale));
        return stringBuilder.toString();
    }

    public static boolean compareAndSetField(Unsafe unsafe, Object obj, long offset,
                                             Object expected, Object newValue) {
        // A failed swap is retried only while the field still holds expected; once the field holds
        // another value, the method returns false.
        while (true) {
            if (unsafe.compareAndSwapObject(obj, offset, expected, newValue)) {
                return true;
            }

            if (unsafe.getObject(obj, offset) != expected) {
                return false;
            }

        }

    }

}
