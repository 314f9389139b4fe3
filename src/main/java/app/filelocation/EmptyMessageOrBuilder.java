/*
 * Read-only view shared by EmptyMessage and its builder, adding no accessors.
 */
package app.filelocation;

import com.google.protobuf.MessageOrBuilder;

public interface EmptyMessageOrBuilder extends
        MessageOrBuilder {
}
