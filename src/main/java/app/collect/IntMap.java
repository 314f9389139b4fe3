/*
 * Map keyed by Integer that adds int-keyed get, put, remove and entry iteration.
 */
package app.collect;

import java.util.Map;

public interface IntMap<V> extends Map<Integer, V> {
	V putByIndex(int key, V value);

	V get(int index);

	Iterable<IntEntry<V>> entries();

	V remove(int index);

	interface IntEntry<V> {
		int key();

		V value();
	}
}
