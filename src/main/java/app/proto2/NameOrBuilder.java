/*
 * Common supertype of NameMessage and its Builder, adding nothing to MessageOrBuilder.
 */
package app.proto2;

import com.google.protobuf.MessageOrBuilder;

public interface NameOrBuilder extends MessageOrBuilder {
}
