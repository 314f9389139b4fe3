/*
 * Implements a protobuf message with one string field, identifier (field 1), plus preserved
 * unknown fields, and a Builder that assembles it. Parsing runs through PARSER, which creates a
 * Builder, feeds the stream to mergeFromStream and returns buildPartial, attaching the partial
 * message to any parse error. The identifier is held as either a String or a ByteString and
 * converted lazily in place by getIdentifier and getIdentifierBytes. Serialized size and hash code
 * are memoized on the instance after first use, and the descriptor and field accessor table come
 * from IdentifierProto.
 */
package app.identifiers;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class StringProto extends GeneratedMessageV3 implements PlaceholderMessageOrBuilder {
    /**
     * Shared empty message; toBuilder and mergeFromMessage compare against it by identity to skip
     * copying.
     */
    public static final StringProto DEFAULT_INSTANCE = new StringProto();
    public static final int IDENTIFIER_FIELD_NUMBER = 1;
    /**
     * Builds with buildPartial rather than build, so no initialization check is applied, and every
     * failure carries whatever fields were read before it.
     */
    public static final Parser<StringProto> PARSER = new AbstractParser<StringProto>() {
        @Override
        public StringProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            StringProto.Builder builder = StringProto.newBuilder();
            try {
                builder.mergeFromStream(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e2) {
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e3) {
                // Plain I/O errors are wrapped so callers of this parser only ever see
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };
    private static final long serialVersionUID = 0;
    /**
     * Holds either a String or a ByteString; each getter stores back the form it converted to, and
     * volatile makes the swapped reference visible to other threads.
     */
    private volatile Object identifier_;
    /**
     * -1 means not yet computed, 1 initialized, 0 not initialized; isInitialized fills it in.
     */
    private byte memoizedIsInitialized;

    /**
     * Used by Builder.buildPartial; the identifier starts empty and buildPartial overwrites it
     * only when the builder's bit 1 is set.
     */
    public StringProto(GeneratedMessageV3.Builder builder) {
        super(builder);
        this.identifier_ = "";
        this.memoizedIsInitialized = (byte) -1;
    }

    public StringProto() {
        this.identifier_ = "";
        this.memoizedIsInitialized = (byte) -1;
        this.identifier_ = "";
    }

    /**
     * Throws IllegalArgumentException when the bytes are not valid UTF-8.
     */
    public static void access$400(ByteString string) throws IllegalArgumentException {
        AbstractMessageLite.checkByteStringIsUtf8(string);
    }

    public static StringProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return IdentifierProto.stringProtoDescriptor;
    }

    /**
     * Every builder starts from the default instance, which toBuilder turns into a fresh empty
     * Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads a varint length prefix and then that many bytes as one message, so several messages
     * can share one stream.
     */
    public static StringProto parseDelimitedFrom(InputStream input) throws IOException {
        return (StringProto) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static StringProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (StringProto) PARSER.parseFrom(data);
    }

    public static Parser<StringProto> parser() {
        return PARSER;
    }

    /**
     * Two StringProto messages are equal only when their identifiers match as strings and their
     * unknown fields match; any other argument falls through to the superclass comparison.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StringProto)) {
            return super.equals(obj);
        }
        StringProto other = (StringProto) obj;
        if (!getIdentifier().equals(other.getIdentifier())) {
            return false;
        }
        if (getUnknownFields().equals(other.getUnknownFields())) {
            return true;
        }
        return false;
    }

    /**
     * Decodes a ByteString as UTF-8 on first call and stores the String back, so later calls
     * return it without decoding again.
     */
    public String getIdentifier() {
        Object ref = this.identifier_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.identifier_ = s;
        return s;
    }

    /**
     * Reverse of getIdentifier: encodes the String as UTF-8 and caches the ByteString, so the
     * stored form can alternate between the two getters.
     */
    public ByteString getIdentifierBytes() {
        Object ref = this.identifier_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.identifier_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    @Override
    public Parser<StringProto> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSize;
        // -1 marks a size that has not been computed yet.
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        // An empty identifier is left out entirely, so a message with no identifier and no unknown
        // fields has size 0; for "abc" the field costs 1 tag byte + 1 length byte + 3 bytes = 5.
        if (!isStringEmpty(this.identifier_)) {
            size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.identifier_);
        }
        int computeStringSize = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = computeStringSize;
        return computeStringSize;
    }

    @Override
    public int hashCode() {
        int i = this.memoizedHashCode;
        // 0 marks an uncomputed hash, so a hash that really comes out as 0 is recomputed on each
        // call.
        if (i != 0) {
            return i;
        }
        // Mixes the descriptor hash, field number 1, the identifier hash and the unknown fields
        // with fixed multipliers; equal messages feed the same inputs, keeping hashCode consistent
        // with equals.
        int hash = ((getDescriptor().hashCode() + 779) * 37) + 1;
        int hash2 = (((hash * 53) + getIdentifier().hashCode()) * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash2;
        return hash2;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return IdentifierProto.stringProtoFieldAccessorTable.ensureFieldAccessorsInitialized(StringProto.class, (Class) Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        // With no required fields the check always succeeds, and 1 is cached for later calls.
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new StringProto();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes field 1 only when non-empty, matching getSerializedSize, then the unknown fields
        // as they were read.
        if (!isStringEmpty(this.identifier_)) {
            GeneratedMessageV3.writeString(output, 1, this.identifier_);
        }
        getUnknownFields().writeTo(output);
    }

    public static Builder newBuilder(StringProto prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFromMessage(prototype);
    }

    public static StringProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (StringProto) PARSER.parseFrom(data, extensionRegistry);
    }

    public static StringProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (StringProto) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static StringProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (StringProto) PARSER.parseFrom(data);
    }

    @Override
    public StringProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it yields an empty Builder directly.
        if (this == DEFAULT_INSTANCE) {
            return new Builder();
        }
        return new Builder().mergeFromMessage(this);
    }

    public static StringProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (StringProto) PARSER.parseFrom(data, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static StringProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (StringProto) PARSER.parseFrom(data);
    }

    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    public static StringProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (StringProto) PARSER.parseFrom(data, extensionRegistry);
    }

    public static StringProto parseFrom(InputStream input) throws IOException {
        return (StringProto) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static StringProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (StringProto) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static StringProto parseFrom(CodedInputStream input) throws IOException {
        return (StringProto) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    /**
     * The _2 methods forward to the typed methods, returning them through the MessageLite types.
     */
    public MessageLite getDefaultInstanceForType_2() {
        return getDefaultInstanceForType();
    }

    public MessageLite.Builder toBuilder_2() {
        return toBuilder();
    }

    public static StringProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (StringProto) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public MessageLite.Builder newBuilderForType_2() {
        return newBuilderForType();
    }

    /**
     * Mutable counterpart of StringProto; bit 1 of bitField records that identifier_ was set, and
     * buildPartial copies identifier_ only when that bit is on.
     */
    public static final class Builder extends GeneratedMessageV3.Builder implements PlaceholderMessageOrBuilder {
        public int bitField;
        public Object identifier_ = "";

        public Builder() {
        }

        public Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return IdentifierProto.stringProtoFieldAccessorTable.ensureFieldAccessorsInitialized(StringProto.class, (Class) Builder.class);
        }

        /**
         * Resets the identifier and its presence bit along with the superclass state, so a reused
         * builder builds an empty message.
         */
        public Builder clearState() {
            super.clear();
            this.bitField = 0;
            this.identifier_ = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return IdentifierProto.stringProtoDescriptor;
        }

        @Override
        public Message getDefaultInstanceForType() {
            return StringProto.getDefaultInstance();
        }

        /**
         * Since StringProto.isInitialized returns true for every instance, build returns the same
         * message buildPartial would.
         */
        @Override
        public Message build() {
            StringProto result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
        }

        @Override
        public StringProto buildPartial() {
            StringProto result = new StringProto(this);
            // With bit 1 clear the new message keeps its empty identifier; a fresh Builder
            // therefore builds a message whose identifier is "".
            if (this.bitField != 0 && (this.bitField & 1) != 0) {
                result.identifier_ = this.identifier_;
            }
            onBuilt();
            return result;
        }

        @Override
        public AbstractMessage.Builder mergeFrom(Message other) {
            // A StringProto is merged field by field; any other message type goes through the
            // reflective superclass merge.
            if (other instanceof StringProto) {
                return mergeFromMessage((StringProto) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFromMessage(StringProto other) {
            if (other == StringProto.getDefaultInstance()) {
                return this;
            }
            // An empty identifier in other never overwrites this builder's value: merging "" onto
            // "a" leaves "a", while merging "b" replaces it.
            if (!other.getIdentifier().isEmpty()) {
                // Copies the stored form as is, String or ByteString, without converting.
                this.identifier_ = other.identifier_;
                this.bitField |= 1;
                onChanged();
            }
            // Unknown fields from other are merged in whether or not the identifier was copied.
            mergeUnknownFieldSet(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        public Builder mergeFromStream(CodedInputStream stream, ExtensionRegistryLite extensionRegistry) throws IOException {
            // A null registry is rejected with NullPointerException before any bytes are read.
            Objects.requireNonNull(extensionRegistry);
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // readTag returns 0 at end of input, which ends the loop.
                        int tag = stream.readTag();
                        if (tag != 0) {
                            // Tag 10: field 1 (identifier), length-delimited.
                            if (tag == 10) {
                                // Repeated occurrences of field 1 overwrite each other so the last
                                // one wins, and invalid UTF-8 aborts parsing.
                                this.identifier_ = stream.readStringRequireUtf8();
                                this.bitField |= 1;
                                continue;
                            }
                            // Other fields are kept as unknown fields; parseUnknownField returning
                            // false, as for an end-group tag, stops the loop too.
                            if (super.parseUnknownField(stream, extensionRegistry, tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrows the underlying IOException when the protobuf exception wraps
                        // one.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // onChanged runs on failure as well, because fields read before the error are
                    // already stored in the builder.
                    onChanged();
                    throw th;
                }
            }
            onChanged();
            return this;
        }

        public MessageLite buildPartial_2() {
            return buildPartial();
        }

        @Override
        public Builder clear() {
            return clearState();
        }

        public GeneratedMessageV3.Builder clear_2() {
            return clearState();
        }

        /**
         * Cast back to Builder so mergeFromMessage can keep returning the concrete type.
         */
        public final Builder mergeUnknownFieldSet(UnknownFieldSet unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }

        @Override
        public GeneratedMessageV3.Builder mergeUnknownFields(UnknownFieldSet arg0) {
            return (Builder) super.mergeUnknownFields(arg0);
        }

        @Override
        public GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.setUnknownFields(unknownFields);
        }

        public MessageLite getDefaultInstanceForType_2() {
            return getDefaultInstanceForType();
        }

        /**
         * mergeFrom_5 and mergeFrom both delegate to mergeFromStream, so stream parsing has a
         * single path.
         */
        public Message.Builder mergeFrom_5(CodedInputStream arg0, ExtensionRegistryLite arg1) throws IOException {
            return mergeFromStream(arg0, arg1);
        }

        @Override
        public AbstractMessage.Builder mergeFrom(CodedInputStream arg0, ExtensionRegistryLite arg1) throws IOException {
            return mergeFromStream(arg0, arg1);
        }

        /**
         * Forwards to build, so it behaves exactly as build does.
         */
        public MessageLite build_2() {
            return build();
        }
    }
}
