/*
 * Marker interface extending protobuf MessageOrBuilder; declares no members of its own.
 */
package app.identifiers;

import com.google.protobuf.MessageOrBuilder;

public interface EmptyMessageOrBuilder extends
        MessageOrBuilder {
}
