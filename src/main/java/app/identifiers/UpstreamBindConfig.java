/*
 * Holds an upstream bind configuration as a protobuf message with a source address, a freebind
 * flag and three repeated lists (socket options, additional source addresses and extra source
 * addresses), and converts it to and from the wire format. Parsing goes through PARSER, which
 * fills a Builder through its stream-reading mergeFrom and then calls buildPartial. Serialization
 * goes through writeTo, and getSerializedSize must cover the same fields. The message is read-only
 * once built. The Builder holds the mutable state: bitField0 records which singular fields are set
 * and which lists are private mutable copies. Lists are shared with built messages until a later
 * write copies them, and nested field builders, once created, own their values in place of the
 * plain fields.
 */
package app.identifiers;

import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.SocketAddress;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.SocketAddressOrBuilder;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.ExtraSourceAddress;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.ExtraSourceAddressOrBuilder;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.SocketOption;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.SocketOptionOrBuilder;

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
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class UpstreamBindConfig extends
        GeneratedMessageV3 implements
        UpstreamBindConfigOrBuilder {

    /**
     * Field numbers match the tags used in writeTo and in the stream parser: tag = (field number
     * << 3) | 2, where 2 is the length-delimited wire type, so field 1 becomes tag 10 and field 5
     * becomes tag 42.
     */
    public static final int SOURCE_ADDRESS_FIELD_NUMBER = 1;
    public static final int FREEBIND_FIELD_NUMBER = 2;
    public static final int SOCKET_OPTIONS_FIELD_NUMBER = 3;
    public static final int ADDITIONAL_SOURCE_ADDRESSES_FIELD_NUMBER = 4;
    public static final int EXTRA_SOURCE_ADDRESSES_FIELD_NUMBER = 5;
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty message with both singular fields null and all three lists empty.
     * getDefaultInstance, newBuilder and toBuilder all start from it, and mergeFromConfig compares
     * against it by reference.
     */
    public static final UpstreamBindConfig DEFAULT_INSTANCE =
            new UpstreamBindConfig();
    /**
     * Shared parser used by every static parseFrom overload. It builds through a fresh Builder, so
     * parsing and merging follow the same code path.
     */
    public static final Parser<UpstreamBindConfig> PARSER =
            new AbstractParser<UpstreamBindConfig>() {
                @Override
                public UpstreamBindConfig parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    // A new builder for each call keeps concurrent parses from sharing state.
                    Builder builder = newBuilder();
                    try {
                        builder.mergeFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        // In each failure branch the exception carries whatever was read before
                        // the error, as a partial message, so callers can inspect the fields that
                        // did arrive.
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (UninitializedMessageException e) {
                        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e)
                                .setUnfinishedMessage(builder.buildPartial());
                    }
                    // buildPartial is used instead of build; the message has no required fields,
                    // so build would add no check here.
                    return builder.buildPartial();
                }
            };
    /**
     * Cache for isInitialized: -1 means not yet computed, and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Null means the field is absent. The getters return the default SocketAddress instead of
     * null, so hasSourceAddress is the only way to tell absent from empty.
     */
    private SocketAddress sourceAddress_;
    /**
     * Wrapper message rather than a plain boolean, so that an explicit false can be told apart
     * from an unset value through hasFreebind.
     */
    private BoolValue freebind_;
    /**
     * In a built message these lists are never null: the constructor sets empty lists and
     * buildPartial assigns either the builder's list or a list from a repeated field builder.
     */
    private List<SocketOption> socketOptions_;
    private List<SocketAddress> additionalSourceAddresses_;
    private List<ExtraSourceAddress> extraSourceAddresses_;

    // Use UpstreamBindConfig.newBuilder() to construct.
    private UpstreamBindConfig(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Used for the default instance and by newInstance. Singular fields are left null, which means
     * absent.
     */
    public UpstreamBindConfig() {
        socketOptions_ = Collections.emptyList();
        additionalSourceAddresses_ = Collections.emptyList();
        extraSourceAddresses_ = Collections.emptyList();
    }

    public static UpstreamBindConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return app.identifiers.Filter.internal_static_u8_UpstreamBindConfig_descriptor;
    }

    public static UpstreamBindConfig parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static UpstreamBindConfig parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UpstreamBindConfig parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static UpstreamBindConfig parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UpstreamBindConfig parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static UpstreamBindConfig parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UpstreamBindConfig parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static UpstreamBindConfig parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static UpstreamBindConfig parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static UpstreamBindConfig parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static UpstreamBindConfig parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static UpstreamBindConfig parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(UpstreamBindConfig prototype) {
        // Starts from an empty builder and merges the prototype in, so the result copies every
        // field that is set in the prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFromConfig(prototype);
    }

    public static Parser<UpstreamBindConfig> parser() {
        return PARSER;
    }

    @Override
    public Parser<UpstreamBindConfig> getParserForType() {
        return PARSER;
    }

    @Override
    public UpstreamBindConfig getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
        return new UpstreamBindConfig();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to merge, so it gets a plain new builder. Any other
        // message is merged into a fresh builder, so edits to the builder never touch this
        // message.
        return this == DEFAULT_INSTANCE
                ? new Builder()
                : new Builder().mergeFromConfig(this);
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return app.identifiers.Filter.internal_static_u8_UpstreamBindConfig_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        UpstreamBindConfig.class, Builder.class);
    }

    public boolean hasSourceAddress() {
        return sourceAddress_ != null;
    }

    public SocketAddress getSourceAddress() {
        // Returns the default instance instead of null, so callers can read fields of an absent
        // address without a null check.
        return sourceAddress_ == null ? SocketAddress.getDefaultInstance() : sourceAddress_;
    }

    public SocketAddressOrBuilder getSourceAddressOrBuilder() {
        return sourceAddress_ == null ? SocketAddress.getDefaultInstance() : sourceAddress_;
    }

    public boolean hasFreebind() {
        return freebind_ != null;
    }

    public BoolValue getFreebind() {
        // For an absent freebind this returns a BoolValue whose value is false, the same as an
        // explicit false. Use hasFreebind to tell the two apart.
        return freebind_ == null ? BoolValue.getDefaultInstance()
                : freebind_;
    }

    public BoolValueOrBuilder getFreebindOrBuilder() {
        return freebind_ == null ? BoolValue.getDefaultInstance()
                : freebind_;
    }

    public List<SocketOption> getSocketOptionsList() {
        return socketOptions_;
    }

    public List<? extends SocketOptionOrBuilder>
    getSocketOptionsOrBuilderList() {
        return socketOptions_;
    }

    public int getSocketOptionsCount() {
        return socketOptions_.size();
    }

    public SocketOption getSocketOptions(int index) {
        return socketOptions_.get(index);
    }

    public SocketOptionOrBuilder getSocketOptionsOrBuilder(
            int index) {
        return socketOptions_.get(index);
    }

    @Deprecated
    public List<SocketAddress> getAdditionalSourceAddressesList() {
        return additionalSourceAddresses_;
    }

    @Deprecated
    public List<? extends SocketAddressOrBuilder>
    getAdditionalSourceAddressesOrBuilderList() {
        return additionalSourceAddresses_;
    }

    @Deprecated
    public int getAdditionalSourceAddressesCount() {
        return additionalSourceAddresses_.size();
    }

    @Deprecated
    public SocketAddress getAdditionalSourceAddresses(int index) {
        return additionalSourceAddresses_.get(index);
    }

    @Deprecated
    public SocketAddressOrBuilder getAdditionalSourceAddressesOrBuilder(
            int index) {
        return additionalSourceAddresses_.get(index);
    }

    public List<ExtraSourceAddress> getExtraSourceAddressesList() {
        return extraSourceAddresses_;
    }

    public List<? extends ExtraSourceAddressOrBuilder>
    getExtraSourceAddressesOrBuilderList() {
        return extraSourceAddresses_;
    }

    public int getExtraSourceAddressesCount() {
        return extraSourceAddresses_.size();
    }

    public ExtraSourceAddress getExtraSourceAddresses(int index) {
        return extraSourceAddresses_.get(index);
    }

    public ExtraSourceAddressOrBuilder getExtraSourceAddressesOrBuilder(
            int index) {
        return extraSourceAddresses_.get(index);
    }

    @Override
    public final boolean isInitialized() {
        // With no required fields to check, the first call caches 1 and later calls return from
        // the cache.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Singular fields are written only when present, so an explicit BoolValue(false) is still
        // written and survives a round trip as present.
        if (sourceAddress_ != null) {
            output.writeMessage(1, getSourceAddress());
        }
        if (freebind_ != null) {
            output.writeMessage(2, getFreebind());
        }
        // Lists are written one element per tag, in list order. Fields go out in ascending
        // field-number order (1 to 5), then any unknown fields kept from parsing.
        for (int i = 0; i < socketOptions_.size(); i++) {
            output.writeMessage(3, socketOptions_.get(i));
        }
        for (int i = 0; i < additionalSourceAddresses_.size(); i++) {
            output.writeMessage(4, additionalSourceAddresses_.get(i));
        }
        for (int i = 0; i < extraSourceAddresses_.size(); i++) {
            output.writeMessage(5, extraSourceAddresses_.get(i));
        }
        // Unknown fields from the input are written back, so fields this class does not know about
        // survive a parse and re-serialize cycle.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first computation. Because the message cannot change, the
        // cached size stays valid.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (sourceAddress_ != null) {
            // computeMessageSize includes the tag and the length prefix. For example, freebind
            // holding true encodes as 2 bytes (tag 0x08 and value 1), so this adds 1 + 1 + 2 = 4
            // bytes.
            size += CodedOutputStream
                    .computeMessageSize(1, getSourceAddress());
        }
        if (freebind_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(2, getFreebind());
        }
        for (int i = 0; i < socketOptions_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(3, socketOptions_.get(i));
        }
        for (int i = 0; i < additionalSourceAddresses_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(4, additionalSourceAddresses_.get(i));
        }
        for (int i = 0; i < extraSourceAddresses_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(5, extraSourceAddresses_.get(i));
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Identical references are equal without comparing fields.
        if (obj == this) {
            return true;
        }
        // Any other type falls back to the superclass comparison.
        if (!(obj instanceof UpstreamBindConfig)) {
            return super.equals(obj);
        }
        UpstreamBindConfig other = (UpstreamBindConfig) obj;

        // Presence is compared first, so an absent field and a present default value are unequal
        // even though their getters return equal objects.
        if (hasSourceAddress() != other.hasSourceAddress()) return false;
        if (hasSourceAddress()) {
            if (!getSourceAddress()
                    .equals(other.getSourceAddress())) return false;
        }
        if (hasFreebind() != other.hasFreebind()) return false;
        if (hasFreebind()) {
            if (!getFreebind()
                    .equals(other.getFreebind())) return false;
        }
        // List equality depends on order, so the same options in a different order make two
        // messages unequal.
        if (!getSocketOptionsList()
                .equals(other.getSocketOptionsList())) return false;
        if (!getExtraSourceAddressesList()
                .equals(other.getExtraSourceAddressesList())) return false;
        if (!getAdditionalSourceAddressesList()
                .equals(other.getAdditionalSourceAddressesList())) return false;
        // Unknown fields count too: two messages with the same known fields but different unknown
        // fields are unequal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed. A hash that happens to come out as 0 is just computed again
        // on each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Each present field mixes in its field number (times 37) and then its value hash (times
        // 53), so the same value in a different field gives a different hash. Empty lists and
        // absent fields add nothing, which matches how equals treats them.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasSourceAddress()) {
            hash = (37 * hash) + SOURCE_ADDRESS_FIELD_NUMBER;
            hash = (53 * hash) + getSourceAddress().hashCode();
        }
        if (hasFreebind()) {
            hash = (37 * hash) + FREEBIND_FIELD_NUMBER;
            hash = (53 * hash) + getFreebind().hashCode();
        }
        if (getSocketOptionsCount() > 0) {
            hash = (37 * hash) + SOCKET_OPTIONS_FIELD_NUMBER;
            hash = (53 * hash) + getSocketOptionsList().hashCode();
        }
        if (getExtraSourceAddressesCount() > 0) {
            hash = (37 * hash) + EXTRA_SOURCE_ADDRESSES_FIELD_NUMBER;
            hash = (53 * hash) + getExtraSourceAddressesList().hashCode();
        }
        if (getAdditionalSourceAddressesCount() > 0) {
            hash = (37 * hash) + ADDITIONAL_SOURCE_ADDRESSES_FIELD_NUMBER;
            hash = (53 * hash) + getAdditionalSourceAddressesList().hashCode();
        }
        // Unknown fields are mixed in last, which keeps hashCode consistent with equals comparing
        // them.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Mutable builder for the message. It keeps each field either as a plain value or list, or,
     * once a nested field builder has been created, inside that builder, and the matching plain
     * field is then null. buildPartial and the merge methods check which form is active before
     * reading or writing. bitField0 decides whether a plain list may be changed in place or must
     * first be copied.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            UpstreamBindConfigOrBuilder {
        // Bit 0x1: sourceAddress set, 0x2: freebind set,
        // 0x4/0x8/0x10: socketOptions/extraSourceAddresses/additionalSourceAddresses lists are mutable copies.
        public int bitField0;
        /**
         * Plain value, used only while sourceAddressBuilder_ is null. getSourceAddressFieldBuilder
         * moves the value into the nested builder and sets this to null.
         */
        public SocketAddress sourceAddress_;
        public SingleFieldBuilderV3<
                SocketAddress, SocketAddress.Builder, SocketAddressOrBuilder> sourceAddressBuilder_;
        public BoolValue freebind_;
        public SingleFieldBuilderV3<
                BoolValue, BoolValue.Builder, BoolValueOrBuilder> freebindBuilder_;
        /**
         * Starts as the shared immutable empty list. ensureSocketOptionsIsMutable replaces it with
         * an ArrayList before the first in-place change.
         */
        public List<SocketOption> socketOptions_ =
                Collections.emptyList();
        public RepeatedFieldBuilderV3<
                SocketOption, SocketOption.Builder, SocketOptionOrBuilder> socketOptionsBuilder_;
        public List<SocketAddress> additionalSourceAddresses_ =
                Collections.emptyList();
        public RepeatedFieldBuilderV3<
                SocketAddress, SocketAddress.Builder, SocketAddressOrBuilder> additionalSourceAddressesBuilder_;
        public List<ExtraSourceAddress> extraSourceAddresses_ =
                Collections.emptyList();
        public RepeatedFieldBuilderV3<
                ExtraSourceAddress, ExtraSourceAddress.Builder, ExtraSourceAddressOrBuilder> extraSourceAddressesBuilder_;

        // Construct using app.identifiers.UpstreamBindConfig.newBuilder()
        public Builder() {

        }

        private Builder(
                GeneratedMessageV3.BuilderParent parent) {
            super(parent);

        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return app.identifiers.Filter.internal_static_u8_UpstreamBindConfig_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            UpstreamBindConfig.class, Builder.class);
        }

        @Override
        public Builder clear() {
            // Resetting bitField0 marks both singular fields as absent and all lists as not owned,
            // so the next list write makes a fresh copy.
            super.clear();
            bitField0 = 0;
            sourceAddress_ = null;
            // Nested builders are disposed and dropped, so later reads go back to the plain
            // fields, which are now null.
            if (sourceAddressBuilder_ != null) {
                sourceAddressBuilder_.dispose();
                sourceAddressBuilder_ = null;
            }
            freebind_ = null;
            if (freebindBuilder_ != null) {
                freebindBuilder_.dispose();
                freebindBuilder_ = null;
            }
            // An existing repeated field builder is kept and emptied, and the plain list is set to
            // null because the builder owns the contents. Without one, the field goes back to the
            // shared empty list.
            if (socketOptionsBuilder_ == null) {
                socketOptions_ = Collections.emptyList();
            } else {
                socketOptions_ = null;
                socketOptionsBuilder_.clear();
            }
            bitField0 = (bitField0 & ~0x00000004);
            if (extraSourceAddressesBuilder_ == null) {
                extraSourceAddresses_ = Collections.emptyList();
            } else {
                extraSourceAddresses_ = null;
                extraSourceAddressesBuilder_.clear();
            }
            bitField0 = (bitField0 & ~0x00000008);
            if (additionalSourceAddressesBuilder_ == null) {
                additionalSourceAddresses_ = Collections.emptyList();
            } else {
                additionalSourceAddresses_ = null;
                additionalSourceAddressesBuilder_.clear();
            }
            bitField0 = (bitField0 & ~0x00000010);
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return app.identifiers.Filter.internal_static_u8_UpstreamBindConfig_descriptor;
        }

        @Override
        public UpstreamBindConfig getDefaultInstanceForType() {
            return UpstreamBindConfig.getDefaultInstance();
        }

        @Override
        public UpstreamBindConfig build() {
            // isInitialized always returns true for this message, so build never throws here and
            // gives the same result as buildPartial.
            UpstreamBindConfig result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public UpstreamBindConfig buildPartial() {
            // The constructor that takes a builder leaves the lists unset, so every list branch
            // below must assign one.
            UpstreamBindConfig result = new UpstreamBindConfig(this);
            // Copies the presence bits before the list branches clear their own bits. The singular
            // bits 0x1 and 0x2 are not touched, so this copy decides which singular fields are set
            // on the result.
            int from_bitField0_ = bitField0;
            if (socketOptionsBuilder_ == null) {
                if (((bitField0 & 0x00000004) != 0)) {
                    // The owned list is wrapped as unmodifiable and shared with the result.
                    // Clearing the bit makes the builder copy the list before its next change, so
                    // the built message never sees later edits.
                    socketOptions_ = Collections.unmodifiableList(socketOptions_);
                    bitField0 = (bitField0 & ~0x00000004);
                }
                // When the bit was already clear, the list is either an empty list or one adopted
                // from another message, and it is shared as is.
                result.socketOptions_ = socketOptions_;
            } else {
                result.socketOptions_ = socketOptionsBuilder_.build();
            }
            if (extraSourceAddressesBuilder_ == null) {
                if (((bitField0 & 0x00000008) != 0)) {
                    extraSourceAddresses_ = Collections.unmodifiableList(extraSourceAddresses_);
                    bitField0 = (bitField0 & ~0x00000008);
                }
                result.extraSourceAddresses_ = extraSourceAddresses_;
            } else {
                result.extraSourceAddresses_ = extraSourceAddressesBuilder_.build();
            }
            if (additionalSourceAddressesBuilder_ == null) {
                if (((bitField0 & 0x00000010) != 0)) {
                    additionalSourceAddresses_ = Collections.unmodifiableList(additionalSourceAddresses_);
                    bitField0 = (bitField0 & ~0x00000010);
                }
                result.additionalSourceAddresses_ = additionalSourceAddresses_;
            } else {
                result.additionalSourceAddresses_ = additionalSourceAddressesBuilder_.build();
            }
            // Singular fields with a clear bit stay null on the result, so has...() reports them
            // as absent.
            if (from_bitField0_ != 0) {
                if (((from_bitField0_ & 0x00000001) != 0)) {
                    result.sourceAddress_ = sourceAddressBuilder_ == null
                            ? sourceAddress_
                            : sourceAddressBuilder_.build();
                }
                if (((from_bitField0_ & 0x00000002) != 0)) {
                    result.freebind_ = freebindBuilder_ == null
                            ? freebind_
                            : freebindBuilder_.build();
                }
            }
            // Tells the builder base that a message was built from the current state.
            onBuilt();
            return result;
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Only same-type messages take the field-by-field path. Any other Message goes to the
            // generic descriptor-based merge in the superclass.
            if (other instanceof UpstreamBindConfig) {
                return mergeFromConfig((UpstreamBindConfig) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFromConfig(UpstreamBindConfig other) {
            // Merging the shared default instance cannot change anything, so it returns at once.
            if (other == UpstreamBindConfig.getDefaultInstance()) return this;
            if (other.hasSourceAddress()) {
                SocketAddress value = other.getSourceAddress();
                if (sourceAddressBuilder_ == null) {
                    // When a non-default address is already set, the incoming one is merged into
                    // it field by field through a nested builder. Otherwise the incoming message
                    // simply replaces the stored value.
                    if (((bitField0 & 0x00000001) != 0)
                            && sourceAddress_ != null
                            && sourceAddress_ != SocketAddress.getDefaultInstance()) {
                        bitField0 |= 0x00000001;
                        onChanged();
                        getSourceAddressFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        // The stored reference points at the other message's immutable value;
                        // nothing is copied.
                        sourceAddress_ = value;
                    }
                } else {
                    sourceAddressBuilder_.mergeFrom(value);
                }
                bitField0 |= 0x00000001;
                onChanged();
            }
            if (other.hasFreebind()) {
                BoolValue value = other.getFreebind();
                if (freebindBuilder_ == null) {
                    if (((bitField0 & 0x00000002) != 0)
                            && freebind_ != null
                            && freebind_ != BoolValue.getDefaultInstance()) {
                        bitField0 |= 0x00000002;
                        onChanged();
                        getFreebindFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        freebind_ = value;
                    }
                } else {
                    freebindBuilder_.mergeFrom(value);
                }
                bitField0 |= 0x00000002;
                onChanged();
            }
            // Without a field builder: if this list is empty it adopts the other list by reference
            // and clears the owned bit, so a later add copies it first. Otherwise the list is
            // copied if needed and the other's elements are appended. For example, 2 existing
            // options plus 3 incoming gives 5, with the existing ones first.
            if (socketOptionsBuilder_ == null) {
                if (!other.socketOptions_.isEmpty()) {
                    if (socketOptions_.isEmpty()) {
                        socketOptions_ = other.socketOptions_;
                        bitField0 = (bitField0 & ~0x00000004);
                    } else {
                        ensureSocketOptionsIsMutable();
                        socketOptions_.addAll(other.socketOptions_);
                    }
                    onChanged();
                }
            } else {
                if (!other.socketOptions_.isEmpty()) {
                    // An empty field builder is discarded so the incoming list can be adopted
                    // without copying. It is rebuilt around that list only when the library flag
                    // requires field builders everywhere, with the owned flag passed as false
                    // because the bit was just cleared.
                    if (socketOptionsBuilder_.isEmpty()) {
                        socketOptionsBuilder_.dispose();
                        socketOptionsBuilder_ = null;
                        socketOptions_ = other.socketOptions_;
                        bitField0 = (bitField0 & ~0x00000004);
                        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                            socketOptionsBuilder_ = new RepeatedFieldBuilderV3<>(
                                    socketOptions_,
                                    ((bitField0 & 0x00000004) != 0),
                                    getParentForChildren(),
                                    isClean());
                            socketOptions_ = null;
                        }
                    } else {
                        // A non-empty field builder keeps its contents and appends the incoming
                        // messages after them.
                        socketOptionsBuilder_.addAllMessages(other.socketOptions_);
                    }
                }
            }
            // Same adopt-or-append rule as socket options, using bit 0x8 for this list.
            if (extraSourceAddressesBuilder_ == null) {
                if (!other.extraSourceAddresses_.isEmpty()) {
                    if (extraSourceAddresses_.isEmpty()) {
                        extraSourceAddresses_ = other.extraSourceAddresses_;
                        bitField0 = (bitField0 & ~0x00000008);
                    } else {
                        ensureExtraSourceAddressesIsMutable();
                        extraSourceAddresses_.addAll(other.extraSourceAddresses_);
                    }
                    onChanged();
                }
            } else {
                if (!other.extraSourceAddresses_.isEmpty()) {
                    if (extraSourceAddressesBuilder_.isEmpty()) {
                        extraSourceAddressesBuilder_.dispose();
                        extraSourceAddressesBuilder_ = null;
                        extraSourceAddresses_ = other.extraSourceAddresses_;
                        bitField0 = (bitField0 & ~0x00000008);
                        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                            extraSourceAddressesBuilder_ = new RepeatedFieldBuilderV3<>(
                                    extraSourceAddresses_,
                                    ((bitField0 & 0x00000008) != 0),
                                    getParentForChildren(),
                                    isClean());
                            extraSourceAddresses_ = null;
                        }
                    } else {
                        extraSourceAddressesBuilder_.addAllMessages(other.extraSourceAddresses_);
                    }
                }
            }
            // Same adopt-or-append rule again, using bit 0x10 for this list.
            if (additionalSourceAddressesBuilder_ == null) {
                if (!other.additionalSourceAddresses_.isEmpty()) {
                    if (additionalSourceAddresses_.isEmpty()) {
                        additionalSourceAddresses_ = other.additionalSourceAddresses_;
                        bitField0 = (bitField0 & ~0x00000010);
                    } else {
                        ensureAdditionalSourceAddressesIsMutable();
                        additionalSourceAddresses_.addAll(other.additionalSourceAddresses_);
                    }
                    onChanged();
                }
            } else {
                if (!other.additionalSourceAddresses_.isEmpty()) {
                    if (additionalSourceAddressesBuilder_.isEmpty()) {
                        additionalSourceAddressesBuilder_.dispose();
                        additionalSourceAddressesBuilder_ = null;
                        additionalSourceAddresses_ = other.additionalSourceAddresses_;
                        bitField0 = (bitField0 & ~0x00000010);
                        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                            additionalSourceAddressesBuilder_ = new RepeatedFieldBuilderV3<>(
                                    additionalSourceAddresses_,
                                    ((bitField0 & 0x00000010) != 0),
                                    getParentForChildren(),
                                    isClean());
                            additionalSourceAddresses_ = null;
                        }
                    } else {
                        additionalSourceAddressesBuilder_.addAllMessages(other.additionalSourceAddresses_);
                    }
                }
            }
            // Unknown fields from the other message are merged in, so they are written out again
            // when the result is serialized.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Fails right away on a null registry instead of partway through reading nested
            // messages.
            Objects.requireNonNull(extensionRegistry);
            try {
                boolean done = false;
                while (!done) {
                    // Each tag is (field number << 3) | wire type. readTag returns 0 at the end of
                    // the input, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1, length-delimited. Reading into the nested builder
                        // merges with any earlier occurrence, so if the field appears twice the
                        // two values are merged rather than the second replacing the first.
                        case 10: {
                            input.readMessage(
                                    getSourceAddressFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            // The presence bit is set after a successful read. If the read throws,
                            // the bit stays as it was.
                            bitField0 |= 0x00000001;
                            break;
                        } // case 10
                        case 18: {
                            input.readMessage(
                                    getFreebindFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0 |= 0x00000002;
                            break;
                        } // case 18
                        // Tag 26 is field 3. Each occurrence is parsed as a separate message and
                        // appended, so repeated tags build the list in input order.
                        case 26: {
                            SocketOption m =
                                    input.readMessage(
                                            SocketOption.parser(),
                                            extensionRegistry);
                            // The element goes to whichever form currently holds the list: the
                            // plain list, copied first if it is shared, or the repeated field
                            // builder.
                            if (socketOptionsBuilder_ == null) {
                                ensureSocketOptionsIsMutable();
                                socketOptions_.add(m);
                            } else {
                                socketOptionsBuilder_.addMessage(m);
                            }
                            break;
                        } // case 26
                        // Tag 34 is field 4, the additional source addresses list.
                        case 34: {
                            SocketAddress m =
                                    input.readMessage(
                                            SocketAddress.parser(),
                                            extensionRegistry);
                            if (additionalSourceAddressesBuilder_ == null) {
                                ensureAdditionalSourceAddressesIsMutable();
                                additionalSourceAddresses_.add(m);
                            } else {
                                additionalSourceAddressesBuilder_.addMessage(m);
                            }
                            break;
                        } // case 34
                        // Tag 42 is field 5, the extra source addresses list.
                        case 42: {
                            ExtraSourceAddress m =
                                    input.readMessage(
                                            ExtraSourceAddress.parser(),
                                            extensionRegistry);
                            if (extraSourceAddressesBuilder_ == null) {
                                ensureExtraSourceAddressesIsMutable();
                                extraSourceAddresses_.add(m);
                            } else {
                                extraSourceAddressesBuilder_.addMessage(m);
                            }
                            break;
                        } // case 42
                        // Unrecognized tags are kept as unknown fields. parseUnknownField returns
                        // false for an end-group tag, and that stops the loop.
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Unwraps an IOException that the protobuf layer had wrapped, so I/O errors reach
                // the caller as their original type.
                throw e.unwrapIOException();
            } finally {
                // Runs on success and on failure, so a parent builder is told about fields that
                // were set before an error.
                onChanged();
            } // finally
            return this;
        }

        public final
        SingleFieldBuilderV3<
                SocketAddress, SocketAddress.Builder, SocketAddressOrBuilder>
        getSourceAddressFieldBuilder() {
            // Created on first use and seeded with the current value, or the default when absent.
            // From then on the nested builder owns the value and every read must go through it.
            if (sourceAddressBuilder_ == null) {
                sourceAddressBuilder_ = new SingleFieldBuilderV3<>(
                        sourceAddress_ == null ? SocketAddress.getDefaultInstance() : sourceAddress_,
                        getParentForChildren(),
                        isClean());
                // Nulling the plain field makes the nested builder the single source of the value.
                // buildPartial and mergeFromConfig test sourceAddressBuilder_ before they read
                // sourceAddress_.
                sourceAddress_ = null;
            }
            return sourceAddressBuilder_;
        }

        public final
        SingleFieldBuilderV3<
                BoolValue, BoolValue.Builder, BoolValueOrBuilder>
        getFreebindFieldBuilder() {
            if (freebindBuilder_ == null) {
                freebindBuilder_ = new SingleFieldBuilderV3<>(
                        freebind_ == null ? BoolValue.getDefaultInstance() : freebind_,
                        getParentForChildren(),
                        isClean());
                // Same handover as for the source address: after this the freebind value lives
                // only in freebindBuilder_.
                freebind_ = null;
            }
            return freebindBuilder_;
        }

        /**
         * Copy-on-write. While bit 0x4 is clear the list may be the shared empty list or a list
         * shared with another message, so it is copied into an ArrayList before any add. For
         * example, after adopting a 3-element list through a merge, the next parsed option first
         * copies those 3 and then becomes the fourth.
         */
        public final void ensureSocketOptionsIsMutable() {
            if (!((bitField0 & 0x00000004) != 0)) {
                socketOptions_ = new ArrayList<>(socketOptions_);
                bitField0 |= 0x00000004;
            }
        }

        /**
         * Same copy-on-write rule for the additional source addresses list, using bit 0x10.
         */
        public final void ensureAdditionalSourceAddressesIsMutable() {
            if (!((bitField0 & 0x00000010) != 0)) {
                additionalSourceAddresses_ = new ArrayList<>(additionalSourceAddresses_);
                bitField0 |= 0x00000010;
            }
        }

        /**
         * Same copy-on-write rule for the extra source addresses list, using bit 0x8. The bits
         * differ from the field-number order (this is field 5), so each list must keep its own
         * mask.
         */
        public final void ensureExtraSourceAddressesIsMutable() {
            if (!((bitField0 & 0x00000008) != 0)) {
                extraSourceAddresses_ = new ArrayList<>(extraSourceAddresses_);
                bitField0 |= 0x00000008;
            }
        }
    }
}
