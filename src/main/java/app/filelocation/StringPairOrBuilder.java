/*
 * Marker interface adding no methods to protobuf's MessageOrBuilder accessors.
 */
package app.filelocation;

import com.google.protobuf.MessageOrBuilder;

public interface StringPairOrBuilder extends MessageOrBuilder {
}
