/*
 * An empty extension of MessageOrBuilder; callers get only its reflective field access.
 */
package app.identifiers;

import com.google.protobuf.MessageOrBuilder;

public interface UpstreamBindConfigOrBuilder extends MessageOrBuilder {
}
