/*
 * Represents a protocol buffer message with no declared fields, whose only content is the set of
 * unknown fields kept from parsed input. The static parse methods all delegate to PARSER, which
 * creates a Builder, reads every tag into the builder's unknown fields through mergeFromStream and
 * returns buildPartial. Writing, sizing, equality and hashing look only at those unknown fields,
 * and size and hash are cached in inherited memo fields after first use. The descriptor and
 * accessor table come from SelectionAdapter, and DEFAULT_INSTANCE is the shared empty value that
 * newBuilder and toBuilder start from.
 */
package app.proto2;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class EmptyMessage extends GeneratedMessageV3 implements EmptyMessageOrBuilder {
    private static final long serialVersionUID = 0;

    public EmptyMessage(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Cache for isInitialized, where -1 means not yet checked and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * With no required fields to check, the first call records 1 and returns true.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Only the retained unknown fields are serialized, so a parsed message writes back the fields
     * it read.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        getUnknownFields().writeTo(output);
    }

    /**
     * A memoizedSize of -1 means not yet computed. For example, unknown fields taking 7 bytes give
     * a size of 7, which is stored and returned directly on later calls.
     */
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Objects of other types go to the inherited equals, and two EmptyMessage values are equal
     * exactly when their unknown field sets are equal.
     */
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EmptyMessage)) {
            return super.equals(obj);
        }
        EmptyMessage other = (EmptyMessage) obj;

        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    /**
     * Zero marks the hash as not yet computed, so a hash that comes out as 0 is recomputed on each
     * call. Equal unknown fields give equal hashes, matching equals.
     */
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Reflection goes through the accessor table held by SelectionAdapter, set up for this class
     * and its Builder on first use.
     */
    public FieldAccessorTable internalGetFieldAccessorTable() {
        return SelectionAdapter.emptyMessageFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        EmptyMessage.class, Builder.class);
    }

    /**
     * Each byte-based overload hands the input to PARSER, which throws
     * InvalidProtocolBufferException on malformed data.
     */
    public static EmptyMessage parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static EmptyMessage parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static EmptyMessage parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static EmptyMessage parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static EmptyMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static EmptyMessage parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream overloads use parseWithIOException so that a read failure surfaces as IOException
     * rather than as a protocol error.
     */
    public static EmptyMessage parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static EmptyMessage parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then parses that many bytes, so several messages can sit
     * back to back in one stream.
     */
    public static EmptyMessage parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static EmptyMessage parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static EmptyMessage parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static EmptyMessage parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(EmptyMessage prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeMessage(prototype);
    }

    /**
     * The default instance has nothing to copy, so it gets a plain new Builder, while any other
     * message has its unknown fields merged into the new builder.
     */
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeMessage(this);
    }

    /**
     * The returned builder reports its changes to the given parent builder.
     */
    public Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Mutable counterpart of EmptyMessage, whose only state is the inherited unknown field set,
     * filled by the merge methods and copied into a new message by buildPartial.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            EmptyMessageOrBuilder {
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return SelectionAdapter.emptyMessageFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            EmptyMessage.class, Builder.class);
        }

        public Builder() {

        }

        public Builder(
                BuilderParent parent) {
            super(parent);

        }

        public Builder clear() {
            super.clear();
            return this;
        }

        public Descriptors.Descriptor
        getDescriptorForType() {
            return SelectionAdapter.emptyMessageDescriptor;
        }

        public EmptyMessage getDefaultInstanceForType() {
            return EmptyMessage.getDefaultInstance();
        }

        public EmptyMessage build() {
            EmptyMessage result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * The message constructor takes its state from this builder, and onBuilt then records that
         * a message was built from it.
         */
        public EmptyMessage buildPartial() {
            EmptyMessage result = new EmptyMessage(this);
            onBuilt();
            return result;
        }

        /**
         * An EmptyMessage takes the direct unknown-field merge, while any other Message falls back
         * to the inherited descriptor-based merge.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof EmptyMessage) {
                return mergeMessage((EmptyMessage) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * The shared default instance is skipped by an identity check. Otherwise the other
         * message's unknown fields are added and a change is signalled.
         */
        public Builder mergeMessage(EmptyMessage other) {
            if (other == EmptyMessage.getDefaultInstance())
                return this;
            mergeUnknownFieldSet(other.getUnknownFields());
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        // The message declares no fields, so every tag read is kept as an unknown field.
        public Builder mergeFromStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry fails here before any bytes are consumed.
            Objects.requireNonNull(extensionRegistry);
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    // readTag returns 0 at end of input, which ends the loop normally.
                    if (tag == 0) {
                        done = true;
                    } else if (!super.parseUnknownField(
                            input, extensionRegistry, tag)) {
                        // parseUnknownField returns false on an end-group tag, which also ends
                        // this message.
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // An IOException wrapped inside the protocol exception is rethrown as that
                // IOException.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so fields merged before the error still signal a
                // change.
                onChanged();
            }
            return this;
        }

        public Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFieldSet(
                UnknownFieldSet other) {
            return super.mergeUnknownFields(other);
        }
    }
    public EmptyMessage() {

    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return SelectionAdapter.emptyMessageDescriptor;
    }

    public EmptyMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static EmptyMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Parses into a fresh builder. On each caught failure the exception carries the partly built
     * message, so callers can see what was read before the error.
     */
    public static final Parser<EmptyMessage> PARSER = new AbstractParser<EmptyMessage>() {
        @Override
        public EmptyMessage parsePartialFrom(
                CodedInputStream input, ExtensionRegistryLite e)
                throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFromStream(input, e);
            } catch (InvalidProtocolBufferException ex) {
                throw ex.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException ex) {
                throw ex.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException ex) {
                // Plain I/O errors are converted into InvalidProtocolBufferException like the
                // other caught errors.
                throw new InvalidProtocolBufferException(ex).setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    public static Parser<EmptyMessage> parser() {
        return PARSER;
    }

    public Parser<EmptyMessage> getParserForType() {
        return PARSER;
    }

    /**
     * Called by the protobuf runtime to create an empty instance, and the parameter is not read.
     */
    @Override
    public EmptyMessage newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new EmptyMessage();
    }

    /**
     * Shared empty message created once at class load, which newBuilder, toBuilder and
     * getDefaultInstance rely on.
     */
    public static final EmptyMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new EmptyMessage();
    }
}
