/*
 * Marks a message-or-builder type that declares no members beyond MessageOrBuilder.
 */
package zaltavia;

import com.google.protobuf.MessageOrBuilder;

public interface LocalityZaltaViaOrBuilder extends MessageOrBuilder {
}
