/*
 * Read interface shared by the message and its builder; declares nothing itself.
 */
package app.filter;

import com.google.protobuf.MessageOrBuilder;

public interface DynamicParameterOrBuilder
    extends
    MessageOrBuilder {
}
