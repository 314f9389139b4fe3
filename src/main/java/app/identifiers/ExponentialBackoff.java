/*
 * Protobuf message holding two optional Duration values, a maximum interval (field 1) and an
 * initial interval (field 2), plus any unknown fields kept from parsing. Instances are built
 * through the nested Builder: setters and merges fill the builder, and buildPartial copies only
 * the fields whose presence bits are set into a new message. PARSER, every static parseFrom
 * overload and Builder.mergeFromStream share one decoding loop. writeTo, getSerializedSize, equals
 * and hashCode all treat a null field as unset, so presence rather than value decides what is
 * written and compared.
 */
package app.identifiers;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Duration;
import com.google.protobuf.DurationOrBuilder;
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

public final class ExponentialBackoff extends
        GeneratedMessageV3 implements
        ExponentialBackoffOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use ExponentialBackoff.newBuilder() to construct.
    public ExponentialBackoff(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Leaves both intervals null; DEFAULT_INSTANCE and newInstance rely on this empty state.
     */
    public ExponentialBackoff() {
    }

    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
            UnusedPrivateParameter unused) {
        return new ExponentialBackoff();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return ExponentialBackoffProto.descriptor;
    }

    /**
     * Binds the reflective accessor table for this message and its Builder on first use; later
     * calls return the already initialized table.
     */
    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ExponentialBackoffProto.fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        ExponentialBackoff.class, Builder.class);
    }

    /**
     * These numbers are the ones written by writeTo and expected by mergeFromStream, where field 1
     * becomes tag 10 and field 2 becomes tag 18.
     */
    public static final int MAX_INTERVAL_FIELD_NUMBER = 1;
    public static final int INITIAL_INTERVAL_FIELD_NUMBER = 2;
    /**
     * Each failure path attaches whatever was decoded so far via buildPartial, so a caller
     * catching the exception can still inspect the partial message; a plain IOException is wrapped
     * into InvalidProtocolBufferException.
     */
    public static final Parser<ExponentialBackoff> PARSER = new AbstractParser<ExponentialBackoff>() {
        @Override
        public ExponentialBackoff parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite ext)
                throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFromStream(input, ext);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check, which build would do; since
            // isInitialized always returns true here the outcome is the same.
            return builder.buildPartial();
        }
    };
    /**
     * Both intervals unset; toBuilder and Builder.mergeFrom compare against this instance by
     * reference to take shortcuts.
     */
    public static final ExponentialBackoff DEFAULT_INSTANCE = new ExponentialBackoff();

    public static ExponentialBackoff getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ExponentialBackoff> parser() {
        return PARSER;
    }

    /**
     * Delimited variants first read a varint length prefix and then parse exactly that many bytes,
     * so several messages can be read back to back from one stream.
     */
    public static ExponentialBackoff parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ExponentialBackoff parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ExponentialBackoff parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ExponentialBackoff parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ExponentialBackoff parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ExponentialBackoff parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ExponentialBackoff parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ExponentialBackoff parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ExponentialBackoff parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ExponentialBackoff parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ExponentialBackoff parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ExponentialBackoff parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Goes through toBuilder on the default instance, which yields a fresh empty Builder without
     * any merge.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ExponentialBackoff prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Null means unset; the getters substitute the default Duration, so presence must be checked
     * with the has methods.
     */
    private Duration maxInterval_;
    private Duration initialInterval_;
    /**
     * Cache for isInitialized: -1 means not yet computed, 1 true, 0 false.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public Parser<ExponentialBackoff> getParserForType() {
        return PARSER;
    }

    @Override
    public ExponentialBackoff getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * The default instance has nothing to copy, so an empty Builder is returned directly; any
     * other instance is merged field by field into a new Builder.
     */
    @Override
    public Builder toBuilder() {
        return (this == DEFAULT_INSTANCE)
                ? new Builder()
                : new Builder().mergeFrom(this);
    }

    /**
     * The parent receives change notifications when this builder is nested inside another
     * message's builder.
     */
    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Distinguishes an explicitly set zero Duration from an absent field, which getMaxInterval
     * alone cannot do.
     */
    public boolean hasMaxInterval() {
        return maxInterval_ != null;
    }

    /**
     * Never returns null: an unset field yields the default Duration, which is zero seconds and
     * zero nanos.
     */
    public Duration getMaxInterval() {
        return maxInterval_ == null ? Duration.getDefaultInstance() : maxInterval_;
    }

    public DurationOrBuilder getMaxIntervalOrBuilder() {
        return getMaxInterval();
    }

    public boolean hasInitialInterval() {
        return initialInterval_ != null;
    }

    public Duration getInitialInterval() {
        return initialInterval_ == null ? Duration.getDefaultInstance() : initialInterval_;
    }

    public DurationOrBuilder getInitialIntervalOrBuilder() {
        return getInitialInterval();
    }

    /**
     * No field here is required, so the result is always true once cached.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Unset fields are skipped entirely and the fields are written in number order before unknown
     * fields; getSerializedSize must count exactly the same fields.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (maxInterval_ != null) {
            output.writeMessage(1, getMaxInterval());
        }
        if (initialInterval_ != null) {
            output.writeMessage(2, getInitialInterval());
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * Cached in memoizedSize, where -1 means not computed. Example: only a max interval of 5
     * seconds set, whose Duration body is 2 bytes (tag plus varint 5); computeMessageSize adds one
     * tag byte and one length byte, giving 4 in total.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (maxInterval_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(1, getMaxInterval());
        }
        if (initialInterval_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(2, getInitialInterval());
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Presence is compared before value, so an unset interval never equals one explicitly set to
     * zero seconds; unknown fields must match too.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ExponentialBackoff)) {
            return super.equals(obj);
        }
        ExponentialBackoff other = (ExponentialBackoff) obj;

        if (hasMaxInterval() != other.hasMaxInterval()) return false;
        if (hasMaxInterval()) {
            if (!getMaxInterval()
                    .equals(other.getMaxInterval())) return false;
        }
        if (hasInitialInterval() != other.hasInitialInterval()) return false;
        if (hasInitialInterval()) {
            if (!getInitialInterval()
                    .equals(other.getInitialInterval())) return false;
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    /**
     * Each set field mixes in its field number before its value, so the same Duration under field
     * 1 or field 2 hashes differently; the result is cached in memoizedHashCode, where 0 means not
     * computed.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasMaxInterval()) {
            hash = (37 * hash) + MAX_INTERVAL_FIELD_NUMBER;
            hash = (53 * hash) + getMaxInterval().hashCode();
        }
        if (hasInitialInterval()) {
            hash = (37 * hash) + INITIAL_INTERVAL_FIELD_NUMBER;
            hash = (53 * hash) + getInitialInterval().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Each interval is held either as a plain Duration or, once nested editing is requested, by a
     * SingleFieldBuilderV3; at most one of the two is non-null at a time.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            ExponentialBackoffOrBuilder {
        // Bit 0x1: max interval set, bit 0x2: initial interval set.
        public int bitField0_;
        /**
         * Only meaningful while maxIntervalBuilder_ is null; creating the field builder moves the
         * value into it and nulls this field.
         */
        public Duration maxInterval_;
        public SingleFieldBuilderV3<
                Duration, Duration.Builder, DurationOrBuilder> maxIntervalBuilder_;
        public Duration initialInterval_;
        public SingleFieldBuilderV3<
                Duration, Duration.Builder, DurationOrBuilder> initialIntervalBuilder_;

        // Construct using app.identifiers.ExponentialBackoff.newBuilder()
        public Builder() {

        }

        public Builder(
                BuilderParent parent) {
            super(parent);

        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ExponentialBackoffProto.fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ExponentialBackoff.class, ExponentialBackoff.Builder.class);
        }

        /**
         * Nested field builders are disposed so they stop reporting changes to this builder before
         * being dropped.
         */
        @Override
        public Builder clear() {
            super.clear();
            bitField0_ = 0;
            maxInterval_ = null;
            if (maxIntervalBuilder_ != null) {
                maxIntervalBuilder_.dispose();
                maxIntervalBuilder_ = null;
            }
            initialInterval_ = null;
            if (initialIntervalBuilder_ != null) {
                initialIntervalBuilder_.dispose();
                initialIntervalBuilder_ = null;
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return ExponentialBackoffProto.descriptor;
        }

        @Override
        public ExponentialBackoff getDefaultInstanceForType() {
            return ExponentialBackoff.getDefaultInstance();
        }

        /**
         * Same as buildPartial plus the initialization check, which cannot fail here because
         * Builder.isInitialized always returns true.
         */
        @Override
        public ExponentialBackoff build() {
            ExponentialBackoff result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * With no presence bits set, the copy step is skipped and both result fields stay null, so
         * the message reads as empty.
         */
        @Override
        public ExponentialBackoff buildPartial() {
            ExponentialBackoff result = new ExponentialBackoff(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Builds from the field builder when one exists, since the plain field was nulled when
         * that builder was created.
         */
        private void buildPartial0(ExponentialBackoff result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.maxInterval_ = maxIntervalBuilder_ == null
                        ? maxInterval_
                        : maxIntervalBuilder_.build();
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.initialInterval_ = initialIntervalBuilder_ == null
                        ? initialInterval_
                        : initialIntervalBuilder_.build();
            }
        }

        /**
         * Other message types go through the reflective merge in the superclass, which works by
         * descriptor fields.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof ExponentialBackoff) {
                return mergeFrom((ExponentialBackoff) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Merging the default instance is a no-op because it has no set fields and no unknown
         * fields.
         */
        public Builder mergeFrom(ExponentialBackoff other) {
            if (other == ExponentialBackoff.getDefaultInstance()) return this;
            if (other.hasMaxInterval()) {
                Duration value = other.getMaxInterval();
                if (maxIntervalBuilder_ == null) {
                    // An existing non-default value is merged into rather than replaced, using
                    // Duration's merge, where nonzero fields of the incoming value override.
                    // Example: current 5s merged with 0s and 500000000 nanos gives 5s and
                    // 500000000 nanos; if the current field is unset or default, the incoming
                    // reference is stored as is.
                    if (((bitField0_ & 0x00000001) != 0) &&
                            maxInterval_ != null &&
                            maxInterval_ != Duration.getDefaultInstance()) {
                        bitField0_ |= 0x00000001;
                        onChanged();
                        getMaxIntervalFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        maxInterval_ = value;
                    }
                } else {
                    maxIntervalBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (other.hasInitialInterval()) {
                Duration value = other.getInitialInterval();
                if (initialIntervalBuilder_ == null) {
                    if (((bitField0_ & 0x00000002) != 0) &&
                            initialInterval_ != null &&
                            initialInterval_ != Duration.getDefaultInstance()) {
                        bitField0_ |= 0x00000002;
                        onChanged();
                        getInitialIntervalFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        initialInterval_ = value;
                    }
                } else {
                    initialIntervalBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000002;
                onChanged();
            }
            // Unknown fields from the other message are appended, so repeated merges accumulate
            // them.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * No required fields exist, so a partially filled builder is always buildable.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            mergeFromStream(input, extensionRegistry);
            return this;
        }

        /**
         * Reads tags until the end of input or an end-group tag; repeated occurrences of a field
         * merge into the same nested builder rather than replacing it.
         */
        public Builder mergeFromStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // An explicit registry is required; callers without extensions pass the empty
            // registry.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // A tag is the field number shifted left by 3, OR'd with the wire type; a tag
                    // of 0 marks the end of input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // 10 is field 1 with wire type 2 (length-delimited), i.e. (1 << 3) | 2.
                        case 10: {
                            input.readMessage(
                                    getMaxIntervalFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        // 18 is field 2 with wire type 2, i.e. (2 << 3) | 2.
                        case 18: {
                            input.readMessage(
                                    getInitialIntervalFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        // Unrecognized fields are stored in the unknown field set so they survive
                        // a later writeTo.
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // If the parse error wraps an underlying IOException, that original exception is
                // rethrown instead.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so a parent builder is notified of fields that were merged
                // before the error.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Lazily created and seeded with the current value or the default Duration; from then on
         * the builder owns the value and buildPartial0 reads it from here.
         */
        public final SingleFieldBuilderV3<
                Duration, Duration.Builder, DurationOrBuilder>
        getMaxIntervalFieldBuilder() {
            if (maxIntervalBuilder_ == null) {
                maxIntervalBuilder_ = new SingleFieldBuilderV3<
                        Duration, Duration.Builder, DurationOrBuilder>(
                        maxInterval_ == null ? Duration.getDefaultInstance() : maxInterval_,
                        getParentForChildren(),
                        isClean());
                // Nulled so the value has only one holder; otherwise buildPartial0 and the merge
                // path could see two diverging copies.
                maxInterval_ = null;
            }
            return maxIntervalBuilder_;
        }

        public final SingleFieldBuilderV3<
                Duration, Duration.Builder, DurationOrBuilder>
        getInitialIntervalFieldBuilder() {
            // Same lazy handover as for the max interval: the plain field is moved into the new
            // builder and then cleared.
            if (initialIntervalBuilder_ == null) {
                initialIntervalBuilder_ = new SingleFieldBuilderV3<
                        Duration, Duration.Builder, DurationOrBuilder>(
                        initialInterval_ == null ? Duration.getDefaultInstance() : initialInterval_,
                        getParentForChildren(),
                        isClean());
                initialInterval_ = null;
            }
            return initialIntervalBuilder_;
        }

        /**
         * Both overrides only delegate, narrowing the return type to this Builder so calls can be
         * chained.
         */
        @Override
        public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

}
