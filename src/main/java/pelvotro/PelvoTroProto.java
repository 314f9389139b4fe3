package pelvotro;

public final class PelvoTroProto {
  public static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  public static final com.google.protobuf.Descriptors.Descriptor
    pelvoTroDescriptor;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
    fieldAccessorTable;

  static {
    String[] descriptorData = {
      "\n"
          + "Menvoy/extensions/load_balancing_policies/least_request/v3/least_request.proto\u00129envoy"
          + ".extensions.load_balancing_policies.least_request.v3\u001a\u001fenvoy/config/"
          + "core/v3/base.proto\u001a?envoy/extensions/l"
          + "oad_balancing_policies/common/v3/common.proto\u001a\u001egoogle/protobuf/wrap"
          + "pers.proto\u001a\u001dudpa/annotations/status.proto\u001a\u0017validate/validate.proto\""
          + "\u00cf\u0002\n"
          + "\fLeastRequest\u0012;\n"
          + "\fchoice_count\u0018\u0001 \u0001(\u000b2\u001c.google.protobuf.U"
          + "Int32ValueB\u0007\u00faB\u0004*\u0002(\u0002\u0012@\n"
          + "\u0013active_request_bias\u0018\u0002 \u0001(\u000b2#.en"
          + "voy.config.core.v3.RuntimeDouble\u0012^\n"
          + "\u0011slow_start_config\u0018\u0003 \u0001(\u000b2C.envoy.extensions.load_balancing_policies.co"
          + "mmon.v3.SlowStartConfig\u0012`\n"
          + "\u0012locality_lb_config\u0018\u0004 \u0001(\u000b2D.envoy.extensions.load_b"
          + "alancing_policies.common.v3.LocalityLbConfigB\u00d8\u0001\n"
          + "Gio.envoyproxy.envoy.extensions.load_balancing_policies.least_request.v3B\u0011LeastRequestPro"
          + "toP\u0001Zpgithub.com/envoyproxy/go-control-plane/envoy/extensions/load_balancing_policies/least"
          + "_request/v3;least_requestv3\u00ba\u0080\u00c8\u00d1\u0006\u0002\u0010\u0002b\u0006proto3"
    };

    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          app.identifiers.IdentifierProto.descriptor,
          zaltavia.LocalityZaltaViaProto.descriptor,
          com.google.protobuf.WrappersProto.getDescriptor(),
          io.grpc.xds.shaded.udpa.annotations.Status.getDescriptor(),
          io.grpc.xds.shaded.io.envoyproxy.pgv.validate.Validate.getDescriptor(),
        });
    pelvoTroDescriptor =
      descriptor.getMessageTypes().get(0);
    fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        pelvoTroDescriptor,
        new String[] { "ChoiceCount", "ActiveRequestBias", "SlowStartConfig", "LocalityZaltaVia", });
    com.google.protobuf.ExtensionRegistry registry =
        com.google.protobuf.ExtensionRegistry.newInstance();
    registry.add(io.grpc.xds.shaded.udpa.annotations.Status.fileStatus);
    registry.add(io.grpc.xds.shaded.io.envoyproxy.pgv.validate.Validate.rules);
    com.google.protobuf.Descriptors.FileDescriptor
        .internalUpdateFileDescriptor(descriptor, registry);
    // Touch the dependencies so their classes get initialized
    com.google.protobuf.Descriptors.Descriptor identifierMessage =
        app.identifiers.IdentifierProto.messageDescriptor;
    com.google.protobuf.Descriptors.Descriptor localityMessage =
        zaltavia.LocalityZaltaViaProto.messageDescriptor;
    com.google.protobuf.WrappersProto.getDescriptor();
    com.google.protobuf.GeneratedMessage.GeneratedExtension<
        com.google.protobuf.DescriptorProtos.FileOptions, io.grpc.xds.shaded.udpa.annotations.Status.StatusAnnotation> fileStatus =
        io.grpc.xds.shaded.udpa.annotations.Status.fileStatus;
    com.google.protobuf.GeneratedMessage.GeneratedExtension<
        com.google.protobuf.DescriptorProtos.OneofOptions, Boolean> oneofRequired =
        io.grpc.xds.shaded.io.envoyproxy.pgv.validate.Validate.required;
  }
}
