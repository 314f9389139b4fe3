/*
 * Read-side view of HeaderMessage and its Builder; it adds nothing to MessageOrBuilder.
 */
package app.comparison;

import com.google.protobuf.MessageOrBuilder;

public interface HeaderMessageOrBuilder extends MessageOrBuilder {
}
