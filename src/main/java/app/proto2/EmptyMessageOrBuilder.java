/*
 * Read-only view shared by EmptyMessage and its Builder, adding nothing.
 */
package app.proto2;

import com.google.protobuf.MessageOrBuilder;

public interface EmptyMessageOrBuilder extends MessageOrBuilder {
}
