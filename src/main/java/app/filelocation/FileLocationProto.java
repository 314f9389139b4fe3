package app.filelocation;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.AddressProto;

/**
 * Descriptor holder for the messages of this package copied from envoy/config/core/v3/address.proto (Pipe).
 * The descriptors are the ones grpc-xds ships; the accessor tables name the fields as the copies do.
 */
public final class FileLocationProto {
    public static final Descriptors.Descriptor descriptor =
            AddressProto.getDescriptor().findMessageTypeByName("Pipe");
    public static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(descriptor, new String[]{"Path", "Mode"});

    private FileLocationProto() {
    }
}
