package app.filelocation;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.BaseProto;

/**
 * Descriptor holder for the messages of this package copied from envoy/config/core/v3/base.proto. StringPair is a {key = 1, value = 2} string message; QueryParameter, a core message of that shape, is a guess.
 * The descriptors are the ones grpc-xds ships; the accessor tables name the fields as the copies do.
 */
public final class StringPairProto {
    public static final Descriptors.Descriptor stringPairDescriptor =
            BaseProto.getDescriptor().findMessageTypeByName("QueryParameter");
    public static final GeneratedMessageV3.FieldAccessorTable stringPairFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(stringPairDescriptor, new String[]{"Key", "Value"});

    private StringPairProto() {
    }
}
