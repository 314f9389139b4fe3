/*
 * Read-side view shared by the message and its builder.
 */
package app.config.typed;

import com.google.protobuf.MessageOrBuilder;

public interface ScopedRdsConfigOrBuilder extends MessageOrBuilder {
}
