/*
 * Read-only view of a named config, implemented by both NamedConfig and its Builder.
 */
package config.named;

import com.google.protobuf.MessageOrBuilder;

public interface NamedConfigOrBuilder extends MessageOrBuilder {
}
