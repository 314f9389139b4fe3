/*
 * Adds nothing to protobuf's MessageOrBuilder, so only its generic reflective accessors are
 * available.
 */
package app.identifiers;

import com.google.protobuf.MessageOrBuilder;

public interface ExponentialBackoffOrBuilder extends MessageOrBuilder {
}
