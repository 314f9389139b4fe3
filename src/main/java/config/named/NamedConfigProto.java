package config.named;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.BaseProto;

/**
 * Descriptor holder for the messages of this package copied from envoy/api/v2/core/base.proto. NamedConfig is a v2 {name, oneof config_type {Struct config = 2, Any typed_config = 3}} message; eight v2 messages have that shape and TransportSocket is a guess (grpc-xds up to 1.62.x ships them).
 * The descriptors are the ones grpc-xds ships; the accessor tables name the fields as the copies do.
 */
public final class NamedConfigProto {
    public static final Descriptors.Descriptor descriptor =
            BaseProto.getDescriptor().findMessageTypeByName("TransportSocket");
    public static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(descriptor, new String[]{"Name", "Config", "TypedConfig", "ConfigType"});

    private NamedConfigProto() {
    }
}
