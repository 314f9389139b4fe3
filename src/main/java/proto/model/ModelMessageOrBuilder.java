/*
 * Marker interface that extends protobuf's MessageOrBuilder and adds no members.
 */
package proto.model;

import com.google.protobuf.MessageOrBuilder;

public interface ModelMessageOrBuilder extends MessageOrBuilder {
}
