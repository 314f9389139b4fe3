/*
 * Interface extending MessageOrBuilder that declares no methods of its own.
 */
package app.proto;

import com.google.protobuf.MessageOrBuilder;

public interface ExtensionDescOrBuilder
    extends
    MessageOrBuilder {
}
