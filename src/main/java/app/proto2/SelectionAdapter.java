package app.proto2;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.route.v3.RouteComponentsProto;

/**
 * Descriptor holder for the messages of this package copied from envoy/config/route/v3/route_components.proto. NameMessage (one string, name = 1) and EmptyMessage (no fields) are not pinned to an envoy message; RouteAction.HashPolicy.QueryParameter and NonForwardingAction are guesses of that shape.
 * The descriptors are the ones grpc-xds ships; the accessor tables name the fields as the copies do.
 */
public final class SelectionAdapter {
    public static final Descriptors.Descriptor nameDescriptor =
            RouteComponentsProto.getDescriptor().findMessageTypeByName("RouteAction").findNestedTypeByName("HashPolicy").findNestedTypeByName("QueryParameter");
    public static final GeneratedMessageV3.FieldAccessorTable nameFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(nameDescriptor, new String[]{"Name"});
    public static final Descriptors.Descriptor emptyMessageDescriptor =
            RouteComponentsProto.getDescriptor().findMessageTypeByName("NonForwardingAction");
    public static final GeneratedMessageV3.FieldAccessorTable emptyMessageFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(emptyMessageDescriptor, new String[]{});

    private SelectionAdapter() {
    }
}
