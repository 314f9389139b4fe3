/*
 * Defines a protobuf message type with no declared fields. Its only content is the unknown-field
 * set, which it carries through parsing, merging and serialization. Bytes come in through the
 * static parseFrom overloads, which all delegate to PARSER. PARSER fills a Builder through
 * parseFields, which sends every tag to the unknown-field set, and then calls buildPartial.
 * writeTo and getSerializedSize write and measure just those unknown fields. DEFAULT_INSTANCE is
 * the shared empty message that builders and toBuilder compare against by reference.
 */
package app.comparison;

import com.google.protobuf.AbstractMessage;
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

public final class EmptyMessage2
        extends GeneratedMessageV3
        implements EmptyMessageOrBuilder2 {
    private static final long serialVersionUID = 0L;

    /**
     * Used by Builder.buildPartial; the superclass constructor takes over the builder's unknown
     * fields.
     */
    public EmptyMessage2(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    /**
     * Produces an instance with no unknown fields; DEFAULT_INSTANCE is made this way.
     */
    public EmptyMessage2() {
    }

    /**
     * The protobuf runtime calls this to create a fresh empty instance; the parameter type only
     * limits who can call it.
     */
    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
            com.google.protobuf.GeneratedMessageV3
                    .UnusedPrivateParameter unused) {
        return new EmptyMessage2();
    }

    public static EmptyMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.emptyMessage2Descriptor;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // The first call binds the shared accessor table to this class and Builder; later calls
        // return the table already bound.
        return ProtoDescriptors.emptyMessage2FieldAccessorTable
                .ensureFieldAccessorsInitialized(EmptyMessage2.class, (Class) Builder.class);
    }

    /**
     * -1 means not yet computed and 1 means initialized; isInitialized only ever stores 1.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        // There are no fields to check, so the first call records 1 and every later call returns
        // at the first test.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Unknown fields are the whole encoding, so an instance parsed from some bytes writes
        // those field entries back out.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize stays -1 until first measured; after that the cached value is reused
        // because the unknown fields are fixed once built.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        size += getUnknownFields().getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EmptyMessage2)) {
            // Objects of any other type go to the inherited comparison instead of returning false
            // at once.
            return super.equals(obj);
        }
        EmptyMessage2 other = (EmptyMessage2) obj;

        if (!getUnknownFields()
                .equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks an uncached hash, so a computed hash that happens to be 0 is recomputed on each
        // call.
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        int hash = 41;
        // Mixing in the descriptor's hash makes different message types that carry the same
        // unknown fields usually hash differently.
        hash = (19 * hash) + getDescriptor().hashCode();

        hash = (29 * hash) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }

    public static EmptyMessage2 parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload hands off to PARSER, which throws
        // InvalidProtocolBufferException on malformed input.
        return PARSER.parseFrom(data);
    }

    public static EmptyMessage2 parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return
                PARSER.parseFrom(data, extensionRegistry);
    }

    public static EmptyMessage2 parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static EmptyMessage2 parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return
                PARSER.parseFrom(data, extensionRegistry);
    }

    public static EmptyMessage2 parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static EmptyMessage2 parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return
                PARSER.parseFrom(data, extensionRegistry);
    }

    public static EmptyMessage2 parseFrom(InputStream input)
            throws IOException {
        // Stream forms go through parseWithIOException so read failures reach the caller as
        // IOException.
        return
                GeneratedMessageV3
                        .parseWithIOException(PARSER, input);
    }

    public static EmptyMessage2 parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return
                GeneratedMessageV3
                        .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static EmptyMessage2 parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read in turn from one stream; it returns null when the stream is already at its end.
        return
                GeneratedMessageV3
                        .parseDelimitedWithIOException(PARSER, input);
    }

    public static EmptyMessage2 parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return
                GeneratedMessageV3
                        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static EmptyMessage2 parseFrom(CodedInputStream input)
            throws IOException {
        return
                GeneratedMessageV3
                        .parseWithIOException(PARSER, input);
    }

    public static EmptyMessage2 parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return
                GeneratedMessageV3
                        .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(EmptyMessage2 prototype) {
        // The default instance is skipped by mergeEmptyMessage, so passing it yields an empty
        // builder.
        return DEFAULT_INSTANCE.toBuilder().mergeEmptyMessage(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so the merge is skipped.
        return this == DEFAULT_INSTANCE ?
                new Builder() : new Builder().mergeEmptyMessage(this);
    }

    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // The parent is told when this builder changes, which is how an enclosing builder learns
        // of edits to this nested one.
        Builder builder = new Builder(parent);
        return builder;
    }

    @Override
    public EmptyMessage2 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<EmptyMessage2> parser() {
        return PARSER;
    }

    @Override
    public Parser<EmptyMessage2> getParserForType() {
        return PARSER;
    }

    /**
     * Holds no field state of its own; everything it builds lives in the inherited unknown-field
     * set.
     */
    public static final class Builder
            extends GeneratedMessageV3.Builder
            implements EmptyMessageOrBuilder2 {

        public Builder() {
        }

        public Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public EmptyMessage2 buildPartial() {
            EmptyMessage2 result = new EmptyMessage2(this);
            // onBuilt marks the builder clean, so its next change notifies the parent again.
            onBuilt();
            return result;
        }

        public Builder parseFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry fails here with NullPointerException before any bytes are read.
            Objects.requireNonNull(extensionRegistry);
            int done = 0;
            while (done == 0) {
                try {
                    try {
                        int readTag = input.readTag();
                        // tag 0 ends the input; every other field goes to the unknown field set
                        if (readTag != 0 && super.parseUnknownField(input, extensionRegistry, readTag)) {
                            continue;
                        }
                        done = 1;
                    } catch (InvalidProtocolBufferException e) {
                        // unwrapIOException returns the IOException the parser wrapped, if there
                        // is one, so callers see the original I/O failure.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    // Listeners are told about whatever was merged before the failure, and then
                    // the exception goes on unchanged.
                    onChanged();
                    throw e;
                }
            }
            onChanged();
            return this;
        }

        @Override
        public Message build() {
            EmptyMessage2 result = buildPartial();
            // isInitialized yields true for this type, so build returns the same message that
            // buildPartial made.
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        public Builder mergeEmptyMessage(EmptyMessage2 other) {
            // This is a reference check: an equal but distinct empty instance still goes through
            // the merge, which adds nothing.
            if (other == EmptyMessage2.getDefaultInstance()) {
                return this;
            }
            // If both sides have fields with the same number, the unknown-field set combines their
            // values rather than replacing them.
            mergeUnknownFieldSet(other.getUnknownFields());
            onChanged();
            return this;
        }

        public final Builder mergeUnknownFieldSet(UnknownFieldSet set) {
            // Typed wrapper, so callers keep a Builder without a cast.
            return (Builder) super.mergeUnknownFields(set);
        }

        @Override
        public Message getDefaultInstanceForType() {
            return EmptyMessage2.getDefaultInstance();
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return ProtoDescriptors.emptyMessage2Descriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtoDescriptors.emptyMessage2FieldAccessorTable
                    .ensureFieldAccessorsInitialized(EmptyMessage2.class, (Class) Builder.class);
        }

        @Override
        public AbstractMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            parseFields(input, extensionRegistry);
            return this;
        }

        @Override
        public GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet set) {
            return (Builder) super.setUnknownFields(set);
        }

        @Override
        public GeneratedMessageV3.Builder clear() {
            // Clears the unknown fields held by the superclass, which is all the state this
            // builder has.
            super.clear();
            return this;
        }

        @Override
        public GeneratedMessageV3.Builder mergeUnknownFields(UnknownFieldSet set) {
            return (Builder) super.mergeUnknownFields(set);
        }

        @Override
        public AbstractMessage.Builder mergeFrom(Message message) {
            // A message of the same type takes the direct path; any other message falls back to
            // the inherited descriptor-driven merge.
            if (message instanceof EmptyMessage2) {
                mergeEmptyMessage((EmptyMessage2) message);
            } else {
                super.mergeFrom(message);
            }
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // There are no required fields, so a builder always reports itself complete.
            return true;
        }
    }


    /**
     * Created before PARSER in static initialization order and shared by all callers; methods here
     * detect it by reference.
     */
    public static final EmptyMessage2 DEFAULT_INSTANCE = new EmptyMessage2();

    public static final Parser<EmptyMessage2> PARSER = new AbstractParser<EmptyMessage2>() {
        @Override
        public EmptyMessage2 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parses into a fresh builder and does not check initialization itself; each failure
            // carries the partly parsed message so callers can see what was read before the error.
            Builder builder = EmptyMessage2.newBuilder();
            try {
                builder.parseFields(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // An UninitializedMessageException is converted, so every failure leaves as
                // InvalidProtocolBufferException.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Any other I/O error is wrapped the same way, with the partial message attached.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

}
