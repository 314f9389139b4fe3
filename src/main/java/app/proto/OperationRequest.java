/*
 * Holds a protobuf message with a UTF-8 text operation (field 1) and an optional wrapped boolean
 * propagate (field 2), together with the builder that assembles it. Parsing runs through PARSER:
 * it feeds a fresh builder's mergeFromStream, then turns the builder's fields into a message with
 * buildPartial, and the many static parseFrom overloads only choose the input form. The builder
 * records which fields were set in bitField. It keeps propagate one way at a time, either as a
 * plain value or inside a nested field builder. Size, hash and initialization results are computed
 * once and cached on the message.
 */
package app.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.BoolValue;
import com.google.protobuf.BoolValueOrBuilder;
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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import app.hashing.HashCombiner;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class OperationRequest extends GeneratedMessageV3 implements OperationRequestOrBuilder {
    public static final int OPERATION_FIELD_NUMBER = 1;
    public static final int PROPAGATE_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty message that newBuilder starts from; toBuilder and mergeFromRequest treat it
     * specially and skip copying.
     */
    public static final OperationRequest defaultInstance = new OperationRequest();

    /**
     * Parses into a builder and builds without checking required fields; on any failure the
     * exception carries whatever was read so far as its unfinished message.
     */
    public static final Parser<OperationRequest> PARSER = new AbstractParser<OperationRequest>() {
        @Override
        public OperationRequest parsePartialFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            final OperationRequestBuilder builder = OperationRequest.newBuilder();
            try {
                builder.mergeFromStream(codedInputStream, extensionRegistryLite);
            } catch (final InvalidProtocolBufferException ex) {
                throw ex.setUnfinishedMessage(builder.buildPartial());
            } catch (final UninitializedMessageException ex) {
                throw ex.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (final IOException ex) {
                // Plain I/O errors are wrapped so that every failure leaves as
                // InvalidProtocolBufferException with the partial result attached.
                throw new InvalidProtocolBufferException(ex).setUnfinishedMessage(builder.buildPartial());
            }
            // Reached after a clean end of input; the result is not checked for initialization.
            return builder.buildPartial();
        }
    };
    /**
     * Holds either a String or a ByteString of the same text; the getters swap in whichever form
     * was last asked for, and volatile makes the swapped reference visible to other threads.
     */
    private volatile Object operation_ = "";
    /**
     * -1 means not yet checked, 1 means initialized, 0 means not initialized.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Null means propagate was never set, which hasPropagate reports; the getters substitute the
     * BoolValue default instead of returning null.
     */
    private BoolValue propagate_;

    /**
     * Used by buildPartial, which then copies the set fields into this instance.
     */
    public OperationRequest(final GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public OperationRequest() {
        this.operation_ = "";
    }

    public static OperationRequest getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return OperationProto.descriptor;
    }

    /**
     * Even a plain new builder goes through toBuilder, which skips copying for the default
     * instance.
     */
    public static OperationRequestBuilder newBuilder() {
        return defaultInstance.toBuilder();
    }

    /**
     * Returns a builder pre-filled from prototype; only a non-empty operation, a present propagate
     * and the unknown fields are copied.
     */
    public static OperationRequestBuilder newBuilder(final OperationRequest prototype) {
        final OperationRequestBuilder builder = defaultInstance.toBuilder();
        builder.mergeFromRequest(prototype);
        return builder;
    }

    /**
     * Reads a varint length prefix first, so several messages can share one stream.
     */
    public static OperationRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (OperationRequest) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static OperationRequest parseDelimitedFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static OperationRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static OperationRequest parseFrom(final ByteBuffer byteBuffer, final ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static OperationRequest parseFrom(final ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static OperationRequest parseFrom(final ByteString byteString, final ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static OperationRequest parseFrom(final byte[] bytes) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytes);
    }

    public static OperationRequest parseFrom(final byte[] bytes, final ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytes, extensionRegistryLite);
    }

    public static OperationRequest parseFrom(final InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static OperationRequest parseFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static OperationRequest parseFrom(final CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static OperationRequest parseFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    public static Parser<OperationRequest> parser() {
        return PARSER;
    }

    @Override // com.google.protobuf.AbstractMessage, com.google.protobuf.Message
    public boolean equals(final Object o) {
        boolean equals;
        if (o == this) {
            return true;
        }
        // Objects of another type go to the superclass comparison rather than returning false
        // directly.
        if (!(o instanceof OperationRequest)) {
            return super.equals(o);
        }
        final OperationRequest operationRequest = (OperationRequest) o;
        // Compares decoded text, so one side holding a String and the other a ByteString still
        // match.
        final boolean equals2 = this.getOperation().equals(operationRequest.getOperation());
        equals = false;
        // Equal only when operation matches, propagate is present on both or absent on both (with
        // equal values when present), and unknown fields match; every other case falls through to
        // false.
        if (equals2 && this.hasPropagate() == operationRequest.hasPropagate()) {
            if (this.hasPropagate() && !this.getPropagate().equals(operationRequest.getPropagate())) {
                return false;
            }
            if (this.getUnknownFields().equals(operationRequest.getUnknownFields())) {
                return true;
            }
        }
        return equals;
    }

    public String getOperation() {
        // Reads the field once into a local, so a concurrent swap between the check and the cast
        // can't mix forms.
        final Object operation_ = this.operation_;
        if (operation_ instanceof String) {
            return (String) operation_;
        }
        // The first call on parsed bytes decodes them as UTF-8 and caches the String, so later
        // calls skip decoding.
        final String stringUtf8 = ((ByteString) operation_).toStringUtf8();
        this.operation_ = stringUtf8;
        return stringUtf8;
    }

    public ByteString getOperationBytes() {
        final Object operation_ = this.operation_;
        if (operation_ instanceof String) {
            // Encodes and caches the bytes, so repeated serialization doesn't re-encode the text.
            final ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) operation_);
            this.operation_ = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) operation_;
    }

    @Override // com.google.protobuf.MessageLite, com.google.protobuf.Message
    public Parser<OperationRequest> getParserForType() {
        return PARSER;
    }

    public BoolValue getPropagate() {
        BoolValue boolValue = this.propagate_;
        if (boolValue == null) {
            boolValue = BoolValue.getDefaultInstance();
        }
        return boolValue;
    }

    public BoolValueOrBuilder getPropagateOrBuilder() {
        BoolValue boolValue = this.propagate_;
        if (boolValue == null) {
            boolValue = BoolValue.getDefaultInstance();
        }
        return boolValue;
    }

    @Override // com.google.protobuf.GeneratedMessageV3, com.google.protobuf.AbstractMessage, com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // memoizedSize is inherited and -1 means not computed yet; the first result is stored and
        // returned on every later call.
        final int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int n = 0;
        // An empty operation contributes nothing, matching writeTo, which skips it; the two
        // methods must stay in step, or the reported size and the written length disagree.
        if (!GeneratedMessageV3.isStringEmpty((Object) this.operation_)) {
            n = 0 + GeneratedMessageV3.computeStringSize(1, this.operation_);
        }
        int n2 = n;
        // Field 2 is counted whenever propagate is set, even if its value is the default false.
        if (this.propagate_ != null) {
            n2 = n + CodedOutputStream.computeMessageSize(2, (MessageLite) this.getPropagate());
        }
        return this.memoizedSize = n2 + this.getUnknownFields().getSerializedSize();
    }

    public boolean hasPropagate() {
        return this.propagate_ != null;
    }

    @Override // com.google.protobuf.AbstractMessage, com.google.protobuf.Message
    public int hashCode() {
        final int hash = this.memoizedHashCode;
        // 0 doubles as the not-yet-computed marker, so a hash that happens to be 0 is recomputed
        // on each call.
        if (hash != 0) {
            return hash;
        }
        // Seeds with the descriptor hash and field number 1; with a descriptor hash of 0 this
        // gives ((779 + 0) * 37 + 1) * 53 = 1527672, to which the operation text's hash is then
        // added.
        final int i = ((779 + getDescriptor().hashCode()) * 37 + 1) * 53;
        int n = this.getOperation().hashCode() + i;
        // An absent propagate is skipped, so a message without it hashes apart from one holding a
        // default BoolValue, in line with equals.
        if (this.hasPropagate()) {
            // (n * 37 + field number) * 53
            final int combined = HashCombiner.combine(n, 37, 2, 53);
            n = this.getPropagate().hashCode() + combined;
        }
        final int n2 = n * 29;
        // Unknown fields are folded in last, as equals compares them too.
        return this.memoizedHashCode = this.getUnknownFields().hashCode() + n2;
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    public FieldAccessorTable internalGetFieldAccessorTable() {
        return OperationProto.fieldAccessorTable.ensureFieldAccessorsInitialized(OperationRequest.class, OperationRequestBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        // Nothing here can fail the check, so the first call just records 1 and every call returns
        // true.
        final byte memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized == 1) {
            return true;
        }
        if (memoizedIsInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    public Object newInstance(final UnusedPrivateParameter unusedPrivateParameter) {
        return new OperationRequest();
    }

    @Override // com.google.protobuf.GeneratedMessageV3, com.google.protobuf.AbstractMessage, com.google.protobuf.MessageLite
    public void writeTo(final CodedOutputStream codedOutputStream) throws IOException {
        // Writes fields in number order, then unknown fields; the conditions must match
        // getSerializedSize.
        if (!GeneratedMessageV3.isStringEmpty((Object) this.operation_)) {
            GeneratedMessageV3.writeString(codedOutputStream, 1, this.operation_);
        }
        if (this.propagate_ != null) {
            codedOutputStream.writeMessage(2, (MessageLite) this.getPropagate());
        }
        this.getUnknownFields().writeTo(codedOutputStream);
    }

    @Override
    public OperationRequest getDefaultInstanceForType() {
        return OperationRequest.defaultInstance;
    }

    @Override
    public OperationRequestBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    public OperationRequestBuilder newBuilderForType(final GeneratedMessageV3.BuilderParent builderParent) {
        return new OperationRequestBuilder(builderParent);
    }

    @Override
    public OperationRequestBuilder toBuilder() {
        OperationRequestBuilder operationRequestBuilder;
        // The default instance has nothing to copy, so it gets an empty builder directly.
        if (this == OperationRequest.defaultInstance) {
            operationRequestBuilder = new OperationRequestBuilder();
        } else {
            final OperationRequestBuilder operationRequestBuilder2 = new OperationRequestBuilder();
            operationRequestBuilder2.mergeFromRequest(this);
            operationRequestBuilder = operationRequestBuilder2;
        }
        return operationRequestBuilder;
    }

    public static final class OperationRequestBuilder extends GeneratedMessageV3.Builder<OperationRequestBuilder> implements OperationRequestOrBuilder
    {
        /**
         * Bit 0x1 marks operation as set and 0x2 marks propagate; buildPartial copies only the
         * fields whose bit is on.
         */
        public int bitField;
        /**
         * Holds a String or a ByteString, like the message's operation_ field.
         */
        public Object operation;
        /**
         * Once created, this nested builder owns propagate and propagateValue is cleared; until
         * then propagateValue holds it.
         */
        public SingleFieldBuilderV3<BoolValue, BoolValue.Builder, BoolValueOrBuilder> propagateBuilder;
        public BoolValue propagateValue;

        public OperationRequestBuilder() {
            this.operation = "";
        }

        public OperationRequestBuilder(final GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
            this.operation = "";
        }

        /**
         * Lazily moves propagate from the plain value into a nested builder, seeded with the
         * current value or the BoolValue default; after that, reads and writes must go through the
         * builder.
         */
        public final SingleFieldBuilderV3<BoolValue, BoolValue.Builder, BoolValueOrBuilder> getPropagateFieldBuilder() {
            if (this.propagateBuilder == null) {
                BoolValue propagate = this.propagateValue;
                if (propagate == null) {
                    propagate = BoolValue.getDefaultInstance();
                }
                final GeneratedMessageV3.BuilderParent parentForChildren = this.getParentForChildren();
                final boolean clean = this.isClean();
                this.propagateBuilder = new SingleFieldBuilderV3<>(propagate, parentForChildren, clean);
                this.propagateValue = null;
            }
            return this.propagateBuilder;
        }

        public OperationRequestBuilder mergeFromRequest(OperationRequest value) {
            // Merging the default instance returns before touching bits or calling onChanged.
            if (value == OperationRequest.getDefaultInstance()) {
                return this;
            }
            // An empty operation counts as unset and never overwrites an existing value, so
            // merging operation "" into operation "a" keeps "a".
            if (!value.getOperation().isEmpty()) {
                // Copies the stored form as is, String or ByteString, without decoding.
                this.operation = value.operation_;
                this.bitField |= 1;
                this.onChanged();
            }
            if (value.hasPropagate()) {
                final BoolValue propagate = value.getPropagate();
                final SingleFieldBuilderV3<BoolValue, BoolValue.Builder, BoolValueOrBuilder> propagateBuilder = this.propagateBuilder;
                if (propagateBuilder == null) {
                    // With an existing non-default propagate and no nested builder, the incoming
                    // value is merged field by field through a new nested builder; otherwise it
                    // replaces the held value. For example, an existing true merged with an
                    // incoming false stays true, since a false scalar is not copied in a merge.
                    if ((this.bitField & 0x2) != 0x0) {
                        final BoolValue propagateValue = this.propagateValue;
                        if (propagateValue != null && propagateValue != BoolValue.getDefaultInstance()) {
                            this.bitField |= 2;
                            this.onChanged();
                            this.getPropagateFieldBuilder().getBuilder().mergeFrom(propagate);
                        }
                        else {
                            this.propagateValue = propagate;
                        }
                    }
                    else {
                        this.propagateValue = propagate;
                    }
                }
                else {
                    // An existing nested builder merges the incoming value in place.
                    propagateBuilder.mergeFrom(propagate);
                }
                this.bitField |= 0x2;
                this.onChanged();
            }
            // Unknown fields from value are added to the builder's own rather than replacing them.
            this.mergeUnknownFields(value.getUnknownFields());
            this.onChanged();
            return this;
        }

        public OperationRequestBuilder mergeFromStream(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // Fails fast on a null registry before any input is read.
            Objects.requireNonNull(extensionRegistryLite);
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // Tag 0 means end of input; 10 is field 1 and 18 is field 2, both
                        // length-delimited, since (number << 3) | 2 gives 10 and 18.
                        final int tag = codedInputStream.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                // Rejects invalid UTF-8 instead of storing malformed text.
                                this.operation = codedInputStream.readStringRequireUtf8();
                                this.bitField |= 1;
                                continue;
                            }
                            if (tag == 18) {
                                // Repeated field-2 entries in the input merge into the same nested
                                // builder rather than replacing it.
                                codedInputStream.readMessage((MessageLite.Builder)this.getPropagateFieldBuilder().getBuilder(), extensionRegistryLite);
                                this.bitField |= 2;
                                continue;
                            }
                            // Unknown tags are kept for later serialization; a false return, such
                            // as for an end-group tag, stops the loop just as end of input does.
                            if (super.parseUnknownField(codedInputStream, extensionRegistryLite, tag)) {
                                continue;
                            }
                        }
                        done = true;
                    }
                    catch (final InvalidProtocolBufferException ex) {
                        // Rethrows the underlying IOException when the parse error wraps one,
                        // otherwise the parse error itself.
                        throw ex.unwrapIOException();
                    }
                }
                catch (final Throwable t) {
                    // Marks the builder changed even on failure, since fields read before the
                    // error stay set.
                    this.onChanged();
                    throw t;
                }
            }
            this.onChanged();
            return this;
        }

        @Override
        public OperationRequest buildPartial() {
            // Fields whose bit is off keep the message defaults of "" and null.
            final OperationRequest operationRequest = new OperationRequest(this);
            final int bitField = this.bitField;
            if (bitField != 0) {
                if ((bitField & 0x1) != 0x0) {
                    // An operation parsed as an empty string still sets bit 0x1 and is copied here
                    // as "".
                    operationRequest.operation_ = this.operation;
                }
                if ((bitField & 0x2) != 0x0) {
                    final SingleFieldBuilderV3<BoolValue, BoolValue.Builder, BoolValueOrBuilder> propagateBuilder = this.propagateBuilder;
                    BoolValue message;
                    if (propagateBuilder == null) {
                        message = this.propagateValue;
                    }
                    else {
                        // Builds the nested value so the message holds a BoolValue rather than the
                        // live builder.
                        message = propagateBuilder.build();
                    }
                    operationRequest.propagate_ = message;
                }
            }
            this.onBuilt();
            return operationRequest;
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder
        public OperationRequestBuilder clear() {
            // Resets unknown fields through the superclass before clearing this builder's own
            // fields and bits.
            super.clear();
            this.bitField = 0;
            this.operation = "";
            this.propagateValue = null;
            final SingleFieldBuilderV3<BoolValue, BoolValue.Builder, BoolValueOrBuilder> propagateBuilder = this.propagateBuilder;
            if (propagateBuilder != null) {
                // Disposes of the nested builder and drops it, so propagate returns to plain-value
                // storage, now unset.
                propagateBuilder.dispose();
                this.propagateBuilder = null;
            }
            return this;
        }

        @Override
        public OperationRequest build() {
            final OperationRequest operationRequest = this.buildPartial();
            // Nothing in this message can fail the check, so the exception path is not reached
            // here.
            if (operationRequest.isInitialized()) {
                return operationRequest;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException((Message)operationRequest);
        }

        @Override
        public OperationRequest getDefaultInstanceForType() {
            return OperationRequest.getDefaultInstance();
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return OperationProto.descriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return OperationProto.fieldAccessorTable.ensureFieldAccessorsInitialized(OperationRequest.class, OperationRequestBuilder.class);
        }

        @Override
        public OperationRequestBuilder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
            this.mergeFromStream(codedInputStream, extensionRegistryLite);
            return this;
        }

        @Override
        public OperationRequestBuilder mergeFrom(final Message message) {
            // Messages of the same type take the typed merge path; any other message goes to the
            // superclass's descriptor-based merge.
            if (message instanceof OperationRequest) {
                this.mergeFromRequest((OperationRequest) message);
            } else {
                super.mergeFrom(message);
            }
            return this;
        }

        @Override
        public OperationRequestBuilder setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final OperationRequestBuilder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public final boolean isInitialized() {
            // Nothing here is required, so a builder is always ready to build.
            return true;
        }
    }
}
