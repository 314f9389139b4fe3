package app.comparison;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.accesslog.v3.AccesslogProto;

/**
 * Descriptor holder for the messages of this package copied from envoy/config/accesslog/v3/accesslog.proto (NotHealthCheckFilter, ResponseFlagFilter, HeaderFilter). EmptyMessage2 declares no fields; NotHealthCheckFilter (rather than TraceableFilter) is a guess.
 * The descriptors are the ones grpc-xds ships; the accessor tables name the fields as the copies do.
 */
public final class ProtoDescriptors {
    public static final Descriptors.Descriptor emptyMessage2Descriptor =
            AccesslogProto.getDescriptor().findMessageTypeByName("NotHealthCheckFilter");
    public static final GeneratedMessageV3.FieldAccessorTable emptyMessage2FieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(emptyMessage2Descriptor, new String[]{});
    public static final Descriptors.Descriptor flagListDescriptor =
            AccesslogProto.getDescriptor().findMessageTypeByName("ResponseFlagFilter");
    public static final GeneratedMessageV3.FieldAccessorTable flagListFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(flagListDescriptor, new String[]{"Flags"});
    public static final Descriptors.Descriptor headerMessageDescriptor =
            AccesslogProto.getDescriptor().findMessageTypeByName("HeaderFilter");
    public static final GeneratedMessageV3.FieldAccessorTable headerMessageFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(headerMessageDescriptor, new String[]{"Header"});

    private ProtoDescriptors() {
    }
}
