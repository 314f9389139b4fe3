package app.identifiers;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.AddressProto;

/**
 * Descriptor holder for the messages of this package copied from envoy/config/core/v3/address.proto (BindConfig).
 * The descriptors are the ones grpc-xds ships; the accessor tables name the fields as the copies do.
 */
public final class Filter {
    public static final Descriptors.Descriptor internal_static_u8_UpstreamBindConfig_descriptor =
            AddressProto.getDescriptor().findMessageTypeByName("BindConfig");
    public static final GeneratedMessageV3.FieldAccessorTable internal_static_u8_UpstreamBindConfig_fieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(internal_static_u8_UpstreamBindConfig_descriptor, new String[]{"SourceAddress", "Freebind", "SocketOptions", "ExtraSourceAddresses", "AdditionalSourceAddresses"});

    private Filter() {
    }
}
