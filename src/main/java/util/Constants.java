/*
 * Holds the shared sentinels EMPTY and MIN_LONG; the constructor throws AssertionError unless it
 * is given the EMPTY instance itself.
 */
package util;

import value.LongValue;

public class Constants {
    public static final EmptyValue EMPTY = new EmptyValue("", Long.MIN_VALUE);

    public static final LongValue MIN_LONG = new LongValue(Long.MIN_VALUE);

    public Constants(EmptyValue empty_value) {
        if (empty_value != EMPTY) {
            throw new AssertionError("nope");
        }
    }
}
