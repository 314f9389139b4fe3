/*
 * Shared empty IntMap whose lookups all return null or false and whose size is zero. Reads,
 * removals and clear succeed without effect. Every put form throws UnsupportedOperationException.
 */
package app.collect;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class EmptyIntMap {
	/**
	 * Single shared instance. The constructor is package-private, so callers outside the package
	 * reuse this object.
	 */
	public static final IntMap<Object> EMPTY_MAP = new EmptyIntMapImpl();

	public static final class EmptyIntMapImpl implements IntMap<Object> {
		EmptyIntMapImpl() {
		}

		@Override
		public Object putByIndex(final int key, final Object value) {
			// The put variants and putAll throw, while remove and clear quietly do nothing.
			// Callers that only read or delete need no special case for this map.
			throw new UnsupportedOperationException("put");
		}

		@Override
		public Object get(final int index) {
			return null;
		}

		@Override
		public Iterable<IntEntry<Object>> entries() {
			return Collections.emptySet();
		}

		@Override
		public Object remove(final int index) {
			return null;
		}

		@Override
		public int size() {
			return 0;
		}

		@Override
		public boolean isEmpty() {
			return true;
		}

		@Override
		public boolean containsKey(final Object key) {
			return false;
		}

		@Override
		public boolean containsValue(final Object value) {
			return false;
		}

		@Override
		public Object get(final Object key) {
			return null;
		}

		@Override
		public Object put(final Integer key, final Object value) {
			throw new UnsupportedOperationException();
		}

		@Override
		public Object remove(final Object key) {
			return null;
		}

		@Override
		public void putAll(final Map<? extends Integer, ?> m) {
			throw new UnsupportedOperationException();
		}

		/**
		 * There is nothing to clear. This must not throw, unlike the put methods.
		 */
		@Override
		public void clear() {
		}

		@Override public Set<Integer> keySet() {
			return Collections.emptySet();
		}

		@Override public Collection<Object> values() {
			return Collections.emptyList();
		}

		@Override public Set<Entry<Integer, Object>> entrySet() {
			return Collections.emptySet();
		}
	}
}
