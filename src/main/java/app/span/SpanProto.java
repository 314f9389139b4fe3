package app.span;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import io.grpc.xds.shaded.io.envoyproxy.envoy.type.v3.RangeProto;

/**
 * Descriptor holder for the messages of this package copied from envoy/type/v3/range.proto (DoubleRange).
 * The descriptors are the ones grpc-xds ships; the accessor tables name the fields as the copies do.
 */
public final class SpanProto {
    public static final Descriptors.Descriptor spanDescriptor =
            RangeProto.getDescriptor().findMessageTypeByName("DoubleRange");
    public static final GeneratedMessageV3.FieldAccessorTable spanFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(spanDescriptor, new String[]{"Start", "End"});

    private SpanProto() {
    }
}
