/*
 * A protocol-buffer message holding one repeated string field, flags (field 1), plus any unknown
 * fields read from the wire. Instances come from the nested Builder, which gathers strings either
 * by merging another FlagList or by reading tagged fields from a CodedInputStream. buildPartial
 * freezes the builder's list and hands that same list to the new message. PARSER parses by
 * creating a fresh builder, streaming into it and returning the partial result, which on failure
 * is attached to the thrown exception. Serialized size and hash code are computed once and cached
 * in inherited memo fields.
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
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import app.hashing.HashCombiner;
import util.MathUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;

public final class FlagList extends GeneratedMessageV3 implements FlagListOrBuilder {
    public static final int FLAGS_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0L;
    /**
     * Starts as the shared empty list; buildPartial replaces it with the builder's frozen list,
     * and nothing in this class mutates it afterwards.
     */
    private LazyStringArrayList flags_ = LazyStringArrayList.emptyList();
    /**
     * Tri-state cache: -1 means not yet checked, 1 means initialized, 0 means not; with no
     * required fields only 1 is ever stored.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Empty message; toBuilder and Builder.mergeFlagList compare against it by identity to skip
     * copying.
     */
    public static final FlagList DEFAULT_INSTANCE = new FlagList();
    public static final Parser<FlagList> PARSER = new AbstractParser<FlagList>() {
        @Override // com.google.protobuf.Parser
        public FlagList parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            // A fresh builder per parse, so a failed parse leaves no state shared with other
            // calls.
            Builder builderNewBuilder = FlagList.newBuilder();
            try {
                builderNewBuilder.mergeFromStream(codedInputStream, extensionRegistryLite);
                return builderNewBuilder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                // Attaches whatever was read before the error, so a caller can still inspect the
                // partial message through the exception.
                throw e.setUnfinishedMessage(builderNewBuilder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converted so that every failure reaches the caller as an
                // InvalidProtocolBufferException.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builderNewBuilder.buildPartial());
            } catch (IOException e) {
                // Any other I/O error is wrapped the same way, with the partial message attached.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builderNewBuilder.buildPartial());
            }
        }
    };

    public static FlagList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.flagListDescriptor;
    }

    public static Builder newBuilder() {
        // Calling toBuilder on the default instance yields a plain empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static FlagList parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static FlagList parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static Parser<FlagList> parser() {
        return PARSER;
    }

    @Override // com.google.protobuf.AbstractMessage
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FlagList)) {
            // Objects that are not a FlagList fall back to the superclass's generic comparison.
            return super.equals(obj);
        }
        FlagList flagList = (FlagList) obj;
        // Equal only with the same strings in the same order and equal unknown fields.
        return getFlagsList_2().equals(flagList.getFlagsList_2()) && getUnknownFields().equals(flagList.getUnknownFields());
    }

    public String getFlags(int i) {
        return this.flags_.get(i);
    }

    public ByteString getFlagsBytes(int i) {
        // Returns entry i as raw bytes rather than as a decoded String.
        return this.flags_.getByteString(i);
    }

    public int getFlagsCount() {
        return this.flags_.size();
    }

    public List getFlagsList() {
        return getFlagsList_2();
    }

    @Override
    public Parser<FlagList> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; afterwards the cached value is returned, which stays valid
        // because the message is not changed after it is built.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        for (int i3 = 0; i3 < this.flags_.size(); i3++) {
            // The running total i2 is threaded through MathUtil.addStringSize once per entry.
            i2 = MathUtil.addStringSize(this.flags_, i3, i2);
        }
        // one tag byte per flag entry
        int size = (getFlagsList_2().size() * 1) + (0 + i2);
        // The total also counts the unknown fields; for example, three flags add 3 tag bytes,
        // because tag 10 (field 1, length-delimited) fits in a single byte.
        this.memoizedSize = getUnknownFields().getSerializedSize() + size;
        return this.memoizedSize;
    }

    @Override // com.google.protobuf.AbstractMessage
    public int hashCode() {
        // Zero means not yet computed, so a hash that really is zero is simply recomputed on each
        // call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Seeded from the descriptor's hash, so messages of different types start from different
        // values.
        int hash = getDescriptor().hashCode() + 779;
        // Flags contribute only when the list is non-empty.
        if (getFlagsCount() > 0) {
            // The list's own hash is added to the value HashCombiner.combine derives from the
            // running hash.
            hash = HashCombiner.combine(hash, 37, 1, 53) + getFlagsList_2().hashCode();
        }
        // Unknown fields are mixed in last, with multiplier 29.
        int iHashCode = (hash * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = iHashCode;
        return iHashCode;
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the reflection accessors to FlagList and Builder on first use; the builder returns
        // this same table.
        return ProtoDescriptors.flagListFieldAccessorTable.ensureFieldAccessorsInitialized(FlagList.class, (Class) Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        // No required fields exist, so the first check records 1 and later calls return at once.
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        return new FlagList();
    }

    @Override
    public Builder toBuilder() {
        // The default instance yields a bare Builder; any other message is copied in through
        // mergeFlagList, which may share its list until the builder edits it.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFlagList(this);
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // The loop body is empty: the update expression passes the list, the current index, the
        // stream and the constants 1 to a_2.a, and its return value becomes the next index.
        for (int i = 0; i < this.flags_.size(); i = android.support.v4.media.a_2.a(this.flags_, i, codedOutputStream, 1, i, 1)) {
        }
        // Unknown fields are written after the flags so they survive a round trip.
        getUnknownFields().writeTo(codedOutputStream);
    }

    public static Builder newBuilder(FlagList flagList) {
        // Starts from an empty builder and merges flagList, giving a builder with flagList's
        // content.
        return DEFAULT_INSTANCE.toBuilder().mergeFlagList(flagList);
    }

    public static FlagList parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public MessageLite getDefaultInstanceForType_2() {
        return getDefaultInstanceForType();
    }

    public ProtocolStringList getFlagsList_2() {
        return this.flags_;
    }

    public MessageLite.Builder toBuilder_2() {
        return toBuilder();
    }

    public static FlagList parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    /**
     * Used by buildPartial; flags_ keeps its empty default until buildPartial assigns the
     * builder's list.
     */
    public FlagList(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    @Override
    public FlagList getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public MessageLite.Builder newBuilderForType_2() {
        return newBuilderForType();
    }

    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    public static FlagList parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public FlagList() {
        // No-argument form used for DEFAULT_INSTANCE and by newInstance.
        this.flags_ = LazyStringArrayList.emptyList();
    }

    public static FlagList parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr);
    }

    public static FlagList parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static FlagList parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr, extensionRegistryLite);
    }

    public static FlagList parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static FlagList parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static FlagList parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static FlagList parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    /**
     * Mutable counterpart of FlagList; bit 0 of bitField records that flags_ was set through this
     * builder and must be handed to the built message.
     */
    public static final class Builder extends GeneratedMessageV3.Builder implements FlagListOrBuilder {
        /**
         * Bit 0 is set by ensureFlagsMutable and by mergeFlagList when it adopts a list, and
         * cleared by clearFields.
         */
        public int bitField;
        public LazyStringArrayList flags_;

        public final void ensureFlagsMutable() {
            // Copy-on-write: the list may be frozen by an earlier build or borrowed from a merged
            // message, and copying before an edit leaves those messages unchanged.
            if (!this.flags_.isModifiable()) {
                this.flags_ = new LazyStringArrayList(this.flags_);
            }
            this.bitField |= 1;
        }

        public Builder() {
            this.flags_ = LazyStringArrayList.emptyList();
        }

        @Override
        public Message build() {
            FlagList flagListBuildPartial = buildPartial();
            // Never false for this type, since isInitialized always returns true.
            if (flagListBuildPartial.isInitialized()) {
                return flagListBuildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(flagListBuildPartial);
        }

        @Override
        public FlagList buildPartial() {
            FlagList flagList = new FlagList(this);
            int i = this.bitField;
            // Without bit 0 the message keeps its own empty list; with it, the list is frozen
            // first, so a later edit through this builder makes a copy instead of altering the
            // built message.
            if (i != 0 && (i & 1) != 0) {
                this.flags_.makeImmutable();
                flagList.flags_ = this.flags_;
            }
            // Notifies the builder machinery that a message was produced.
            onBuilt();
            return flagList;
        }

        public Builder clearFields() {
            super.clear();
            // Clearing the bit means the next build does not transfer the discarded list.
            this.bitField = 0;
            this.flags_ = LazyStringArrayList.emptyList();
            return this;
        }

        @Override
        public AbstractMessage.Builder mergeFrom(Message message) {
            // A FlagList takes the typed merge; any other message goes through the generic
            // reflective merge.
            if (message instanceof FlagList) {
                return mergeFlagList((FlagList) message);
            }
            super.mergeFrom(message);
            return this;
        }

        @Override
        public AbstractMessage.Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            mergeFromStream(codedInputStream, extensionRegistryLite);
            return this;
        }

        @Override
        public GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return (Builder) super.setUnknownFields(unknownFieldSet);
        }

        @Override
        public GeneratedMessageV3.Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return (Builder) super.mergeUnknownFields(unknownFieldSet);
        }

        public Message.Builder mergeFrom_5(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            mergeFromStream(codedInputStream, extensionRegistryLite);
            return this;
        }

        public Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
            this.flags_ = LazyStringArrayList.emptyList();
        }

        public Builder mergeFlagList(FlagList flagList) {
            // Merging the default instance changes nothing, so it returns at once.
            if (flagList == FlagList.getDefaultInstance()) {
                return this;
            }
            if (!flagList.flags_.isEmpty()) {
                // An empty builder adopts the other message's list object without copying;
                // ensureFlagsMutable copies it before any later edit if it is not modifiable.
                if (this.flags_.isEmpty()) {
                    this.flags_ = flagList.flags_;
                    this.bitField |= 1;
                } else {
                    ensureFlagsMutable();
                    // Otherwise appends in order: a builder holding [a] merged with [b, c] ends
                    // with [a, b, c].
                    this.flags_.addAll(flagList.flags_);
                }
                onChanged();
            }
            // Unknown fields are merged even when the other message has no flags.
            mergeExtraFields(flagList.getUnknownFields());
            onChanged();
            return this;
        }

        public final Builder mergeExtraFields(UnknownFieldSet unknownFieldSet) {
            return (Builder) super.mergeUnknownFields(unknownFieldSet);
        }

        @Override
        public final boolean isInitialized() {
            // No required fields, so a builder is always ready to build.
            return true;
        }

        public Builder mergeFromStream(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // The registry must be non-null even though no extension is looked up here.
            Objects.requireNonNull(extensionRegistryLite);
            try {
                boolean z = false;
                while (!z) {
                    int tag = codedInputStream.readTag();
                    // Tag 0 means the input is exhausted.
                    if (tag == 0) {
                        z = true;
                    } else if (tag == 10) {
                        // Invalid UTF-8 raises InvalidProtocolBufferException instead of producing
                        // a String.
                        String stringRequireUtf8 = codedInputStream.readStringRequireUtf8();
                        ensureFlagsMutable();
                        this.flags_.add(stringRequireUtf8);
                    } else if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, tag)) {
                        z = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Rethrows the underlying IOException when the protobuf exception wraps one.
                throw e.unwrapIOException();
            } finally {
                // Runs in finally, so listeners learn of the entries added before a failure.
                onChanged();
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return ProtoDescriptors.flagListDescriptor;
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtoDescriptors.flagListFieldAccessorTable.ensureFieldAccessorsInitialized(FlagList.class, (Class) Builder.class);
        }

        @Override
        public Message getDefaultInstanceForType() {
            return FlagList.getDefaultInstance();
        }

        public MessageLite getDefaultInstanceForType_2() {
            return FlagList.getDefaultInstance();
        }

        public MessageLite build_2() {
            // Same check as build, typed as MessageLite.
            FlagList flagListBuildPartial = buildPartial();
            if (flagListBuildPartial.isInitialized()) {
                return flagListBuildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(flagListBuildPartial);
        }

        public MessageLite buildPartial_2() {
            return buildPartial();
        }

        @Override
        public Builder clear() {
            clearFields();
            return this;
        }

        public GeneratedMessageV3.Builder clear_2() {
            // Same reset as clear, typed as GeneratedMessageV3.Builder.
            clearFields();
            return this;
        }
    }
}
