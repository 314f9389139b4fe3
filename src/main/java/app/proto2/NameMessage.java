/*
 * Defines a protobuf message with one string field, number 1, on top of GeneratedMessageV3,
 * together with its Builder and a PARSER. Parsing starts from a builder taken from
 * DEFAULT_INSTANCE, reads tags into it through mergeFromStream, and then buildPartial copies each
 * field whose presence bit is set into a new message. The name field holds either a String or a
 * ByteString, and the two getters convert between them lazily and cache the result. Serialized
 * size and hash code are cached in inherited fields, while the descriptor and accessor table come
 * from SelectionAdapter.
 */
package app.proto2;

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

public final class NameMessage extends GeneratedMessageV3
        implements NameOrBuilder {
    public static final int NAME_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0L;
    /**
     * Empty message created in the static block; newBuilder starts from it, and toBuilder and
     * mergeFromMessage check identity against it to skip work.
     */
    public static final NameMessage DEFAULT_INSTANCE;
    public static final Parser<NameMessage> PARSER;

    /**
     * -1 means not yet computed and 1 means initialized; isInitialized replaces -1 with 1 on its
     * first call.
     */
    private byte memoizedIsInitialized;
    /**
     * Holds either a String or a ByteString; the getters swap in the converted form, and volatile
     * makes that swap visible to other threads.
     */
    private volatile Object name;

    /**
     * Use {@link NameMessage#newBuilder()} to construct.
     */
    public NameMessage(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        // Starts empty; buildPartial overwrites it only when the builder's presence bit is set, so
        // an unset name reads as "".
        name = "";
        memoizedIsInitialized = -1;
    }

    /**
     * Creates an empty message; used for the default instance.
     */
    public NameMessage() {
        memoizedIsInitialized = -1;
        name = "";
    }

    @Override
    public NameMessage getDefaultInstanceForType() {
        return NameMessage.DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return SelectionAdapter.nameDescriptor;
    }

    public static NameMessage getDefaultInstance() {
        return NameMessage.DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return NameMessage.DEFAULT_INSTANCE.toBuilder();
    }

    public static NameMessage parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(NameMessage
                .parser(), input);
    }

    public static NameMessage parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return NameMessage.parser().parseFrom(data);
    }

    public static Parser<NameMessage> parser() {
        return NameMessage.PARSER;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NameMessage)) {
            return super.equals(obj);
        }
        NameMessage o = (NameMessage) obj;
        // Compares decoded strings, so a copy backed by a String and one backed by a ByteString
        // with the same text are equal.
        if (!this.getName().equals(o.getName())) {
            return false;
        }
        if (!this.getUnknownFields().equals(o.getUnknownFields())) {
            return false;
        }
        return true;
    }

    public String getName() {
        Object ref = this.name;
        if (ref instanceof String) {
            return (String) ref;
        }
        // The field holds the byte form here; decode it as UTF-8 once and cache the String so
        // later calls skip decoding.
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        this.name = s;
        return s;
    }

    public ByteString getNameBytes() {
        Object ref = this.name;
        if (ref instanceof String) {
            // Encode once and cache the bytes; the field now holds a ByteString until getName
            // converts it back.
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.name = b;
            return b;
        }
        return (ByteString) ref;
    }

    @Override
    public Parser<NameMessage> getParserForType() {
        return NameMessage.PARSER;
    }

    public int getSerializedSize() {
        // -1 means not yet computed; the value stays valid because the message cannot change after
        // it is built.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // An empty name is not written. For "ab", computeStringSize gives 1 tag byte + 1 length
        // byte + 2 data bytes = 4.
        if (!GeneratedMessageV3.isStringEmpty(this.name)) {
            size = GeneratedMessageV3.computeStringSize(1, this.name);
        }
        size += this.getUnknownFields().getSerializedSize();
        return this.memoizedSize = size;
    }

    public int hashCode() {
        // 0 stands for not yet computed in the inherited cache.
        int h = this.memoizedHashCode;
        if (h != 0) {
            return h;
        }
        // Mixes the descriptor, the field number and the name, then the unknown fields, so equal
        // messages under equals() hash the same.
        h = 779;
        h = h + this.getDescriptor().hashCode();
        h = 37 * h + NAME_FIELD_NUMBER;
        h = 53 * h + this.getName().hashCode();
        h = 29 * h + this.getUnknownFields().hashCode();
        return this.memoizedHashCode = h;
    }

    @Override
    public FieldAccessorTable internalGetFieldAccessorTable() {
        return SelectionAdapter.nameFieldAccessorTable.ensureFieldAccessorsInitialized(
                NameMessage.class, Builder.class);
    }

    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        // There are no checks to run, so the result is cached as 1.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public Object newInstance(UnusedPrivateParameter unused) {
        return new NameMessage();
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Same rule and same order as getSerializedSize: name first, only if non-empty, then
        // unknown fields, so the size computed earlier matches the bytes written.
        if (!GeneratedMessageV3.isStringEmpty(this.name)) {
            GeneratedMessageV3.writeString(output, 1, this.name);
        }
        this.getUnknownFields().writeTo(output);
    }

    public static Builder newBuilder(NameMessage prototype) {
        return NameMessage.DEFAULT_INSTANCE.toBuilder().mergeFromMessage(prototype);
    }

    public static NameMessage parseFrom(ByteBuffer data,
                                        ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return NameMessage.parser().parseFrom(data, extensionRegistry);
    }

    public static NameMessage parseDelimitedFrom(InputStream input,
                                                 ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(NameMessage
                .parser(), input, extensionRegistry);
    }

    public static NameMessage parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return NameMessage.parser().parseFrom(data);
    }

    public Builder toBuilder() {
        Builder builder;
        // A fresh builder already matches the default instance, so no merge is needed.
        if (this == NameMessage.DEFAULT_INSTANCE) {
            builder = new Builder();
        } else {
            builder = new Builder();
            builder.mergeFromMessage(this);
        }
        return builder;
    }

    public static NameMessage parseFrom(ByteString data,
                                        ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return NameMessage.parser().parseFrom(data, extensionRegistry);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static NameMessage parseFrom(byte data[])
            throws InvalidProtocolBufferException {
        return NameMessage.parser().parseFrom(data);
    }

    @Override
    public Builder newBuilderForType(
            GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    public static NameMessage parseFrom(byte data[],
                                        ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return NameMessage.parser().parseFrom(data, extensionRegistry);
    }

    public static NameMessage parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(NameMessage.parser(), input);
    }

    public static NameMessage parseFrom(InputStream input,
                                        ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(NameMessage.parser(), input, extensionRegistry);
    }

    public static NameMessage parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(NameMessage.parser(), input);
    }

    public static NameMessage parseFrom(CodedInputStream input,
                                        ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(NameMessage.parser(), input, extensionRegistry);
    }

    static {
        DEFAULT_INSTANCE = new NameMessage();
        // On any failure, the message built so far is attached to the thrown
        // InvalidProtocolBufferException so callers can inspect what was read; a plain IOException
        // is wrapped into that type.
        PARSER = new AbstractParser<NameMessage>() {
            public NameMessage parsePartialFrom(CodedInputStream input,
                                                ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                Builder builder = NameMessage.newBuilder();
                try {
                    builder.mergeFromStream(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };
    }

    public static final class Builder extends GeneratedMessageV3.Builder<Builder>
            implements NameOrBuilder {
        /**
         * Bit 0x1 records that name was assigned in this builder; buildPartial copies name only
         * when it is set.
         */
        public int bitField0;
        /**
         * Like the message field, this holds either a String or a ByteString.
         */
        public Object name;

        public Builder() {
            this.name = "";
        }

        public Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.name = "";
        }

        @Override
        public NameMessage build() {
            // buildPartial plus the initialization check; buildPartial alone skips the check.
            NameMessage result = this.buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public NameMessage buildPartial() {
            NameMessage result = new NameMessage((GeneratedMessageV3.Builder<?>) this);
            final int bitField0;
            // Reads the presence bits once, and the whole copy is skipped when no field was set.
            int from_bitField0 = bitField0 = this.bitField0;
            if (from_bitField0 != 0) {
                if ((bitField0 & 0x1) != 0x0) {
                    result.name = this.name;
                }
            }
            // Inherited hook that lets the base builder react to a build.
            this.onBuilt();
            return result;
        }

        public Builder reset() {
            // super.clear() also drops unknown fields, while the lines below restore this
            // builder's own field and presence bits.
            super.clear();
            this.bitField0 = 0;
            this.name = "";
            return this;
        }

        public Builder mergeFromStream(CodedInputStream input,
                                       ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Fails fast with a NullPointerException before any input is consumed.
            Objects.requireNonNull(extensionRegistry);
            boolean done = false;
            try {
                while (!done) {
                    // readTag returns 0 at the end of input. Tag 10 is (field 1 << 3) | wire type
                    // 2, which means length-delimited.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0 -> {
                            done = true;
                        }
                        case 10 -> {
                            // Input that is not valid UTF-8 is rejected; if field 1 appears more
                            // than once, the last value wins.
                            this.name = input.readStringRequireUtf8();
                            this.bitField0 |= 0x1;
                        }
                        default -> {
                            // Other tags are kept as unknown fields; a false result, such as on an
                            // end-group tag, stops the loop.
                            if (!super.parseUnknownField(input, extensionRegistry,
                                    tag)) {
                                done = true;
                            }
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // If the exception wraps an IOException, that underlying exception is rethrown
                // instead.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so listeners are told about fields read before the
                // error.
                this.onChanged();
            }
            return this;
        }

        public Builder mergeFromMessage(NameMessage other) {
            // The default instance holds nothing to merge.
            if (other == NameMessage.getDefaultInstance()) {
                return this;
            }
            // An empty name does not overwrite the current one. For example, if this builder holds
            // "a" and other holds "", the result stays "a".
            if (!other.getName().isEmpty()) {
                // Copies the raw field object, String or ByteString, so no conversion happens
                // here.
                this.name = other.name;
                this.bitField0 |= 0x1;
                this.onChanged();
            }
            this.mergeUnknownFieldSet(other.getUnknownFields());
            this.onChanged();
            return this;
        }

        public final Builder mergeUnknownFieldSet(UnknownFieldSet unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }

        @Override
        public NameMessage getDefaultInstanceForType() {
            return NameMessage.getDefaultInstance();
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return SelectionAdapter.nameDescriptor;
        }

        public final boolean isInitialized() {
            return true;
        }

        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return SelectionAdapter.nameFieldAccessorTable.ensureFieldAccessorsInitialized(
                    NameMessage.class, Builder.class);
        }

        @Override
        public Builder mergeFrom(CodedInputStream input,
                                 ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return this.mergeFromStream(input, extensionRegistry);
        }

        @Override
        public Builder setUnknownFields(
                UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public Builder mergeUnknownFields(
                UnknownFieldSet unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder clear() {
            // Delegates so both entry points share one reset path.
            return this.reset();
        }

        @Override
        public Builder mergeFrom(Message other) {
            // NameMessage takes the typed fast path; any other Message goes through the reflective
            // merge in the base class.
            if (other instanceof NameMessage) {
                return this.mergeFromMessage((NameMessage) other);
            }
            super.mergeFrom(other);
            return this;
        }
    }


}
