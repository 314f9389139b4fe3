/*
 * Adds no members to protobuf's MessageOrBuilder; it only names that type.
 */
package app.cache;

import com.google.protobuf.MessageOrBuilder;

public interface ProtoItemOrBuilder extends MessageOrBuilder
{
}
