/*
 * Declares no members of its own; FileLocation and its Builder implement it, getting
 * MessageOrBuilder's accessors.
 */
package app.filelocation;

import com.google.protobuf.MessageOrBuilder;

public interface FileLocationFieldsOrBuilder extends MessageOrBuilder {
}
