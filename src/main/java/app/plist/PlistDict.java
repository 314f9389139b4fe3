/*
 * Keys map to values in insertion order, the order PlistStore writes them; set wraps Java values
 * through PlistValue.of, and put stores a PlistValue as given.
 */
package app.plist;

import java.util.LinkedHashMap;

/**
 * A property list dictionary; keys keep their insertion order.
 */
public class PlistDict extends PlistValue {
    public final LinkedHashMap<String, PlistValue> entries = new LinkedHashMap<>();

    public PlistDict() {
        super(null);
    }

    public void set(String key, Object value) {
        entries.put(key, PlistValue.of(value));
    }

    public void put(String key, PlistValue value) {
        entries.put(key, value);
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
