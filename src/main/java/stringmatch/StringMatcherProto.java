package stringmatch;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import io.grpc.xds.shaded.io.envoyproxy.envoy.type.matcher.v3.StringProto;

/**
 * Descriptor holder for the messages of this package copied from envoy/type/matcher/v3/string.proto (StringMatcher).
 * The descriptors are the ones grpc-xds ships; the accessor tables name the fields as the copies do.
 */
public final class StringMatcherProto {
    public static final Descriptors.Descriptor descriptor =
            StringProto.getDescriptor().findMessageTypeByName("StringMatcher");
    public static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(descriptor, new String[]{"Exact", "Prefix", "Suffix", "SafeRegex", "Contains", "IgnoreCase", "MatchPattern"});

    private StringMatcherProto() {
    }
}
