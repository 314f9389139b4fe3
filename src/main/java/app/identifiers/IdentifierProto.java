package app.identifiers;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.BaseProto;

/**
 * Descriptor holder for the messages of this package copied from envoy/config/core/v3/base.proto (WatchedDirectory, ControlPlane).
 * The descriptors are the ones grpc-xds ships; the accessor tables name the fields as the copies do.
 */
public final class IdentifierProto {
    public static final Descriptors.FileDescriptor descriptor = BaseProto.getDescriptor();
    public static final Descriptors.Descriptor pathMessageDescriptor =
            BaseProto.getDescriptor().findMessageTypeByName("WatchedDirectory");
    public static final GeneratedMessageV3.FieldAccessorTable pathMessageFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(pathMessageDescriptor, new String[]{"Path"});
    public static final Descriptors.Descriptor stringProtoDescriptor =
            BaseProto.getDescriptor().findMessageTypeByName("ControlPlane");
    public static final GeneratedMessageV3.FieldAccessorTable stringProtoFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(stringProtoDescriptor, new String[]{"Identifier"});
    public static final Descriptors.Descriptor messageDescriptor = pathMessageDescriptor;

    private IdentifierProto() {
    }
}
