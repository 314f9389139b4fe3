/*
 * Read-side interface shared by FilterStateMatcher and its Builder; adds no methods.
 */
package filterstate;

import com.google.protobuf.MessageOrBuilder;

public interface FilterStateMatcherOrBuilder extends
    // @@protoc_insertion_point(interface_extends:filterstate.FilterStateMatcher)
    MessageOrBuilder {

}
