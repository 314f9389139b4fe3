/*
 * Resolves descriptors from grpc-xds's DiscoveryProto by message name, once at class
 * initialization, walking into nested types for the inner messages. Each descriptor is paired with
 * an accessor table of field names. findMessageTypeByName and findNestedTypeByName return null for
 * an unknown name, so a renamed message makes the chained lookups throw while the class loads.
 */
package app.filter;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import io.grpc.xds.shaded.io.envoyproxy.envoy.service.discovery.v3.DiscoveryProto;

/**
 * Descriptor holder for the messages of this package copied from envoy/service/discovery/v3/discovery.proto (DynamicParameterConstraints and its nested messages, ResourceName, ResourceLocator).
 * The descriptors are the ones grpc-xds ships; the accessor tables name the fields as the copies do.
 */
public final class ExpressionProto {
    public static final Descriptors.Descriptor expressionDescriptor =
            DiscoveryProto.getDescriptor().findMessageTypeByName("DynamicParameterConstraints");
    /**
     * The names follow protobuf's accessor-table layout: the descriptor's fields in declaration
     * order, then its oneof names. They are resolved to getters only when
     * ensureFieldAccessorsInitialized first runs, so a wrong name fails there, not here.
     */
    public static final GeneratedMessageV3.FieldAccessorTable expressionFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(expressionDescriptor, new String[]{"Constraint", "OrConstraints", "AndConstraints", "NotConstraints", "Type"});
    public static final Descriptors.Descriptor constraintDescriptor =
            DiscoveryProto.getDescriptor().findMessageTypeByName("DynamicParameterConstraints").findNestedTypeByName("SingleConstraint");
    public static final GeneratedMessageV3.FieldAccessorTable constraintFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(constraintDescriptor, new String[]{"Key", "Value", "Exists", "ConstraintType"});
    public static final Descriptors.Descriptor existsDescriptor =
            DiscoveryProto.getDescriptor().findMessageTypeByName("DynamicParameterConstraints").findNestedTypeByName("SingleConstraint").findNestedTypeByName("Exists");
    /**
     * An empty name array: this message has no fields or oneofs to bind.
     */
    public static final GeneratedMessageV3.FieldAccessorTable existsFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(existsDescriptor, new String[]{});
    public static final Descriptors.Descriptor expressionListDescriptor =
            DiscoveryProto.getDescriptor().findMessageTypeByName("DynamicParameterConstraints").findNestedTypeByName("ConstraintList");
    public static final GeneratedMessageV3.FieldAccessorTable expressionListFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(expressionListDescriptor, new String[]{"Constraints"});
    public static final Descriptors.Descriptor dynamicParameterDescriptor =
            DiscoveryProto.getDescriptor().findMessageTypeByName("ResourceName");
    public static final GeneratedMessageV3.FieldAccessorTable dynamicParameterFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(dynamicParameterDescriptor, new String[]{"Name", "DynamicParameterConstraints"});
    public static final Descriptors.Descriptor dynamicParamsDescriptor =
            DiscoveryProto.getDescriptor().findMessageTypeByName("ResourceLocator");
    public static final GeneratedMessageV3.FieldAccessorTable dynamicParamsAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(dynamicParamsDescriptor, new String[]{"Name", "DynamicParameters"});
    /**
     * Chosen by position, not by name. Protobuf models a map field as a nested entry message with
     * key and value fields, and this takes ResourceLocator's first nested type as the
     * DynamicParameters entry.
     */
    public static final Descriptors.Descriptor dynamicParametersEntryDescriptor = dynamicParamsDescriptor.getNestedTypes().get(0);

    private ExpressionProto() {
    }
}
