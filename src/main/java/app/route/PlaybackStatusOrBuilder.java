/*
 * Marker interface that only inherits the protobuf MessageOrBuilder accessors and declares no
 * members of its own.
 */
package app.route;

import com.google.protobuf.MessageOrBuilder;

public interface PlaybackStatusOrBuilder extends MessageOrBuilder {
}
