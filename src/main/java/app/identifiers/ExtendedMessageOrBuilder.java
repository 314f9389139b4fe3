/*
 * Declares an interface that adds no members to protobuf's MessageOrBuilder contract.
 */
package app.identifiers;

import com.google.protobuf.MessageOrBuilder;

public interface ExtendedMessageOrBuilder extends MessageOrBuilder {
}
