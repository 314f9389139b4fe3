/*
 * Read-side type shared by FlagList and its Builder; it declares no members.
 */
package app.comparison;

import com.google.protobuf.MessageOrBuilder;

public interface FlagListOrBuilder extends MessageOrBuilder {
}
