package app.flags;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.accesslog.v3.AccesslogProto;

/**
 * Descriptor holder for the messages of this package copied from envoy/config/accesslog/v3/accesslog.proto (ResponseFlagFilter).
 * The descriptors are the ones grpc-xds ships; the accessor tables name the fields as the copies do.
 */
public final class ProtoDescriptors {
    public static final Descriptors.Descriptor descriptor =
            AccesslogProto.getDescriptor().findMessageTypeByName("ResponseFlagFilter");
    public static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(descriptor, new String[]{"Flags"});

    private ProtoDescriptors() {
    }
}
