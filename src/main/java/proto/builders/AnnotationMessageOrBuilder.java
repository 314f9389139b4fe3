/*
 * Marker interface for a protobuf message or builder, adding nothing.
 */
package proto.builders;

import com.google.protobuf.MessageOrBuilder;

public interface AnnotationMessageOrBuilder extends MessageOrBuilder {
}
