/*
 * Shared read-only type for Comparison2 and its Builder; adds no methods.
 */
package app.flags;

import com.google.protobuf.MessageOrBuilder;

public interface ComparisonOrBuilder2 extends
    MessageOrBuilder {
}
