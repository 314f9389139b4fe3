package app.filelocation;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.ConfigSourceProto;

/**
 * Descriptor holder for the messages of this package copied from envoy/config/core/v3/config_source.proto. EmptyMessage declares no fields and nothing pins which envoy message it copies; AggregatedConfigSource is a guess.
 * The descriptors are the ones grpc-xds ships; the accessor tables name the fields as the copies do.
 */
public final class EmptyMessageProto {
    public static final Descriptors.Descriptor emptyMessageDescriptor =
            ConfigSourceProto.getDescriptor().findMessageTypeByName("AggregatedConfigSource");
    public static final GeneratedMessageV3.FieldAccessorTable emptyMessageFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(emptyMessageDescriptor, new String[]{});

    private EmptyMessageProto() {
    }
}
