/*
 * Extends MessageOrBuilder with no further methods; access is reflective only.
 */
package app.proto.outlier;

import com.google.protobuf.MessageOrBuilder;

public interface OutlierDetectionOrBuilder extends MessageOrBuilder {
}
