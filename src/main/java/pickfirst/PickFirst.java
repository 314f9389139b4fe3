/*
 * Holds one boolean setting, shuffle_address_list as field 1, as an immutable protobuf message
 * with a mutable Builder, and converts it to and from the protobuf wire format. Every static
 * parseFrom and parseDelimitedFrom variant goes through PARSER, which fills a fresh Builder via
 * Builder.mergeFrom and then calls buildPartial to produce the message. In the other direction,
 * writeTo emits the field only when it is true. getSerializedSize and hashCode cache their results
 * in inherited memo fields, so both depend on the message not changing once buildPartial returns
 * it. The descriptor and reflective accessors come from PickFirstProto.
 */
package pickfirst;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class PickFirst extends GeneratedMessageV3 implements MessageOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Called only from Builder.buildPartial, which assigns the flag after this constructor
     * returns.
     */
    private PickFirst(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public PickFirst() {
    }

    public static PickFirst getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return PickFirstProto.DESCRIPTOR;
    }

    public static Builder newBuilder() {
        // Through toBuilder, the default instance yields a new empty Builder on each call, so
        // callers never share builder state.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static PickFirst parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static PickFirst parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static Parser<PickFirst> parser() {
        return PARSER;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Objects that are not a PickFirst are handed to the inherited equals.
        if (!(obj instanceof PickFirst)) {
            return super.equals(obj);
        }
        PickFirst pickFirst = (PickFirst) obj;
        // Equal only when the flag and the preserved unknown fields both match; hashCode combines
        // the same two parts, so equal messages hash alike.
        return getShuffleAddressList() == pickFirst.getShuffleAddressList() && getUnknownFields().equals(pickFirst.getUnknownFields());
    }

    @Override
    public Parser<PickFirst> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSize;
        // A value of -1 marks the size as not yet computed; caching works because a built message
        // does not change.
        if (size != -1) {
            return size;
        }
        // A true flag costs computeBoolSize(1, true), which is 2 bytes: one tag byte (8) and one
        // value byte. False costs nothing because writeTo omits it, so a default message with no
        // unknown fields has size 0.
        int computeBoolSize = 0 + (this.shuffleAddressList_ ? CodedOutputStream.computeBoolSize(1, this.shuffleAddressList_) : 0) + getUnknownFields().getSerializedSize();
        this.memoizedSize = computeBoolSize;
        return computeBoolSize;
    }

    public boolean getShuffleAddressList() {
        return this.shuffleAddressList_;
    }

    @Override
    public int hashCode() {
        int hash = this.memoizedHashCode;
        // Zero means not yet computed; a result that happened to be 0 would simply be recomputed
        // on each call.
        if (hash != 0) {
            return hash;
        }
        // Mixes the descriptor hash, field number 1 and Internal.hashBoolean of the flag (1231 for
        // true, 1237 for false), then the unknown fields, using the multipliers 37, 53 and 29.
        int result = ((((((getDescriptor().hashCode() + 779) * 37) + 1) * 53) + Internal.hashBoolean(getShuffleAddressList())) * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = result;
        return result;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return PickFirstProto.fieldAccessorTable.ensureFieldAccessorsInitialized(PickFirst.class, Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        // The cache is a byte: -1 unknown, 0 false, 1 true. With no required fields, the first
        // call stores 1 and returns true.
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        }
        if (initialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        return new PickFirst();
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        boolean shuffleAddressList = this.shuffleAddressList_;
        // Skipping false keeps the output in step with getSerializedSize and relies on false being
        // the proto3 default when read back.
        if (shuffleAddressList) {
            codedOutputStream.writeBool(1, shuffleAddressList);
        }
        // Unknown fields captured during parsing are written after field 1, so they survive a
        // parse and reserialize round trip.
        getUnknownFields().writeTo(codedOutputStream);
    }

    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements MessageOrBuilder {
        /**
         * Bit value 1 records that shuffleAddressList_ was set by a merge or a parse; buildPartial
         * copies the flag only when this bit is on.
         */
        public int bitField0_;
        public boolean shuffleAddressList_;

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return PickFirstProto.fieldAccessorTable.ensureFieldAccessorsInitialized(PickFirst.class, Builder.class);
        }

        public Builder() {
            this.shuffleAddressList_ = false;
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
            this.shuffleAddressList_ = false;
        }

        @Override
        public Builder clear() {
            super.clear();
            // Resetting the presence bit together with the value keeps buildPartial from copying a
            // stale flag.
            this.bitField0_ = 0;
            this.shuffleAddressList_ = false;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return PickFirstProto.DESCRIPTOR;
        }

        @Override
        public PickFirst getDefaultInstanceForType() {
            return PickFirst.getDefaultInstance();
        }

        @Override
        public PickFirst build() {
            PickFirst pickFirstBuildPartial = buildPartial();
            // The check runs on the built message, whose isInitialized returns true, so build
            // hands back the object that buildPartial made.
            if (pickFirstBuildPartial.isInitialized()) {
                return pickFirstBuildPartial;
            }
            throw newUninitializedMessageException((Message) pickFirstBuildPartial);
        }

        @Override
        public PickFirst buildPartial() {
            PickFirst pickFirst = new PickFirst(this);
            int bitField0 = this.bitField0_;
            // Example: after reading tag 8 with value true, bitField0_ is 1 and the new message
            // gets true. On a fresh builder bitField0_ is 0, so the message keeps its default
            // false.
            if ((bitField0 != 0 && (bitField0 & 1) != 0)) {
                pickFirst.shuffleAddressList_ = this.shuffleAddressList_;
            }
            onBuilt();
            return pickFirst;
        }

        @Override
        public Builder mergeFrom(Message message) {
            // A PickFirst source takes the direct field copy; any other message goes through the
            // superclass merge.
            if (message instanceof PickFirst) {
                return mergePickFirst((PickFirst) message);
            }
            super.mergeFrom(message);
            return this;
        }

        public Builder mergePickFirst(PickFirst pickFirst) {
            // Merging the shared default instance returns early, leaving the unknown fields alone
            // and skipping onChanged.
            if (pickFirst == PickFirst.getDefaultInstance()) {
                return this;
            }
            // Only a true source overwrites, because proto3 cannot tell an explicit false from an
            // unset field. Example: merging a false message into a builder that holds true leaves
            // true.
            if (pickFirst.getShuffleAddressList()) {
                this.shuffleAddressList_ = pickFirst.getShuffleAddressList();
                this.bitField0_ |= 1;
                onChanged();
            }
            mergeUnknownFields(pickFirst.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // A null registry fails here with NullPointerException before any bytes are read, even
            // though field 1 needs no extensions.
            Objects.requireNonNull(extensionRegistryLite);
            try {
                boolean done = false;
                while (!done) {
                    int tag = codedInputStream.readTag();
                    // readTag returns 0 at the end of input, which ends the loop normally.
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        this.shuffleAddressList_ = codedInputStream.readBool();
                        this.bitField0_ |= 1;
                    } else if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, tag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // If the failure wraps an underlying IOException, that exception is rethrown
                // instead.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so the fields already absorbed are reported as
                // changes.
                onChanged();
            }
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No required fields exist, so any builder state counts as complete.
            return true;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return (Builder) super.setUnknownFields(unknownFieldSet);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return (Builder) super.mergeUnknownFields(unknownFieldSet);
        }
    }

    public static PickFirst parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static PickFirst parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static PickFirst parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static PickFirst parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytes, extensionRegistryLite);
    }

    public static PickFirst parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static PickFirst parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytes);
    }

    public static PickFirst parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static PickFirst parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static PickFirst parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static PickFirst parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder(PickFirst pickFirst) {
        // Copies the given message into a fresh builder that is independent of both the argument
        // and DEFAULT_INSTANCE.
        return DEFAULT_INSTANCE.toBuilder().mergePickFirst(pickFirst);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to merge, so a blank builder gives the same result
        // without the merge.
        if (this == DEFAULT_INSTANCE) {
            return new Builder();
        }
        return new Builder().mergePickFirst(this);
    }

    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    @Override
    public PickFirst getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Declared before PARSER, so static initialization creates it first; newBuilder and the parser
     * both start from it.
     */
    public static final PickFirst DEFAULT_INSTANCE = new PickFirst();
    public static final int SHUFFLE_ADDRESS_LIST_FIELD_NUMBER = 1;
    public static final Parser<PickFirst> PARSER = new AbstractParser<PickFirst>() {
        @Override
        public PickFirst parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            // Each parse starts from a fresh builder, so concurrent or repeated parses share no
            // state.
            Builder builder = PickFirst.newBuilder();
            try {
                builder.mergeFrom(codedInputStream, extensionRegistryLite);
            } catch (InvalidProtocolBufferException e) {
                // Every failure path attaches the fields read so far through buildPartial, so
                // callers can inspect the partial message on the exception.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Plain I/O errors are wrapped, so this method throws only
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            // Uses buildPartial rather than build, so no initialization check happens here.
            return builder.buildPartial();
        }
    };
    /**
     * Defaults to false, which is also what an absent field 1 means on the wire.
     */
    private boolean shuffleAddressList_ = false;
    private byte memoizedIsInitialized = -1;
}
