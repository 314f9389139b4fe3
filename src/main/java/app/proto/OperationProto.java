package app.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.route.v3.RouteComponentsProto;

/**
 * Descriptor holder for the messages of this package copied from envoy/config/route/v3/route_components.proto (Decorator, ClusterSpecifierPlugin).
 * The descriptors are the ones grpc-xds ships; the accessor tables name the fields as the copies do.
 */
public final class OperationProto {
    public static final Descriptors.Descriptor descriptor =
            RouteComponentsProto.getDescriptor().findMessageTypeByName("Decorator");
    public static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(descriptor, new String[]{"Operation", "Propagate"});
    public static final Descriptors.Descriptor EXTENSION_OPTIONS_DESCRIPTOR =
            RouteComponentsProto.getDescriptor().findMessageTypeByName("ClusterSpecifierPlugin");
    public static final GeneratedMessageV3.FieldAccessorTable EXTENSION_OPTIONS_ACCESSOR_TABLE =
            new GeneratedMessageV3.FieldAccessorTable(EXTENSION_OPTIONS_DESCRIPTOR, new String[]{"Extension", "IsOptional"});

    private OperationProto() {
    }
}
