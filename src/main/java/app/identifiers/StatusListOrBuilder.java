/*
 * Declares no accessors of its own; everything comes from protobuf's MessageOrBuilder.
 */
package app.identifiers;

import com.google.protobuf.MessageOrBuilder;

public interface StatusListOrBuilder extends MessageOrBuilder {
}
