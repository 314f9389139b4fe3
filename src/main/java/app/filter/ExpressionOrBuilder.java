/*
 * Marker interface adding no methods to protobuf's MessageOrBuilder accessors.
 */
package app.filter;

import com.google.protobuf.MessageOrBuilder;

public interface ExpressionOrBuilder extends MessageOrBuilder {
}
