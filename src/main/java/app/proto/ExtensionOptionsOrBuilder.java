/*
 * Interface extending MessageOrBuilder, implemented by both ExtensionOptions and its builder.
 */
package app.proto;

import com.google.protobuf.MessageOrBuilder;

public interface ExtensionOptionsOrBuilder
    extends
    MessageOrBuilder {
}
