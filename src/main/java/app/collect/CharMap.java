/*
 * Map keyed by Character that adds lookups by primitive char keys.
 */
package app.collect;

import java.util.Map;

public interface CharMap<V> extends Map<Character, V> {
    V getByChar(char key);

    interface CharEntry<V> {
        char key();
        V value();
    }
}
