package app.plist;

/**
 * One value of a property list: a string, integer, real or boolean. PlistDict and PlistArray are the
 * containers. String.valueOf gives the value's text, so callers parse numbers from it.
 */
public class PlistValue {
    public final Object value;

    public PlistValue(Object value) {
        this.value = value;
    }

    /**
     * Wraps a Java value; a PlistValue is kept as it is.
     */
    public static PlistValue of(Object value) {
        if (value instanceof PlistValue) {
            return (PlistValue) value;
        }
        return new PlistValue(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
