package proto.options;

import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;

// Option extensions declared by envoy/annotations/deprecation.proto.
public final class DeprecationAnnotations {
    public static final GeneratedMessage.GeneratedExtension<DescriptorProtos.FieldOptions, Boolean> fieldFlag = GeneratedMessage.newFileScopedGeneratedExtension(Boolean.class,
            null);
    public static final GeneratedMessage.GeneratedExtension<DescriptorProtos.FieldOptions, String> fieldText = GeneratedMessage.newFileScopedGeneratedExtension(String.class,
            null);
    public static final GeneratedMessage.GeneratedExtension<DescriptorProtos.EnumValueOptions, Boolean> enumFlag = GeneratedMessage.newFileScopedGeneratedExtension(Boolean.class,
            null);
    public static final GeneratedMessage.GeneratedExtension<DescriptorProtos.EnumValueOptions, String> enumText = GeneratedMessage.newFileScopedGeneratedExtension(String.class,
            null);
    public static Descriptors.FileDescriptor descriptor;

    static {
        Descriptors.FileDescriptor buildFrom = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n#envoy/annotations/deprecation.proto\u0012\u0011envoy.annotations\u001a google/protobuf/descriptor.proto:?\n\u0015disallowed_by_default\u0012\u001d.google.protobuf.FieldOptions\u0018\u00e7\u00ad\u00aeZ \u0001(\b:E\n\u001bdeprecated_at_minor_version\u0012\u001d.google.protobuf.FieldOptions\u0018\u00f2\u00e8\u0080K \u0001(\t:H\n\u001adisallowed_by_default_enum\u0012!.google.protobuf.EnumValueOptions\u0018\u00f5\u00ce\u00b6! \u0001(\b:N\n deprecated_at_minor_version_enum\u0012!.google.protobuf.EnumValueOptions\u0018\u00c1\u00be\u00b3V \u0001(\tB:Z8github.com/envoyproxy/go-control-plane/envoy/annotationsb\u0006proto3"}, new Descriptors.FileDescriptor[]{DescriptorProtos.getDescriptor()});
        descriptor = buildFrom;
        fieldFlag.internalInit(buildFrom.getExtensions().get(0));
        fieldText.internalInit(descriptor.getExtensions().get(1));
        enumFlag.internalInit(descriptor.getExtensions().get(2));
        enumText.internalInit(descriptor.getExtensions().get(3));
        DescriptorProtos.getDescriptor();
    }
}
