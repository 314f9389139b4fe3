/*
 * A marker interface extending MessageOrBuilder with no members of its own.
 */
package app.flags;

import com.google.protobuf.MessageOrBuilder;

public interface FilterRootOrBuilder extends MessageOrBuilder {
}
