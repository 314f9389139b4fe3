/*
 * Defines a protobuf message whose single field, number 1, holds an optional HeaderMatcher, and
 * tracks whether that field was set separately from its value. PARSER feeds bytes into a Builder
 * through parseFields, which merges each field-1 entry into a nested HeaderMatcher builder and
 * sends any other tag to the unknown-field set. buildPartial then copies the header out only when
 * bit 0 of bitField0_ is set. writeTo, getSerializedSize, equals and hashCode look at the header
 * only when it is present, so an unset header and one set to the default stay distinct throughout.
 * Merging between messages goes through mergeHeaderMessage.
 */
package app.comparison;

import io.grpc.xds.shaded.io.envoyproxy.envoy.config.route.v3.HeaderMatcher;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.route.v3.HeaderMatcherOrBuilder;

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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class HeaderMessage
        extends GeneratedMessageV3
        implements HeaderMessageOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Matches the literal 1 used by writeTo, getSerializedSize and hashCode.
     */
    public static final int HEADER_FIELD_NUMBER = 1;
    /**
     * Null means the field is absent. getHeader then returns the HeaderMatcher default, so hasHeader is
     * the only way to tell an unset header from a set default one.
     */
    private HeaderMatcher header_;
    /**
     * -1 means not yet computed; isInitialized only ever stores 1.
     */
    private byte memoizedIsInitialized = -1;

    public HeaderMessage(GeneratedMessageV3.Builder builder) {
        // Used by Builder.buildPartial, which assigns header_ directly afterwards; the superclass
        // takes over the builder's unknown fields.
        super(builder);
    }

    public HeaderMessage() {
    }

    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
            com.google.protobuf.GeneratedMessageV3
                    .UnusedPrivateParameter unused) {
        return new HeaderMessage();
    }

    public static HeaderMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.headerMessageDescriptor;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.headerMessageFieldAccessorTable
                .ensureFieldAccessorsInitialized(HeaderMessage.class, (Class) Builder.class);
    }

    /**
     * True whenever header_ was assigned, even if it equals the HeaderMatcher default.
     */
    public boolean hasHeader() {
        return this.header_ != null;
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
        // There are no required fields, so the first call records 1 and later calls return at the
        // first test.
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Never returns null. An absent header reads as the HeaderMatcher default instance.
     */
    public HeaderMatcher getHeader() {
        return this.header_ == null ?
                HeaderMatcher.getDefaultInstance() : this.header_;
    }

    public HeaderMatcherOrBuilder getHeaderOrBuilder() {
        // A built message cannot be edited, so the message itself serves as the read-only view.
        return getHeader();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Presence, not value, decides whether field 1 is written: a header set to the default
        // still costs a tag byte and a zero length byte.
        if (this.header_ != null) {
            output.writeMessage(1, getHeader());
        }

        // Unknown fields follow the known one, so bytes not understood during parsing are passed
        // through.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Must mirror writeTo, or length prefixes written by an enclosing message would not match
        // the bytes actually written. Example: a header whose own encoding is 5 bytes adds 1 tag
        // byte, 1 length byte and 5 bytes, 7 in all.
        if (this.header_ != null) {
            size +=
                    CodedOutputStream
                            .computeMessageSize(
                                    1, getHeader());
        }
        size += getUnknownFields().getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HeaderMessage)) {
            return super.equals(obj);
        }
        HeaderMessage other = (HeaderMessage) obj;

        // Presence is compared before values because getHeader returns the default for an unset
        // header, which would otherwise match a header explicitly set to the default.
        if (hasHeader() != other.hasHeader()) {
            return false;
        }
        if (hasHeader()) {
            if (!getHeader()
                    .equals(other.getHeader())) {
                return false;
            }
        }
        if (!getUnknownFields()
                .equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet cached; a hash that comes out as 0 is recomputed on every call.
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasHeader()) {
            // A present header mixes in field number 1 and then its value; an absent header adds
            // nothing, matching how equals treats presence.
            hash = (37 * hash) + 1;
            hash = (53 * hash) + getHeader()
                    .hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }

    public static HeaderMessage parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // All parse overloads hand off to PARSER; stream forms use parseWithIOException so read
        // errors reach the caller as IOException.
        return PARSER.parseFrom(data);
    }

    public static HeaderMessage parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return
                PARSER.parseFrom(data, extensionRegistry);
    }

    public static HeaderMessage parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static HeaderMessage parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return
                PARSER.parseFrom(data, extensionRegistry);
    }

    public static HeaderMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static HeaderMessage parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return
                PARSER.parseFrom(data, extensionRegistry);
    }

    public static HeaderMessage parseFrom(InputStream input)
            throws IOException {
        return
                GeneratedMessageV3
                        .parseWithIOException(PARSER, input);
    }

    public static HeaderMessage parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return
                GeneratedMessageV3
                        .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static HeaderMessage parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length first and stops after that many bytes, so consecutive messages can
        // share one stream; at end of stream it returns null.
        return
                GeneratedMessageV3
                        .parseDelimitedWithIOException(PARSER, input);
    }

    public static HeaderMessage parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return
                GeneratedMessageV3
                        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static HeaderMessage parseFrom(CodedInputStream input)
            throws IOException {
        return
                GeneratedMessageV3
                        .parseWithIOException(PARSER, input);
    }

    public static HeaderMessage parseFrom(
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

    public static Builder newBuilder(
            HeaderMessage prototype) {
        // A fresh builder plus mergeHeaderMessage, so the prototype's header, its presence and its
        // unknown fields are copied in.
        return DEFAULT_INSTANCE.toBuilder().mergeHeaderMessage(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing set, so the merge is skipped.
        return this == DEFAULT_INSTANCE ?
                new Builder() : new Builder().mergeHeaderMessage(this);
    }

    @Override
    public Builder newBuilderForType(
            GeneratedMessageV3.BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    @Override
    public HeaderMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<HeaderMessage> parser() {
        return PARSER;
    }

    @Override
    public Parser<HeaderMessage> getParserForType() {
        return PARSER;
    }

    public static final class Builder
            extends GeneratedMessageV3.Builder
            implements HeaderMessageOrBuilder {
        /**
         * Bit 0 records that header was set, even to the default value; buildPartial copies the
         * header only when this bit is on.
         */
        public int bitField0_;
        public HeaderMatcher header_;
        /**
         * Once created, this owns the header value: header_ is non-null only while this is null,
         * because getHeaderFieldBuilder clears header_ and mergeHeaderMessage sets header_ only
         * when no nested builder exists.
         */
        public SingleFieldBuilderV3<HeaderMatcher, HeaderMatcher.Builder, HeaderMatcherOrBuilder> headerBuilder_;

        public Builder() {
        }

        public Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public HeaderMessage buildPartial() {
            HeaderMessage result = new HeaderMessage(this);
            int bits = this.bitField0_;
            // With bit 0 clear, result.header_ stays null and hasHeader is false on the built
            // message; when the bit is set, a nested builder takes priority because it holds the
            // live value.
            if (bits != 0 && (bits & 1) != 0) {
                SingleFieldBuilderV3<HeaderMatcher, HeaderMatcher.Builder, HeaderMatcherOrBuilder> headerBuilder = this.headerBuilder_;
                result.header_ = headerBuilder == null ? header_ : headerBuilder.build();
            }
            onBuilt();
            return result;
        }

        public Builder resetFields() {
            // Clears unknown fields in the superclass, then drops the header and its presence bit.
            super.clear();
            bitField0_ = 0;
            header_ = null;
            SingleFieldBuilderV3<HeaderMatcher, HeaderMatcher.Builder, HeaderMatcherOrBuilder> headerBuilder = this.headerBuilder_;
            if (headerBuilder != null) {
                // dispose detaches the nested builder from this parent, so later edits through an
                // old reference no longer notify this builder.
                headerBuilder.dispose();
                this.headerBuilder_ = null;
            }
            return this;
        }

        @Override
        public Message build() {
            HeaderMessage result = buildPartial();
            // HeaderMessage.isInitialized yields true, so this does not throw and build returns
            // the buildPartial result.
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Creates the nested builder on first use, seeded with the current header or else the
         * HeaderMatcher default.
         */
        public final SingleFieldBuilderV3<HeaderMatcher, HeaderMatcher.Builder, HeaderMatcherOrBuilder> getHeaderFieldBuilder() {
            SingleFieldBuilderV3<HeaderMatcher, HeaderMatcher.Builder, HeaderMatcherOrBuilder> headerBuilder = this.headerBuilder_;
            if (headerBuilder == null) {
                HeaderMatcher header;
                if (headerBuilder == null) {
                    header = this.header_;
                    if (header == null) {
                        header = HeaderMatcher.getDefaultInstance();
                    }
                } else {
                    header = headerBuilder.getMessage();
                }
                GeneratedMessageV3.BuilderParent parentForChildren = getParentForChildren();
                // Passing the current clean state lets the nested builder decide whether its first
                // change must notify this builder.
                boolean clean = isClean();
                this.headerBuilder_ = new SingleFieldBuilderV3<>(header, parentForChildren, clean);
                // the nested builder owns the header from now on
                this.header_ = null;
            }
            return this.headerBuilder_;
        }

        public Builder parseFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry throws NullPointerException before any tag is read.
            Objects.requireNonNull(extensionRegistry);
            int done = 0;
            while (done == 0) {
                try {
                    try {
                        int readTag = input.readTag();
                        if (readTag != 0) {
                            // tag 10: field 1 (header), length-delimited
                            if (readTag == 10) {
                                // 10 is (1 << 3) | 2. readMessage merges into the nested builder,
                                // so if field 1 appears twice the two encodings combine rather
                                // than the second replacing the first.
                                input.readMessage(getHeaderFieldBuilder().getBuilder(), extensionRegistry);
                                // Set only after a successful read; if the read fails while the
                                // bit is still clear, buildPartial leaves out whatever was partly
                                // merged.
                                bitField0_ |= 1;
                                continue;
                            }
                            if (super.parseUnknownField(input, extensionRegistry, readTag)) {
                                continue;
                            }
                        }
                        done = 1;
                    } catch (InvalidProtocolBufferException e) {
                        // Returns any IOException the parser wrapped, so I/O failures reach
                        // callers in their original form.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    // Listeners hear about partial progress before the exception propagates.
                    onChanged();
                    throw e;
                }
            }
            onChanged();
            return this;
        }

        public Builder mergeHeaderMessage(HeaderMessage other) {
            // This is a reference check; other empty instances go through the merge and add
            // nothing.
            if (other == HeaderMessage.getDefaultInstance()) {
                return this;
            }
            if (other.hasHeader()) {
                HeaderMatcher header = other.getHeader();
                SingleFieldBuilderV3<HeaderMatcher, HeaderMatcher.Builder, HeaderMatcherOrBuilder> headerBuilder = this.headerBuilder_;
                // There are three cases. With a nested builder, the other header is merged into
                // it. With a non-default header already set, a nested builder is created and
                // merged into. Otherwise the other header replaces the current one by reference.
                if (headerBuilder == null) {
                    if ((bitField0_ & 1) != 0) {
                        HeaderMatcher current = this.header_;
                        if (current != null && current != HeaderMatcher.getDefaultInstance()) {
                            bitField0_ |= 1;
                            onChanged();
                            // A field-by-field merge keeps values in the current header that the
                            // other header leaves unset.
                            getHeaderFieldBuilder().getBuilder().mergeFrom(header);
                        } else {
                            this.header_ = header;
                        }
                    } else {
                        this.header_ = header;
                    }
                } else {
                    headerBuilder.mergeFrom(header);
                }
                // Presence is set whenever the other message had a header, even a default one, so
                // hasHeader carries through the merge.
                bitField0_ |= 1;
                onChanged();
            }
            // Unknown fields from other are added whether or not it had a header.
            mergeUnknownFieldSet(other.getUnknownFields());
            onChanged();
            return this;
        }

        public final Builder mergeUnknownFieldSet(UnknownFieldSet set) {
            return (Builder) super.mergeUnknownFields(set);
        }

        @Override
        public Message getDefaultInstanceForType() {
            return HeaderMessage.getDefaultInstance();
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return ProtoDescriptors.headerMessageDescriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtoDescriptors.headerMessageFieldAccessorTable
                    .ensureFieldAccessorsInitialized(HeaderMessage.class, (Class) Builder.class);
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
            // Goes through resetFields so the header, its bit and any nested builder are cleared
            // together with the unknown fields.
            resetFields();
            return this;
        }

        @Override
        public GeneratedMessageV3.Builder mergeUnknownFields(UnknownFieldSet set) {
            return (Builder) super.mergeUnknownFields(set);
        }

        @Override
        public AbstractMessage.Builder mergeFrom(Message message) {
            // A same-type message uses mergeHeaderMessage; anything else falls back to the
            // inherited descriptor-driven merge.
            if (message instanceof HeaderMessage) {
                mergeHeaderMessage((HeaderMessage) message);
            } else {
                super.mergeFrom(message);
            }
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // HeaderMatcher contents are not checked; a builder always reports itself complete.
            return true;
        }
    }


    /**
     * Shared empty instance; toBuilder and mergeHeaderMessage detect it by reference.
     */
    public static final HeaderMessage DEFAULT_INSTANCE = new HeaderMessage();

    public static final Parser<HeaderMessage> PARSER = new AbstractParser<HeaderMessage>() {
        @Override
        public HeaderMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parses into a fresh builder without an initialization check; each failure below
            // carries the partly built message so callers can inspect what was read.
            Builder builder = HeaderMessage.newBuilder();
            try {
                builder.parseFields(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converted so every failure leaves as InvalidProtocolBufferException.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Other I/O errors are wrapped the same way, with the partial message attached.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

}
