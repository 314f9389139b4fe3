/*
 * A Closeable singleton whose close releases nothing; it only requires that SharedState.instance
 * is set and throws NullPointerException otherwise.
 */
package util;

import java.io.Closeable;
import java.util.Objects;

public final class NullCloseable implements Closeable {
    // Instance we hand out.
    public static final NullCloseable INSTANCE = new NullCloseable();

    @Override
    public void close() {
        Objects.requireNonNull(SharedState.instance);
    }
}
