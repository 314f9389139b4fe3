/*
 * Read-only message view that adds nothing to MessageOrBuilder.
 */
package app.proto2;

import com.google.protobuf.MessageOrBuilder;

public interface MarkerOrBuilder extends MessageOrBuilder {
}
