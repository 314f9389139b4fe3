package app.identifiers;

import com.google.protobuf.MessageOrBuilder;

/**
 * Protobuf interface {@code PathMessage}
 */
public interface PathMessageOrBuilder extends
        MessageOrBuilder {
}
