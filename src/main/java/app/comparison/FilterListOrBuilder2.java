/*
 * Read-only view shared by FilterList2 and its Builder.
 */
package app.comparison;

import com.google.protobuf.MessageOrBuilder;

public interface FilterListOrBuilder2 extends MessageOrBuilder {
}
