package app.proto.outlier;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

/**
 * Descriptor holder for the messages of this package copied from envoy/api/v2/cluster/outlier_detection.proto (the v2 OutlierDetection, 20 fields; grpc-xds up to 1.62.x ships it).
 * The descriptors are the ones grpc-xds ships; the accessor tables name the fields as the copies do.
 */
public final class OutlierDetectionProto {
    public static final Descriptors.Descriptor descriptor =
            io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.cluster.OutlierDetectionProto.getDescriptor().findMessageTypeByName("OutlierDetection");
    public static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(descriptor, new String[]{"Consecutive5Xx", "Interval", "BaseEjectionTime", "MaxEjectionPercent", "EnforcingConsecutive5Xx", "EnforcingSuccessRate", "SuccessRateMinimumHosts", "SuccessRateRequestVolume", "SuccessRateStdevFactor", "ConsecutiveGatewayFailure", "EnforcingConsecutiveGatewayFailure", "SplitExternalLocalOriginErrors", "ConsecutiveLocalOriginFailure", "EnforcingConsecutiveLocalOriginFailure", "EnforcingLocalOriginSuccessRate", "FailurePercentageThreshold", "EnforcingFailurePercentage", "EnforcingFailurePercentageLocalOrigin", "FailurePercentageMinimumHosts", "FailurePercentageRequestVolume"});

    private OutlierDetectionProto() {
    }
}
