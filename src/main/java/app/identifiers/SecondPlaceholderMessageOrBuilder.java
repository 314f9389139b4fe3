/*
 * Declares a memberless interface that only extends protobuf's MessageOrBuilder contract.
 */
package app.identifiers;

import com.google.protobuf.MessageOrBuilder;

public interface SecondPlaceholderMessageOrBuilder extends
        MessageOrBuilder {
}
