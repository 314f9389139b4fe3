package app.config.typed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import io.grpc.xds.shaded.io.envoyproxy.envoy.extensions.filters.network.http_connection_manager.v3.HttpConnectionManagerProto;

/**
 * Descriptor holder for the messages of this package copied from envoy/extensions/filters/network/http_connection_manager/v3/http_connection_manager.proto (RequestIDExtension).
 * The descriptors are the ones grpc-xds ships; the accessor tables name the fields as the copies do.
 */
public final class ConfigProto {
    public static final Descriptors.Descriptor typedConfigDescriptor =
            HttpConnectionManagerProto.getDescriptor().findMessageTypeByName("RequestIDExtension");
    public static final GeneratedMessageV3.FieldAccessorTable typedConfigFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(typedConfigDescriptor, new String[]{"TypedConfig"});

    private ConfigProto() {
    }
}
