package app.comparison;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.accesslog.v3.AccesslogProto;

/**
 * Descriptor holder for the messages of this package copied from envoy/config/accesslog/v3/accesslog.proto (StatusCodeFilter, OrFilter). ComparisonConfig holds one ComparisonFilter, as both StatusCodeFilter and DurationFilter do; StatusCodeFilter is a guess.
 * The descriptors are the ones grpc-xds ships; the accessor tables name the fields as the copies do.
 */
public final class ComparisonProto {
    public static final Descriptors.Descriptor descriptor =
            AccesslogProto.getDescriptor().findMessageTypeByName("StatusCodeFilter");
    public static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(descriptor, new String[]{"Comparison"});
    public static final Descriptors.Descriptor filterListDescriptor =
            AccesslogProto.getDescriptor().findMessageTypeByName("OrFilter");
    public static final GeneratedMessageV3.FieldAccessorTable filterListAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(filterListDescriptor, new String[]{"Filters"});

    private ComparisonProto() {
    }
}
