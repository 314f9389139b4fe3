/*
 * Defines a message that holds at most one of two nested locality configurations, along with those
 * nested messages, their builders and parsers, and binary serialization built on the protobuf
 * runtime. Data comes in through a Builder or through PARSER. PARSER fills a fresh Builder from a
 * CodedInputStream and snapshots it with buildPartial. Data goes out through writeTo, whose byte
 * count getSerializedSize computes and caches. LocalityZaltaVia keeps the chosen alternative in
 * one Object slot plus an int case number, and every accessor, comparison, hash and writer
 * branches on that number. Builders hold each nested value either as a plain message or inside a
 * lazily created SingleFieldBuilderV3, and buildPartial reads from the field builder when one
 * exists.
 */
package zaltavia;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UInt64Value;
import com.google.protobuf.UInt64ValueOrBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import io.grpc.xds.shaded.io.envoyproxy.envoy.type.v3.Percent;
import io.grpc.xds.shaded.io.envoyproxy.envoy.type.v3.PercentOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Read-only once built: its oneof slot and case number are private and are assigned only by
 * Builder.buildPartial. Size and hash are cached on first use, which relies on those fields not
 * changing afterward.
 */
public final class LocalityZaltaVia extends GeneratedMessageV3 
    implements LocalityZaltaViaOrBuilder {
    /**
     * writeTo, getSerializedSize, hashCode and the builder's tag switch all use the literals 1 and
     * 2 for these numbers. Changing a constant here does not change that behavior.
     */
    public static final int LOCALITY_WEIGHTED_LB_CONFIG_FIELD_NUMBER = 2;
    public static final int ZONE_AWARE_LB_CONFIG_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0L;
    /**
     * Shared oneof slot. It is cast to ZoneAwareZaltaVia only when the case is 1, and to
     * LocalityWeightedZaltaVia only when it is 2.
     */
    private Object localityConfigSpecifier_;
    // 0 = not set, 1 = zone-aware config, 2 = locality-weighted config
    private int localityConfigSpecifierCase_ = 0;

    // Use LocalityZaltaVia.newBuilder() to construct.
    private LocalityZaltaVia(GeneratedMessageV3.Builder<?> builder) {
        // The superclass constructor takes the builder's unknown fields. The oneof slot and case
        // are copied afterward by Builder.buildPartial.
        super(builder);
    }

    /**
     * Leaves the case at 0, so the result reads as having no alternative selected. It backs
     * DEFAULT_INSTANCE and newInstance.
     */
    public LocalityZaltaVia() {
    }

    @Override
    public Object newInstance(
            UnusedPrivateParameter unused) {
        // Used by the protobuf runtime to obtain a fresh empty instance. The parameter type only
        // restricts who can call it.
        return new LocalityZaltaVia();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return LocalityZaltaViaProto.localityZaltaViaDescriptor;
    }

    @Override
    public FieldAccessorTable internalGetFieldAccessorTable() {
        // On the first call, ensureFieldAccessorsInitialized binds the shared accessor table to
        // this class and its Builder so that reflective field access works. Later calls return the
        // already bound table.
        return LocalityZaltaViaProto.localityZaltaViaFieldAccessorTable
                .ensureFieldAccessorsInitialized(LocalityZaltaVia.class, Builder.class);
    }

    public LocalityConfigSpecifierCase getLocalityConfigSpecifierCase() {
        // Case 1 and 2 map to the two alternatives and 0 maps to LOCALITYCONFIGSPECIFIER_NOT_SET.
        // Any other stored number would yield null from forNumber.
        return LocalityConfigSpecifierCase.forNumber(
                localityConfigSpecifierCase_);
    }

    public boolean hasZoneAwareZaltaVia() {
        // True whenever the zone-aware alternative is selected, even if the selected value is
        // itself empty.
        return localityConfigSpecifierCase_ == 1;
    }

    public boolean hasLocalityWeightedZaltaVia() {
        return localityConfigSpecifierCase_ == 2;
    }

    /**
     * Never returns null. When the other case or no case is selected, the shared empty
     * ZoneAwareZaltaVia is returned, so use hasZoneAwareZaltaVia to tell unset from empty.
     */
    public ZoneAwareZaltaVia getZoneAwareZaltaVia() {
        if (localityConfigSpecifierCase_ == 1) {
            return (ZoneAwareZaltaVia) localityConfigSpecifier_;
        }
        return ZoneAwareZaltaVia.getDefaultInstance();
    }

    /**
     * A built message has no field builder, so the read-only view is the same object
     * getZoneAwareZaltaVia returns, or the empty instance when case 1 is not selected.
     */
    public ZoneAwareZaltaViaOrBuilder getZoneAwareZaltaViaOrBuilder() {
        if (localityConfigSpecifierCase_ == 1) {
            return (ZoneAwareZaltaVia) localityConfigSpecifier_;
        }
        return ZoneAwareZaltaVia.getDefaultInstance();
    }

    /**
     * Same rule as getZoneAwareZaltaVia: the empty instance is returned whenever case 2 is not
     * selected.
     */
    public LocalityWeightedZaltaVia getLocalityWeightedZaltaVia() {
        if (localityConfigSpecifierCase_ == 2) {
            return (LocalityWeightedZaltaVia) localityConfigSpecifier_;
        }
        return LocalityWeightedZaltaVia.getDefaultInstance();
    }

    /**
     * Like getLocalityWeightedZaltaVia, this returns the stored message itself, or the empty
     * instance when case 2 is not selected.
     */
    public LocalityWeightedZaltaViaOrBuilder getLocalityWeightedZaltaViaOrBuilder() {
        if (localityConfigSpecifierCase_ == 2) {
            return (LocalityWeightedZaltaVia) localityConfigSpecifier_;
        }
        return LocalityWeightedZaltaVia.getDefaultInstance();
    }

    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means true and 0 means false.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // No field is checked, so the first call caches 1 and returns true. The 0 branch above
        // cannot be reached by this class.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // At most one of the two branches runs because the case holds a single number.
        // writeMessage emits tag (1<<3)|2 = 10, then a varint length, then the nested bytes.
        if (localityConfigSpecifierCase_ == 1) {
            output.writeMessage(1, (ZoneAwareZaltaVia) localityConfigSpecifier_);
        }
        if (localityConfigSpecifierCase_ == 2) {
            output.writeMessage(2, (LocalityWeightedZaltaVia) localityConfigSpecifier_);
        }
        // Unknown fields collected while parsing are written after the known ones, so unrecognized
        // data survives a parse and re-serialize cycle.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1, meaning not yet computed. Once set, it is returned for the
        // life of this instance.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (localityConfigSpecifierCase_ == 1) {
            // computeMessageSize counts the tag, the length prefix and the body. An empty
            // ZoneAwareZaltaVia adds 1 tag byte + 1 length byte + 0 body bytes = 2.
            size += CodedOutputStream
                    .computeMessageSize(1, (ZoneAwareZaltaVia) localityConfigSpecifier_);
        }
        if (localityConfigSpecifierCase_ == 2) {
            size += CodedOutputStream
                    .computeMessageSize(2, (LocalityWeightedZaltaVia) localityConfigSpecifier_);
        }
        // Example: with the zone-aware case holding an empty value and no unknown fields, the
        // total is 2, which is then cached.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LocalityZaltaVia)) {
            // Objects that are not a LocalityZaltaVia are passed to the superclass comparison
            // rather than being rejected here.
            return super.equals(obj);
        }
        LocalityZaltaVia other = (LocalityZaltaVia) obj;

        // Cases must match first. After that, only the selected alternative is compared, so a
        // message with no case never equals one holding an empty alternative.
        if (!getLocalityConfigSpecifierCase().equals(other.getLocalityConfigSpecifierCase())) return false;
        switch (localityConfigSpecifierCase_) {
            case 1:
                if (!getZoneAwareZaltaVia()
                        .equals(other.getZoneAwareZaltaVia())) return false;
                break;
            case 2:
                if (!getLocalityWeightedZaltaVia()
                        .equals(other.getLocalityWeightedZaltaVia())) return false;
                break;
            case 0:
            default:
        }
        // Unknown fields take part in equality, so two messages with the same alternative but
        // different retained unknown bytes are unequal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero marks "not yet computed". A hash that genuinely works out to 0 is recomputed on
        // every call, giving the same value each time.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Starts at 779 plus the descriptor hash. With h as the running value, case 1 then gives
        // 53*(37*h+1) + childHash, and the unknown fields are mixed in last as 29*h + unknownHash.
        // int arithmetic wraps on overflow.
        int hash = 779;
        hash += getDescriptor().hashCode();
        switch (localityConfigSpecifierCase_) {
            case 1:
                // Mixing in the field number keeps case 1 and case 2 apart even if the nested
                // hashes happened to collide.
                hash = (37 * hash) + 1;
                hash = (53 * hash) + getZoneAwareZaltaVia().hashCode();
                break;
            case 2:
                hash = (37 * hash) + 2;
                hash = (53 * hash) + getLocalityWeightedZaltaVia().hashCode();
                break;
            case 0:
            default:
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static LocalityZaltaVia parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // The byte-oriented overloads delegate to PARSER. PARSER builds a partial message and then
        // applies the initialization check, which cannot fail here because isInitialized always
        // returns true.
        return PARSER.parseFrom(data);
    }

    public static LocalityZaltaVia parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static LocalityZaltaVia parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static LocalityZaltaVia parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static LocalityZaltaVia parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static LocalityZaltaVia parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static LocalityZaltaVia parseFrom(InputStream input)
            throws IOException {
        // Reads until the stream ends. The GeneratedMessageV3 helper rethrows an IOException that
        // is wrapped inside InvalidProtocolBufferException as the original IOException.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static LocalityZaltaVia parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static LocalityZaltaVia parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length first and then exactly that many bytes, so several messages can
        // follow one another in one stream. At end of stream, the result is null rather than an
        // empty message.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static LocalityZaltaVia parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static LocalityZaltaVia parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static LocalityZaltaVia parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // For the default instance, toBuilder skips merging, so this yields an empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(LocalityZaltaVia prototype) {
        // Merging the prototype into an empty builder copies its selected alternative and its
        // unknown fields.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The identity check avoids a pointless merge when starting from the shared empty
        // instance.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // A builder with a parent is used when this message is edited as a nested field of another
        // builder. Its changes then reach the parent through onChanged.
        return new Builder(parent);
    }

    @Override
    public LocalityZaltaVia getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The one shared empty instance. Builders compare against it by reference to skip merging, and
     * toBuilder compares against it to skip copying.
     */
    public static final LocalityZaltaVia DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new LocalityZaltaVia();
    }

    public static LocalityZaltaVia getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Parser<LocalityZaltaVia>
            PARSER = new AbstractParser<LocalityZaltaVia>() {
        @Override
        public LocalityZaltaVia parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parsing always goes through a fresh Builder. On any failure, the fields read so far
            // are attached as the unfinished message, so the caller can still inspect the partial
            // data.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // A missing-field error is converted, so that callers only ever see
                // InvalidProtocolBufferException from this method.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // A plain IOException from the stream is wrapped as well, because this method may
                // only throw InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check. The parseFrom wrappers on the parser
            // apply that check afterward.
            return builder.buildPartial();
        }
    };

    /**
     * Returns the same shared PARSER that getParserForType returns. It holds no state between
     * calls, since each call creates its own Builder.
     */
    public static Parser<LocalityZaltaVia> parser() {
        return PARSER;
    }

    @Override
    public Parser<LocalityZaltaVia> getParserForType() {
        return PARSER;
    }

    /**
     * Declares no fields of its own. Its whole content is unknown fields, which it keeps, writes
     * back, sizes, compares and hashes.
     */
    public static final class LocalityWeightedZaltaVia extends GeneratedMessageV3
            implements LocalityWeightedZaltaViaOrBuilder {
        private static final long serialVersionUID = 0L;

        // Use LocalityWeightedZaltaVia.newBuilder() to construct.
        private LocalityWeightedZaltaVia(GeneratedMessageV3.Builder<?> builder) {
            // The superclass constructor copies the builder's unknown fields, which are the only
            // data this message carries.
            super(builder);
        }

        public LocalityWeightedZaltaVia() {
        }

        @Override
        public Object newInstance(
                UnusedPrivateParameter unused) {
            return new LocalityWeightedZaltaVia();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return LocalityZaltaViaProto.localityWeightedZaltaViaDescriptor;
        }

        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return LocalityZaltaViaProto.localityWeightedZaltaViaFieldAccessorTable
                    .ensureFieldAccessorsInitialized(LocalityWeightedZaltaVia.class, LocalityWeightedZaltaVia.Builder.class);
        }

        /**
         * As in the outer message: -1 means not computed, and 1 is cached on the first
         * isInitialized call because nothing is checked.
         */
        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Only unknown fields exist, so an instance built from an empty builder serializes to
            // zero bytes.
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            // Example: no unknown fields gives a size of 0, which is cached like any other value.
            size += getUnknownFields().getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LocalityWeightedZaltaVia)) {
                return super.equals(obj);
            }
            LocalityWeightedZaltaVia other = (LocalityWeightedZaltaVia) obj;

            // With no declared fields, equality depends only on the unknown fields.
            if (!getUnknownFields().equals(other.getUnknownFields())) return false;
            return true;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // The result is 29*(779 + descriptorHash) + unknownFieldsHash. For two instances with
            // no unknown fields, this is the same value.
            int hash = 779;
            hash += getDescriptor().hashCode();
            hash = (29 * hash) + getUnknownFields().hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static LocalityWeightedZaltaVia parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LocalityWeightedZaltaVia parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LocalityWeightedZaltaVia parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LocalityWeightedZaltaVia parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LocalityWeightedZaltaVia parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LocalityWeightedZaltaVia parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LocalityWeightedZaltaVia parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static LocalityWeightedZaltaVia parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static LocalityWeightedZaltaVia parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static LocalityWeightedZaltaVia parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static LocalityWeightedZaltaVia parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static LocalityWeightedZaltaVia parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public LocalityZaltaVia.LocalityWeightedZaltaVia.Builder newBuilderForType() {
            return newBuilder();
        }

        public static LocalityZaltaVia.LocalityWeightedZaltaVia.Builder newBuilder() {
            // Starting from DEFAULT_INSTANCE gives an empty Builder without a merge.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static LocalityZaltaVia.LocalityWeightedZaltaVia.Builder newBuilder(LocalityWeightedZaltaVia prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public LocalityZaltaVia.LocalityWeightedZaltaVia.Builder toBuilder() {
            // The default instance is not merged, since it carries nothing to copy.
            return this == DEFAULT_INSTANCE
                    ? new LocalityZaltaVia.LocalityWeightedZaltaVia.Builder() : new LocalityZaltaVia.LocalityWeightedZaltaVia.Builder().mergeFrom(this);
        }

        @Override
        public LocalityZaltaVia.LocalityWeightedZaltaVia.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            // The parent receives change notices when this nested builder is edited.
            return new LocalityZaltaVia.LocalityWeightedZaltaVia.Builder(parent);
        }

        @Override
        public LocalityZaltaVia.LocalityWeightedZaltaVia getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final LocalityWeightedZaltaVia DEFAULT_INSTANCE;

        static {
            // This shared empty instance is what getLocalityWeightedZaltaVia returns when case 2
            // is not selected.
            DEFAULT_INSTANCE = new LocalityWeightedZaltaVia();
        }

        public static LocalityWeightedZaltaVia getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Parser<LocalityWeightedZaltaVia>
                PARSER = new AbstractParser<LocalityWeightedZaltaVia>() {
            @Override
            public LocalityWeightedZaltaVia parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // Same partial-parse pattern as the outer parser: failures carry the fields read
                // so far.
                LocalityZaltaVia.LocalityWeightedZaltaVia.Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(builder.buildPartial());
                }
                // As in the outer parser, the initialization check is left to the calling
                // parseFrom wrapper.
                return builder.buildPartial();
            }
        };

        public static Parser<LocalityWeightedZaltaVia> parser() {
            return PARSER;
        }

        @Override
        public Parser<LocalityWeightedZaltaVia> getParserForType() {
            return PARSER;
        }

        /**
         * Holds nothing but the unknown fields inherited from the superclass builder.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
                implements LocalityWeightedZaltaViaOrBuilder {
            @Override
            public FieldAccessorTable internalGetFieldAccessorTable() {
                return LocalityZaltaViaProto.localityWeightedZaltaViaFieldAccessorTable
                        .ensureFieldAccessorsInitialized(LocalityWeightedZaltaVia.class, LocalityWeightedZaltaVia.Builder.class);
            }

            public Builder() {
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            @Override
            public Builder clear() {
                // The superclass clear resets the inherited unknown fields, which is all there is
                // to reset.
                super.clear();
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return LocalityZaltaViaProto.localityWeightedZaltaViaDescriptor;
            }

            @Override
            public LocalityZaltaVia.LocalityWeightedZaltaVia getDefaultInstanceForType() {
                return LocalityZaltaVia.LocalityWeightedZaltaVia.getDefaultInstance();
            }

            @Override
            public LocalityZaltaVia.LocalityWeightedZaltaVia build() {
                // The check cannot fail because isInitialized always returns true. It is kept for
                // the general build contract.
                LocalityWeightedZaltaVia result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public LocalityZaltaVia.LocalityWeightedZaltaVia buildPartial() {
                // The constructor copies the unknown fields. onBuilt allows a parent builder to be
                // notified again on the next change.
                LocalityWeightedZaltaVia result = new LocalityWeightedZaltaVia(this);
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                // Messages of any other type go to the superclass merge.
                if (other instanceof LocalityWeightedZaltaVia) {
                    return mergeFrom((LocalityWeightedZaltaVia) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(LocalityWeightedZaltaVia other) {
                // A reference check against the empty instance skips a merge that would add
                // nothing.
                if (other == LocalityZaltaVia.LocalityWeightedZaltaVia.getDefaultInstance()) return this;
                // Unknown fields are merged rather than replaced, so earlier retained data is
                // kept.
                this.mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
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
                // A null registry is rejected before any input is read.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                try {
                    boolean done = false;
                    while (!done) {
                        // Tag 0 means the input has ended. Every other tag is kept as an unknown
                        // field, and parseUnknownField returns false on an end-group tag, which
                        // ends this message when it was read as a group.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                    // was an endgroup tag
                                }
                                break;
                            } // default:
                        } // switch (tag)
                    } // while (!done)
                } catch (InvalidProtocolBufferException e) {
                    // unwrapIOException returns the underlying IOException when the protobuf
                    // exception only wraps one. Otherwise it returns the exception itself.
                    throw e.unwrapIOException();
                } finally {
                    // Runs in finally, so a parent builder learns of partly merged data even when
                    // parsing fails.
                    onChanged();
                } // finally
                return this;
            }

            @Override
            public Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Case numbers equal the oneof field numbers, and 0 means nothing is selected.
     */
    public enum LocalityConfigSpecifierCase
            implements Internal.EnumLite,
            AbstractMessageLite.InternalOneOfEnum {
        ZONE_AWARE_LB_CONFIG(1),
        LOCALITY_WEIGHTED_LB_CONFIG(2),
        LOCALITYCONFIGSPECIFIER_NOT_SET(0);
        private final int value;

        LocalityConfigSpecifierCase(int value) {
            this.value = value;
        }

        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static LocalityConfigSpecifierCase valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Returns null for any number other than 0, 1 and 2, so callers that switch on the result
         * must be ready for null.
         */
        public static LocalityConfigSpecifierCase forNumber(int value) {
            switch (value) {
                case 1:
                    return ZONE_AWARE_LB_CONFIG;
                case 2:
                    return LOCALITY_WEIGHTED_LB_CONFIG;
                case 0:
                    return LOCALITYCONFIGSPECIFIER_NOT_SET;
                default:
                    return null;
            }
        }

        @Override
        public int getNumber() {
            return this.value;
        }
    }

    /**
     * Mutable counterpart. It stores the selected alternative either as a plain message in
     * localityConfigSpecifier_ or inside a field builder created on demand.
     * localityConfigSpecifierCase_ records which alternative is active.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder>
            implements LocalityZaltaViaOrBuilder {
        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return LocalityZaltaViaProto.localityZaltaViaFieldAccessorTable
                    .ensureFieldAccessorsInitialized(LocalityZaltaVia.class, LocalityZaltaVia.Builder.class);
        }

        public Builder() {
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Builder clear() {
            // The superclass clear resets the unknown fields. The field builders below are emptied
            // but kept, so later getFieldBuilder calls reuse them.
            super.clear();
            if (zoneAwareZaltaViaBuilder_ != null) {
                zoneAwareZaltaViaBuilder_.clear();
            }
            if (localityWeightedZaltaViaBuilder_ != null) {
                localityWeightedZaltaViaBuilder_.clear();
            }
            // Resetting the case and the plain slot makes the builder read as unset, whatever the
            // field builders still hold.
            localityConfigSpecifierCase_ = 0;
            localityConfigSpecifier_ = null;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return LocalityZaltaViaProto.localityZaltaViaDescriptor;
        }

        @Override
        public LocalityZaltaVia getDefaultInstanceForType() {
            return LocalityZaltaVia.getDefaultInstance();
        }

        @Override
        public LocalityZaltaVia build() {
            LocalityZaltaVia result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public LocalityZaltaVia buildPartial() {
            // The constructor carries the unknown fields. The case and the plain slot are copied
            // next.
            LocalityZaltaVia result = new LocalityZaltaVia(this);
            result.localityConfigSpecifierCase_ = localityConfigSpecifierCase_;
            result.localityConfigSpecifier_ = this.localityConfigSpecifier_;
            // When a field builder exists for the selected case, its built value replaces the
            // copied slot, because the slot was set to null when that field builder took over.
            if (localityConfigSpecifierCase_ == 1) {
                if (zoneAwareZaltaViaBuilder_ != null) {
                    result.localityConfigSpecifier_ = zoneAwareZaltaViaBuilder_.build();
                }
            }
            if (localityConfigSpecifierCase_ == 2) {
                if (localityWeightedZaltaViaBuilder_ != null) {
                    result.localityConfigSpecifier_ = localityWeightedZaltaViaBuilder_.build();
                }
            }
            // Marks the builder as built, so that a parent is notified again on the next edit.
            onBuilt();
            return result;
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Other message types go through the superclass merge.
            if (other instanceof LocalityZaltaVia) {
                return mergeFrom((LocalityZaltaVia) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(LocalityZaltaVia other) {
            // Merging the empty instance changes nothing, so it returns at once.
            if (other == LocalityZaltaVia.getDefaultInstance()) return this;
            // If this builder already has the same alternative selected, the two values are merged
            // field by field. Otherwise the incoming value replaces whatever was selected before.
            switch (other.getLocalityConfigSpecifierCase()) {
                case ZONE_AWARE_LB_CONFIG: {
                    ZoneAwareZaltaVia zoneAwareZaltaVia = other.getZoneAwareZaltaVia();
                    if (zoneAwareZaltaViaBuilder_ == null) {
                        // The empty instance is replaced rather than merged into, which gives the
                        // same result without building a copy.
                        if (localityConfigSpecifierCase_ == 1 &&
                                localityConfigSpecifier_ != ZoneAwareZaltaVia.getDefaultInstance()) {
                            localityConfigSpecifier_ = ZoneAwareZaltaVia.newBuilder((ZoneAwareZaltaVia) localityConfigSpecifier_)
                                    .mergeFrom(zoneAwareZaltaVia).buildPartial();
                        } else {
                            localityConfigSpecifier_ = zoneAwareZaltaVia;
                        }
                        onChanged();
                    } else {
                        // With a field builder present, mergeFrom combines into its current value,
                        // while setMessage discards it when the builder was on another case.
                        if (localityConfigSpecifierCase_ == 1) {
                            zoneAwareZaltaViaBuilder_.mergeFrom(zoneAwareZaltaVia);
                        } else {
                            zoneAwareZaltaViaBuilder_.setMessage(zoneAwareZaltaVia);
                        }
                    }
                    // The case is set only after the value is in place, so the slot and the case
                    // agree when the method returns.
                    localityConfigSpecifierCase_ = 1;
                    break;
                }
                case LOCALITY_WEIGHTED_LB_CONFIG: {
                    LocalityWeightedZaltaVia localityWeightedZaltaVia = other.getLocalityWeightedZaltaVia();
                    if (localityWeightedZaltaViaBuilder_ == null) {
                        if (localityConfigSpecifierCase_ == 2 &&
                                localityConfigSpecifier_ != LocalityWeightedZaltaVia.getDefaultInstance()) {
                            localityConfigSpecifier_ = LocalityWeightedZaltaVia.newBuilder((LocalityWeightedZaltaVia) localityConfigSpecifier_)
                                    .mergeFrom(localityWeightedZaltaVia).buildPartial();
                        } else {
                            localityConfigSpecifier_ = localityWeightedZaltaVia;
                        }
                        onChanged();
                    } else {
                        if (localityConfigSpecifierCase_ == 2) {
                            localityWeightedZaltaViaBuilder_.mergeFrom(localityWeightedZaltaVia);
                        } else {
                            localityWeightedZaltaViaBuilder_.setMessage(localityWeightedZaltaVia);
                        }
                    }
                    localityConfigSpecifierCase_ = 2;
                    break;
                }
                // Nothing is selected in the other message, so only its unknown fields are merged
                // below.
                case LOCALITYCONFIGSPECIFIER_NOT_SET: {
                    break;
                }
            }
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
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
            // A null registry is rejected before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // Tag 10 is field 1 with wire type 2, (1<<3)|2. Tag 18 is field 2, (2<<3)|2.
                    // The default label placed first does not matter, since Java matches switch
                    // labels by value.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                                // was an endgroup tag
                            }
                            break;
                        } // default:
                        case 10: {
                            // readMessage merges into the current field builder, so a repeated tag
                            // 10 combines with the earlier value instead of replacing it.
                            input.readMessage(
                                    getZoneAwareZaltaViaFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            // getZoneAwareZaltaViaFieldBuilder already selects case 1. Setting it
                            // again keeps the case right after the read. When both tags appear,
                            // the later one decides the case.
                            localityConfigSpecifierCase_ = 1;
                            break;
                        } // case 10
                        case 18: {
                            input.readMessage(
                                    getLocalityWeightedZaltaViaFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            // As with tag 10, a repeated tag 18 merges into the same field
                            // builder.
                            localityConfigSpecifierCase_ = 2;
                            break;
                        } // case 18
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                throw e.unwrapIOException();
            } finally {
                onChanged();
            } // finally
            return this;
        }

        @Override
        public Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        // 0 = not set, 1 = zone-aware config, 2 = locality-weighted config
        public int localityConfigSpecifierCase_ = 0;
        /**
         * Plain value of the selected alternative while no field builder owns it. It is null once
         * a field builder has taken it over.
         */
        public Object localityConfigSpecifier_;

        /**
         * Created on the first call to getZoneAwareZaltaViaFieldBuilder. clear empties it but does
         * not drop it.
         */
        public SingleFieldBuilderV3<ZoneAwareZaltaVia, ZoneAwareZaltaVia.Builder, ZoneAwareZaltaViaOrBuilder> zoneAwareZaltaViaBuilder_;

        /**
         * Created on the first call to getLocalityWeightedZaltaViaFieldBuilder and, like the other
         * field builder, kept through clear.
         */
        public SingleFieldBuilderV3<LocalityWeightedZaltaVia, LocalityWeightedZaltaVia.Builder, LocalityWeightedZaltaViaOrBuilder> localityWeightedZaltaViaBuilder_;

        /**
         * On the first call, seeds a new field builder with the current zone-aware value, or with
         * the empty instance if another case was selected, then sets the plain slot to null so the
         * field builder owns the value. Every call selects case 1 and fires onChanged, so just
         * asking for the field builder marks the zone-aware alternative as set.
         */
        public final SingleFieldBuilderV3<ZoneAwareZaltaVia, ZoneAwareZaltaVia.Builder, ZoneAwareZaltaViaOrBuilder>
                getZoneAwareZaltaViaFieldBuilder() {
            if (zoneAwareZaltaViaBuilder_ == null) {
                // Without this reset, a LocalityWeightedZaltaVia sitting in the slot would make
                // the cast below throw ClassCastException.
                if (!(localityConfigSpecifierCase_ == 1)) {
                    localityConfigSpecifier_ = ZoneAwareZaltaVia.getDefaultInstance();
                }
                zoneAwareZaltaViaBuilder_ = new SingleFieldBuilderV3<>(
                        (ZoneAwareZaltaVia) localityConfigSpecifier_,
                        getParentForChildren(),
                        isClean());
                // After this, buildPartial reads the field builder instead of the slot.
                localityConfigSpecifier_ = null;
            }
            localityConfigSpecifierCase_ = 1;
            onChanged();
            return zoneAwareZaltaViaBuilder_;
        }

        /**
         * Same contract as getZoneAwareZaltaViaFieldBuilder: calling it selects case 2 and hands
         * the current value over to the field builder.
         */
        public final SingleFieldBuilderV3<LocalityWeightedZaltaVia, LocalityWeightedZaltaVia.Builder, LocalityWeightedZaltaViaOrBuilder>
                getLocalityWeightedZaltaViaFieldBuilder() {
            if (localityWeightedZaltaViaBuilder_ == null) {
                // Without this reset, a ZoneAwareZaltaVia left in the slot would fail the cast to
                // LocalityWeightedZaltaVia below.
                if (!(localityConfigSpecifierCase_ == 2)) {
                    localityConfigSpecifier_ = LocalityWeightedZaltaVia.getDefaultInstance();
                }
                localityWeightedZaltaViaBuilder_ = new SingleFieldBuilderV3<>(
                        (LocalityWeightedZaltaVia) localityConfigSpecifier_,
                        getParentForChildren(),
                        isClean());
                // Ownership passes to the field builder, and buildPartial reads from it for case
                // 2.
                localityConfigSpecifier_ = null;
            }
            // Set on every call, so obtaining this field builder switches the oneof to case 2 even
            // if nothing is then written into it.
            localityConfigSpecifierCase_ = 2;
            onChanged();
            return localityWeightedZaltaViaBuilder_;
        }
    }

    /**
     * Read view shared by LocalityWeightedZaltaVia and its Builder. It declares nothing beyond
     * MessageOrBuilder.
     */
    public interface LocalityWeightedZaltaViaOrBuilder extends
            MessageOrBuilder {
    }

    /**
     * Holds three optional settings: a Percent, a UInt64Value and a boolean. The two message
     * fields track presence by being non-null, and the boolean only by being true.
     */
    public static final class ZoneAwareZaltaVia extends GeneratedMessageV3
            implements ZoneAwareZaltaViaOrBuilder {
        private static final long serialVersionUID = 0L;

        // Use ZoneAwareZaltaVia.newBuilder() to construct.
        private ZoneAwareZaltaVia(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        public ZoneAwareZaltaVia() {
        }

        @Override
        public Object newInstance(
                UnusedPrivateParameter unused) {
            return new ZoneAwareZaltaVia();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return LocalityZaltaViaProto.zoneAwareZaltaViaDescriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return LocalityZaltaViaProto.zoneAwareZaltaViaFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ZoneAwareZaltaVia.class, ZoneAwareZaltaVia.Builder.class);
        }

        public static final int ROUTING_ENABLED_FIELD_NUMBER = 1;
        /**
         * Null means unset. getRoutingEnabled substitutes the empty Percent, so use
         * hasRoutingEnabled to tell unset from empty.
         */
        private Percent routingEnabled_;
        public static final int MIN_CLUSTER_SIZE_FIELD_NUMBER = 2;
        /**
         * Null means unset. The getter substitutes the empty UInt64Value, whose value is 0.
         */
        private UInt64Value minClusterSize_;
        public static final int FAIL_TRAFFIC_ON_PANIC_FIELD_NUMBER = 3;
        /**
         * A false value is never written, so false and absent cannot be told apart after a round
         * trip.
         */
        private boolean failTrafficOnPanic_ = false;

        public boolean hasRoutingEnabled() {
            return routingEnabled_ != null;
        }

        /**
         * Returns the empty Percent when unset, never null.
         */
        public Percent getRoutingEnabled() {
            return routingEnabled_ == null ? Percent.getDefaultInstance() : routingEnabled_;
        }

        public PercentOrBuilder getRoutingEnabledOrBuilder() {
            return getRoutingEnabled();
        }

        public boolean hasMinClusterSize() {
            return minClusterSize_ != null;
        }

        /**
         * Returns the empty UInt64Value when unset, never null. hasMinClusterSize separates unset
         * from an explicit 0.
         */
        public UInt64Value getMinClusterSize() {
            return minClusterSize_ == null ? UInt64Value.getDefaultInstance() : minClusterSize_;
        }

        public UInt64ValueOrBuilder getMinClusterSizeOrBuilder() {
            return getMinClusterSize();
        }

        public boolean getFailTrafficOnPanic() {
            return failTrafficOnPanic_;
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // Nothing is checked, so true is cached on the first call.
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fields are written in number order. The message fields are written only when
            // present, and the boolean only when true, as tag (3<<3)|0 = 24 followed by one byte
            // 0x01.
            if (routingEnabled_ != null) {
                output.writeMessage(1, getRoutingEnabled());
            }
            if (minClusterSize_ != null) {
                output.writeMessage(2, getMinClusterSize());
            }
            if (failTrafficOnPanic_ != false) {
                output.writeBool(3, failTrafficOnPanic_);
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSize is -1 until the first call and fixed afterward.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (routingEnabled_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(1, getRoutingEnabled());
            }
            if (minClusterSize_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(2, getMinClusterSize());
            }
            // Example: with only failTrafficOnPanic set to true and no unknown fields, the size is
            // 1 tag byte + 1 value byte = 2.
            if (failTrafficOnPanic_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(3, failTrafficOnPanic_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ZoneAwareZaltaVia)) {
                return super.equals(obj);
            }
            ZoneAwareZaltaVia other = (ZoneAwareZaltaVia) obj;

            // Presence is compared first, so an unset field never equals an explicitly set empty
            // Percent.
            if (hasRoutingEnabled() != other.hasRoutingEnabled()) return false;
            if (hasRoutingEnabled()) {
                if (!getRoutingEnabled()
                        .equals(other.getRoutingEnabled())) return false;
            }
            if (hasMinClusterSize() != other.hasMinClusterSize()) return false;
            if (hasMinClusterSize()) {
                if (!getMinClusterSize()
                        .equals(other.getMinClusterSize())) return false;
            }
            // The boolean has no presence, so it is compared directly.
            if (getFailTrafficOnPanic() != other.getFailTrafficOnPanic()) return false;
            if (!getUnknownFields().equals(other.getUnknownFields())) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Zero means not yet computed, as in the outer message.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 779;
            hash += getDescriptor().hashCode();
            if (hasRoutingEnabled()) {
                hash = (37 * hash) + 1;
                hash = (53 * hash) + getRoutingEnabled().hashCode();
            }
            if (hasMinClusterSize()) {
                hash = (37 * hash) + 2;
                hash = (53 * hash) + getMinClusterSize().hashCode();
            }
            // The boolean is always mixed in, even when false, whereas the message fields are
            // mixed in only when present. Internal.hashBoolean gives 1231 for true and 1237 for
            // false.
            hash = (37 * hash) + 3;
            hash = (53 * hash) + Internal.hashBoolean(
                    getFailTrafficOnPanic());
            // Unknown fields are mixed in last with factor 29.
            hash = (29 * hash) + getUnknownFields().hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static ZoneAwareZaltaVia parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ZoneAwareZaltaVia parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ZoneAwareZaltaVia parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ZoneAwareZaltaVia parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ZoneAwareZaltaVia parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ZoneAwareZaltaVia parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ZoneAwareZaltaVia parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ZoneAwareZaltaVia parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ZoneAwareZaltaVia parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static ZoneAwareZaltaVia parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ZoneAwareZaltaVia parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ZoneAwareZaltaVia parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            // Starting from DEFAULT_INSTANCE gives an empty Builder without a merge.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ZoneAwareZaltaVia prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            // The default instance is not merged, since it carries nothing to copy.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        public ZoneAwareZaltaVia getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final ZoneAwareZaltaVia DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ZoneAwareZaltaVia();
        }

        public static ZoneAwareZaltaVia getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Parser<ZoneAwareZaltaVia>
                PARSER = new AbstractParser<ZoneAwareZaltaVia>() {
            @Override
            public ZoneAwareZaltaVia parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // Same partial-parse pattern: any failure carries the fields read so far.
                Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };

        public static Parser<ZoneAwareZaltaVia> parser() {
            return PARSER;
        }

        @Override
        public Parser<ZoneAwareZaltaVia> getParserForType() {
            return PARSER;
        }

        /**
         * Records in bitField0_ which fields were assigned, and buildPartial copies only the
         * flagged ones.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
                implements ZoneAwareZaltaViaOrBuilder {
            @Override
            public FieldAccessorTable internalGetFieldAccessorTable() {
                return LocalityZaltaViaProto.zoneAwareZaltaViaFieldAccessorTable
                        .ensureFieldAccessorsInitialized(ZoneAwareZaltaVia.class, ZoneAwareZaltaVia.Builder.class);
            }

            public Builder() {
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            @Override
            public Builder clear() {
                super.clear();
                // Clearing the bits means a following buildPartial copies nothing and keeps the
                // constructor defaults.
                bitField0_ = 0;
                routingEnabled_ = null;
                // The field builder is disposed and dropped, so later access starts again from the
                // plain field, which is now null.
                if (routingEnabledBuilder_ != null) {
                    routingEnabledBuilder_.dispose();
                    routingEnabledBuilder_ = null;
                }
                minClusterSize_ = null;
                if (minClusterSizeBuilder_ != null) {
                    minClusterSizeBuilder_.dispose();
                    minClusterSizeBuilder_ = null;
                }
                failTrafficOnPanic_ = false;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return LocalityZaltaViaProto.zoneAwareZaltaViaDescriptor;
            }

            @Override
            public ZoneAwareZaltaVia getDefaultInstanceForType() {
                return ZoneAwareZaltaVia.getDefaultInstance();
            }

            @Override
            public ZoneAwareZaltaVia build() {
                ZoneAwareZaltaVia result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public ZoneAwareZaltaVia buildPartial() {
                ZoneAwareZaltaVia result = new ZoneAwareZaltaVia(this);
                // When no bit is set, the result already has the right empty values, so
                // buildPartial0 is skipped.
                if (bitField0_ != 0) buildPartial0(result);
                onBuilt();
                return result;
            }

            private void buildPartial0(
                    ZoneAwareZaltaVia result) {
                // Example: bitField0_ = 0x5 copies routingEnabled and failTrafficOnPanic but
                // leaves minClusterSize null on the result.
                int from_bitField0_ = bitField0_;
                if ((from_bitField0_ & 0x00000001) != 0) {
                    // A field builder, when present, holds the current value because the plain
                    // field was set to null when it took over.
                    result.routingEnabled_ = routingEnabledBuilder_ == null
                            ? routingEnabled_
                            : routingEnabledBuilder_.build();
                }
                if ((from_bitField0_ & 0x00000002) != 0) {
                    result.minClusterSize_ = minClusterSizeBuilder_ == null
                            ? minClusterSize_
                            : minClusterSizeBuilder_.build();
                }
                if ((from_bitField0_ & 0x00000004) != 0) {
                    result.failTrafficOnPanic_ = failTrafficOnPanic_;
                }
            }

            @Override
            public Builder mergeFrom(Message other) {
                // Other message types go to the superclass merge.
                if (other instanceof ZoneAwareZaltaVia) {
                    return mergeFrom((ZoneAwareZaltaVia) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(ZoneAwareZaltaVia other) {
                // Merging the empty instance changes nothing, so it returns at once.
                if (other == ZoneAwareZaltaVia.getDefaultInstance()) return this;
                if (other.hasRoutingEnabled()) {
                    Percent routingEnabled = other.getRoutingEnabled();
                    if (routingEnabledBuilder_ == null) {
                        // When this builder already holds a non-empty Percent, the merge goes
                        // through a field builder so nested fields combine instead of being
                        // replaced. Otherwise the incoming value is adopted as is.
                        if (((bitField0_ & 0x00000001) != 0) &&
                                routingEnabled_ != null &&
                                routingEnabled_ != Percent.getDefaultInstance()) {
                            bitField0_ |= 0x00000001;
                            onChanged();
                            getRoutingEnabledFieldBuilder().getBuilder().mergeFrom(routingEnabled);
                        } else {
                            // Adopts the other message's Percent instance without copying it.
                            routingEnabled_ = routingEnabled;
                        }
                    } else {
                        routingEnabledBuilder_.mergeFrom(routingEnabled);
                    }
                    // The presence bit is set on every path, so buildPartial0 copies the field.
                    bitField0_ |= 0x00000001;
                    onChanged();
                }
                if (other.hasMinClusterSize()) {
                    UInt64Value minClusterSize = other.getMinClusterSize();
                    if (minClusterSizeBuilder_ == null) {
                        // Same rule as routingEnabled: a non-empty existing value is merged into,
                        // while an empty or absent one is replaced.
                        if (((bitField0_ & 0x00000002) != 0) &&
                                minClusterSize_ != null &&
                                minClusterSize_ != UInt64Value.getDefaultInstance()) {
                            bitField0_ |= 0x00000002;
                            onChanged();
                            getMinClusterSizeFieldBuilder().getBuilder().mergeFrom(minClusterSize);
                        } else {
                            minClusterSize_ = minClusterSize;
                        }
                    } else {
                        minClusterSizeBuilder_.mergeFrom(minClusterSize);
                    }
                    bitField0_ |= 0x00000002;
                    onChanged();
                }
                // Only a true flag is copied, so merging can turn the flag on but never off.
                if (other.getFailTrafficOnPanic() != false) {
                    failTrafficOnPanic_ = other.getFailTrafficOnPanic();
                    bitField0_ |= 0x00000004;
                    onChanged();
                }
                this.mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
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
                // A null registry is rejected before any input is read.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                try {
                    boolean done = false;
                    while (!done) {
                        // Tags 10 and 18 are fields 1 and 2 with wire type 2. Tag 24 is field 3
                        // with varint wire type, (3<<3)|0.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                    // was an endgroup tag
                                }
                                break;
                            } // default:
                            case 10: {
                                // readMessage merges into the field builder's value, so a repeated
                                // tag 10 combines with the earlier Percent.
                                input.readMessage(
                                        getRoutingEnabledFieldBuilder().getBuilder(),
                                        extensionRegistry);
                                // The field builder getter does not set the presence bit, so it is
                                // set here after the read.
                                bitField0_ |= 0x00000001;
                                break;
                            } // case 10
                            case 18: {
                                input.readMessage(
                                        getMinClusterSizeFieldBuilder().getBuilder(),
                                        extensionRegistry);
                                bitField0_ |= 0x00000002;
                                break;
                            } // case 18
                            case 24: {
                                // readBool reads a varint and treats any nonzero value as true. A
                                // later tag 24 overwrites an earlier one.
                                failTrafficOnPanic_ = input.readBool();
                                bitField0_ |= 0x00000004;
                                break;
                            } // case 24
                        } // switch (tag)
                    } // while (!done)
                } catch (InvalidProtocolBufferException e) {
                    // unwrapIOException restores the original IOException when the protobuf
                    // exception only wraps one.
                    throw e.unwrapIOException();
                } finally {
                    // Runs in finally, so a parent builder sees partly merged data even when
                    // parsing fails.
                    onChanged();
                } // finally
                return this;
            }

            @Override
            public Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            // Bit 0x1: routingEnabled, 0x2: minClusterSize, 0x4: failTrafficOnPanic
            public int bitField0_;

            /**
             * Plain value while no field builder exists. It is null when unset or once
             * routingEnabledBuilder_ has taken over.
             */
            public Percent routingEnabled_;
            public SingleFieldBuilderV3<Percent, Percent.Builder, PercentOrBuilder> routingEnabledBuilder_;

            /**
             * On the first call, wraps the current value, or the empty Percent when unset, in a
             * field builder and sets the plain field to null. It does not set the presence bit, so
             * callers must set bit 0x1 themselves, as the parse loop and mergeFrom do.
             */
            public final SingleFieldBuilderV3<Percent, Percent.Builder, PercentOrBuilder>
            getRoutingEnabledFieldBuilder() {
                if (routingEnabledBuilder_ == null) {
                    routingEnabledBuilder_ = new SingleFieldBuilderV3<>(
                            routingEnabled_ == null ? Percent.getDefaultInstance() : routingEnabled_,
                            getParentForChildren(),
                            isClean());
                    routingEnabled_ = null;
                }
                return routingEnabledBuilder_;
            }

            /**
             * Plain value while no field builder exists. It is null when unset or once
             * minClusterSizeBuilder_ has taken over.
             */
            public UInt64Value minClusterSize_;
            public SingleFieldBuilderV3<UInt64Value, UInt64Value.Builder, UInt64ValueOrBuilder> minClusterSizeBuilder_;

            /**
             * Same contract as getRoutingEnabledFieldBuilder: it takes ownership of the value but
             * leaves bit 0x2 for the caller to set.
             */
            public final SingleFieldBuilderV3<UInt64Value, UInt64Value.Builder, UInt64ValueOrBuilder>
            getMinClusterSizeFieldBuilder() {
                if (minClusterSizeBuilder_ == null) {
                    minClusterSizeBuilder_ = new SingleFieldBuilderV3<>(
                            minClusterSize_ == null ? UInt64Value.getDefaultInstance() : minClusterSize_,
                            getParentForChildren(),
                            isClean());
                    minClusterSize_ = null;
                }
                return minClusterSizeBuilder_;
            }

            /**
             * Copied into the built message only when bit 0x4 is set. Otherwise the result keeps
             * false.
             */
            public boolean failTrafficOnPanic_;
        }

    }

    /**
     * Declares no field getters, so the ZoneAwareZaltaVia accessors are reachable only through the
     * message and builder types themselves.
     */
    public interface ZoneAwareZaltaViaOrBuilder extends
            MessageOrBuilder {
    }
}
