/*
 * Read-side view shared by EmptyMessage2 and its Builder; it declares nothing beyond
 * MessageOrBuilder.
 */
package app.comparison;

import com.google.protobuf.MessageOrBuilder;

public interface EmptyMessageOrBuilder2 extends MessageOrBuilder {
}
