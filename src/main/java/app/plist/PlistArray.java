/*
 * Holds a fixed number of slots set by index; a slot never set stays null, and
 * PlistStore.writeValue writes it as an empty string.
 */
package app.plist;

import java.util.Arrays;

/**
 * A property list array of fixed length.
 */
public class PlistArray extends PlistValue {
    public final PlistValue[] array;

    public PlistArray(int size) {
        super(null);
        array = new PlistValue[size];
    }

    public void set(int index, PlistValue value) {
        array[index] = value;
    }

    @Override
    public String toString() {
        return Arrays.toString(array);
    }
}
