/*
 * Reads a NamedConfig from a protobuf stream by merging into a fresh Builder and returning
 * buildPartial's result. On any failure it attaches the partly built message to the thrown
 * InvalidProtocolBufferException, wrapping plain IOExceptions first, so callers can inspect the
 * fields read before the error.
 */
package config.named;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

public final class NamedConfigParser extends AbstractParser<NamedConfig> {
    
    public NamedConfig parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        NamedConfig.Builder builder = NamedConfig.newBuilder();
        try {
            // Builder.mergeFrom hands the stream to mergeFromInput, which does the tag-by-tag
            // reading.
            builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
        }
        return builder.buildPartial();
    }
}
