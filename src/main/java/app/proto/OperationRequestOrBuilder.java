/*
 * Marker type shared by OperationRequest and its builder, adding no methods.
 */
package app.proto;

import com.google.protobuf.MessageOrBuilder;

public interface OperationRequestOrBuilder extends MessageOrBuilder {}
