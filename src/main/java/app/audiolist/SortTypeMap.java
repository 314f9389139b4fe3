/*
 * Builds a lookup table sized from SortUtil.indexArray(3) that maps SortUtil ordinals 1 to 3 onto
 * codes 1 to 3; on NoSuchFieldError that slot stays zero.
 */
package app.audiolist;

import app.sort.SortUtil;

public class SortTypeMap {
    public static final int[] sortTypeIndex = new int[SortUtil.indexArray(3).length];

    static {
        try {
            sortTypeIndex[SortUtil.ordinal(1)] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            sortTypeIndex[SortUtil.ordinal(2)] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            sortTypeIndex[SortUtil.ordinal(3)] = 3;
        } catch (NoSuchFieldError e) {
        }

    }
}
