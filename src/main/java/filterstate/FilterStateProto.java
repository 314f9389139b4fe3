/*
 * Builds, at class initialization, the protobuf descriptor for FilterStateMatcher from a
 * serialized file descriptor and the descriptors of the files it imports. The static block builds
 * the file descriptor first, then takes its first message type as DESCRIPTOR and creates
 * FIELD_ACCESSOR_TABLE from it. FilterStateMatcher and its Builder use that table for reflection.
 * Extensions registered afterwards are applied to the built descriptor so their options can be
 * read.
 */
package filterstate;

import io.grpc.xds.shaded.io.envoyproxy.pgv.validate.Validate;
import io.grpc.xds.shaded.io.envoyproxy.envoy.type.matcher.v3.StringProto;
import io.grpc.xds.shaded.udpa.annotations.Status;
import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessageV3;

public final class FilterStateProto {
  public static  Descriptors.FileDescriptor
      FILE_DESCRIPTOR;
  public static final Descriptors.Descriptor
    DESCRIPTOR;
  public static final GeneratedMessageV3.FieldAccessorTable
    FIELD_ACCESSOR_TABLE;
  static {
    // Passed unchanged to the protobuf runtime together with the three dependency descriptors
    // below.
    String[] descriptorData = {
      "\n(envoy/type/matcher/v3/filter_state.prot" +
      "o\022\025envoy.type.matcher.v3\032\"envoy/type/mat" +
      "cher/v3/string.proto\032\035udpa/annotations/s" +
      "tatus.proto\032\027validate/validate.proto\"x\n\022" +
      "FilterStateMatcher\022\024\n\003key\030\001 \001(\tB\007\372B\004r\002\020\001" +
      "\022<\n\014string_match\030\002 \001(\0132$.envoy.type.matc" +
      "her.v3.StringMatcherH\000B\016\n\007matcher\022\003\370B\001B\211" +
      "\001\n#io.envoyproxy.envoy.type.matcher.v3B\020" +
      "FilterStateProtoP\001ZFgithub.com/envoyprox" +
      "y/go-control-plane/envoy/type/matcher/v3" +
      ";matcherv3\272\200\310\321\006\002\020\002b\006proto3"
    };
    FILE_DESCRIPTOR = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          StringProto.getDescriptor(),
          Status.getDescriptor(),
          Validate.getDescriptor(),
        });
    // FilterStateMatcher.getDescriptor returns this first message type.
    DESCRIPTOR                    =
      FILE_DESCRIPTOR.getMessageTypes()
        .get(0);
    // The runtime looks these names up reflectively as accessor methods such as getKey and
    // getStringMatch, and as the one-of case accessor, in field order followed by the one-of.
    FIELD_ACCESSOR_TABLE          = new
      GeneratedMessageV3.   FieldAccessorTable(
        DESCRIPTOR,
        new String[] {"Key", "StringMatch", "Matcher",         });
    // Registering these extensions and then updating the file descriptor reparses its options, so
    // the status and validation options are read as typed extensions instead of unknown fields.
    ExtensionRegistry registry              =
        ExtensionRegistry.newInstance();
    registry.add(Status.fileStatus);
    registry.add(Validate.required);
    registry.add(Validate.rules);
    Descriptors.FileDescriptor
        .internalUpdateFileDescriptor(FILE_DESCRIPTOR,
        registry);
    // Reading these fields makes sure the dependency classes are initialized.
    Descriptors.Descriptor stringMatcherDescriptor = StringProto.getDescriptor().findMessageTypeByName("StringMatcher");
    GeneratedMessage.GeneratedExtension<DescriptorProtos.FileOptions, Status.StatusAnnotation> fileStatus =
        Status.fileStatus;
    GeneratedMessage.GeneratedExtension<DescriptorProtos.OneofOptions, Boolean> oneofRequired =
        Validate.required;
  }


  // @@protoc_insertion_point(outer_class_scope)
}
