/*
 * Declares an interface that extends protobuf's MessageOrBuilder and adds no members of its own.
 */
package app.identifiers;

import com.google.protobuf.MessageOrBuilder;

public interface ProtoMessageOrBuilder extends MessageOrBuilder {}
