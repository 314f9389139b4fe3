/*
 * Read-only accessor interface implemented by both TypedConfig and its builder.
 */
package app.config.typed;

import com.google.protobuf.MessageOrBuilder;

public interface TypedConfigOrBuilder extends MessageOrBuilder {}
