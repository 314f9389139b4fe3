/*
 * Marker interface for read access to a protobuf message or builder.
 */
package app.filelocation;

import com.google.protobuf.MessageOrBuilder;

public interface AltEmptyMessageOrBuilder extends
        MessageOrBuilder {
}
