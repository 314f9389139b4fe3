/*
 * Marker interface for closeable resources, adding no methods.
 */
package resources;

import java.io.Closeable;

public interface ResourceHandle extends Closeable {
}
