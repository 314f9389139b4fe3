/*
 * Marker interface over the protobuf MessageOrBuilder read-only view, adding no members.
 */
package app.config.typed;

import com.google.protobuf.MessageOrBuilder;

public interface ConfigOrBuilder extends MessageOrBuilder {}
