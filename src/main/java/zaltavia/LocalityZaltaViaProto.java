/*
 * Exposes descriptors and reflection accessor tables for LocalityLbConfig and two of its nested
 * messages, all looked up in grpc-xds's CommonProto file descriptor when the class initializes.
 * Each FieldAccessorTable pairs a descriptor with the camel-case names GeneratedMessageV3
 * reflection uses to find a message class's getters and setters. Its accessors are only built once
 * ensureFieldAccessorsInitialized is called with those classes.
 */
package zaltavia;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import io.grpc.xds.shaded.io.envoyproxy.envoy.extensions.load_balancing_policies.common.v3.CommonProto;

/**
 * Descriptor holder for the messages of this package copied from envoy/extensions/load_balancing_policies/common/v3/common.proto (LocalityLbConfig and its nested messages).
 * The descriptors are the ones grpc-xds ships; the accessor tables name the fields as the copies do.
 */
public final class LocalityZaltaViaProto {
    public static final Descriptors.FileDescriptor descriptor = CommonProto.getDescriptor();
    public static final Descriptors.Descriptor localityZaltaViaDescriptor =
            CommonProto.getDescriptor().findMessageTypeByName("LocalityLbConfig");
    /**
     * Names are matched to the descriptor by index, fields first in declaration order and then
     * oneofs, so this array's order must follow the descriptor's.
     */
    public static final GeneratedMessageV3.FieldAccessorTable localityZaltaViaFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(localityZaltaViaDescriptor, new String[]{"ZoneAwareZaltaVia", "LocalityWeightedZaltaVia", "LocalityConfigSpecifier"});
    public static final Descriptors.Descriptor zoneAwareZaltaViaDescriptor =
            CommonProto.getDescriptor().findMessageTypeByName("LocalityLbConfig").findNestedTypeByName("ZoneAwareLbConfig");
    public static final GeneratedMessageV3.FieldAccessorTable zoneAwareZaltaViaFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(zoneAwareZaltaViaDescriptor, new String[]{"RoutingEnabled", "MinClusterSize", "FailTrafficOnPanic"});
    public static final Descriptors.Descriptor localityWeightedZaltaViaDescriptor =
            CommonProto.getDescriptor().findMessageTypeByName("LocalityLbConfig").findNestedTypeByName("LocalityWeightedLbConfig");
    /**
     * The name array is empty, so no field accessors are set up for this message.
     */
    public static final GeneratedMessageV3.FieldAccessorTable localityWeightedZaltaViaFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(localityWeightedZaltaViaDescriptor, new String[]{});
    /**
     * The same Descriptor object as localityZaltaViaDescriptor, under a second name.
     */
    public static final Descriptors.Descriptor messageDescriptor = localityZaltaViaDescriptor;

    private LocalityZaltaViaProto() {
    }
}
