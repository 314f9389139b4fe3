package app.flags;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.accesslog.v3.AccesslogProto;

/**
 * Descriptor holder for the messages of this package copied from envoy/config/accesslog/v3/accesslog.proto (DurationFilter, AndFilter). Comparison2 holds one ComparisonFilter, as both StatusCodeFilter and DurationFilter do; DurationFilter is a guess.
 * The descriptors are the ones grpc-xds ships; the accessor tables name the fields as the copies do.
 */
public final class ComparisonProto {
    public static final Descriptors.Descriptor comparison2Descriptor =
            AccesslogProto.getDescriptor().findMessageTypeByName("DurationFilter");
    public static final GeneratedMessageV3.FieldAccessorTable comparison2FieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(comparison2Descriptor, new String[]{"Comparison"});
    public static final Descriptors.Descriptor filterListDescriptor =
            AccesslogProto.getDescriptor().findMessageTypeByName("AndFilter");
    public static final GeneratedMessageV3.FieldAccessorTable filterListFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(filterListDescriptor, new String[]{"Filters"});

    private ComparisonProto() {
    }
}
