/*
 * Value type whose constructors store nothing; CONDITION_FALSE is a shared marker object.
 */
package util;

import internal.Marker;

public class EmptyValue {
    public static final Object CONDITION_FALSE = new Marker("CONDITION_FALSE");

    public EmptyValue() {
    }

    public EmptyValue(String s, long l) {
    }
}
