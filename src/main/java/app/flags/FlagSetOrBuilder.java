/*
 * Common type for FlagSet and its builder, adding no methods of its own.
 */
package app.flags;

import com.google.protobuf.MessageOrBuilder;

public interface FlagSetOrBuilder extends MessageOrBuilder {
}
