/*
 * Declares no members beyond the MessageOrBuilder accessors it inherits.
 */
package app.filelocation;

import com.google.protobuf.MessageOrBuilder;

public interface FileLocationOrBuilder extends MessageOrBuilder {
}
