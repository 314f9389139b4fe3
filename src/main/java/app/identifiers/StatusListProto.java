package app.identifiers;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.HealthCheckProto;

/**
 * Descriptor holder for the messages of this package copied from envoy/config/core/v3/health_check.proto (HealthStatusSet).
 * The descriptors are the ones grpc-xds ships; the accessor tables name the fields as the copies do.
 */
public final class StatusListProto {
    public static final Descriptors.Descriptor descriptor =
            HealthCheckProto.getDescriptor().findMessageTypeByName("HealthStatusSet");
    public static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(descriptor, new String[]{"Statuses"});

    private StatusListProto() {
    }
}
