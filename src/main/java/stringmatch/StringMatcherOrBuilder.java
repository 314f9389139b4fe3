/*
 * Read-only view shared by StringMatcher and its builder, with no own members.
 */
package stringmatch;

import com.google.protobuf.MessageOrBuilder;

public interface StringMatcherOrBuilder extends MessageOrBuilder {

}
