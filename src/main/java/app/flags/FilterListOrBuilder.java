/*
 * A read-side type extending MessageOrBuilder that declares no accessors of its own.
 */
package app.flags;

import com.google.protobuf.MessageOrBuilder;

public interface FilterListOrBuilder extends MessageOrBuilder {
}
