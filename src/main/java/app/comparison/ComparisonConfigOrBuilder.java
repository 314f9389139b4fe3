/*
 * Marker interface that adds nothing to protobuf's MessageOrBuilder accessors.
 */
package app.comparison;

import com.google.protobuf.MessageOrBuilder;

public interface ComparisonConfigOrBuilder extends MessageOrBuilder {
}
