/*
 * Read-side type shared by Span and SpanBuilder, declaring nothing of its own.
 */
package app.span;

import com.google.protobuf.MessageOrBuilder;

public interface SpanOrBuilder extends
        MessageOrBuilder {

}
