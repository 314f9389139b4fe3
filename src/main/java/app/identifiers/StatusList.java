package app.identifiers;

import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.HealthStatus;

import app.hashing.HashCombiner;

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
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/*
 * Protobuf message holding a repeated list of Status values, stored as their raw enum numbers.
 */
public final class StatusList extends GeneratedMessageV3 implements StatusListOrBuilder {
    /**
     * Kept at 0 so serialized forms stay compatible while the class shape is unchanged.
     */
    private static final long serialVersionUID = 0L;
    public static final int STATUSES_FIELD_NUMBER = 1;
    // Converts a raw enum number to a Status, falling back to UNRECOGNIZED for unknown numbers
    public static final Internal.ListAdapter.Converter<Integer, HealthStatus> statusConverter_ = new Internal.ListAdapter.Converter<Integer, HealthStatus>() {
        public HealthStatus convert(Integer from) {
            HealthStatus result = HealthStatus.forNumber(from.intValue());
            return result == null ? HealthStatus.UNRECOGNIZED : result;
        }
    };
    // Stores the IDs for the enums in this list
    private List<Integer> statuses_;
    /**
     * Memo for isInitialized: -1 not yet checked, 1 true, 0 false. With no required fields it only
     * ever becomes 1.
     */
    private byte memoizedIsInitialized = (byte) -1;
    private int statusesMemoizedSerializedSize;
    /**
     * Shared empty message. toBuilder and mergeStatusList recognise it by identity, so there must
     * be only one.
     */
    public static final StatusList DEFAULT_INSTANCE = new StatusList();
    // Parser used to convert a stream to an instance of the object
    public static final Parser<StatusList> PARSER = new AbstractParser<StatusList>() {
        public StatusList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            StatusList.StatusListBuilder builder = StatusList.newBuilder();

            try {
                builder.mergeFromStream(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Every failure path attaches what was read so far, so callers can inspect the
                // partial message.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
            }

            return builder.buildPartial();
        }
    };

    /**
     * Creates a message from the state of a builder.
     */
    private StatusList(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Default constructor. Initializes an empty list of status.
     */
    public StatusList() {
        // Starts on the shared immutable empty list; nothing is allocated until a builder adds
        // values.
        this.statuses_ = Collections.emptyList();
    }

    // Inherited method: creates a fresh instance for the protobuf runtime
    public Object newInstance(
            GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new StatusList();
    }

    /* Returns the descriptor of this message type */
    public static final Descriptors.Descriptor getDescriptor() {
        return StatusListProto.descriptor;
    }

    // Inherited method: returns the reflection accessor table for this message type
    public FieldAccessorTable internalGetFieldAccessorTable() {
        return StatusListProto.fieldAccessorTable.ensureFieldAccessorsInitialized(StatusList.class, StatusList.StatusListBuilder.class);
    }

    /**
     * Returns the statuses as enum values, converted from the stored enum numbers on access.
     */
    public List<HealthStatus> getStatusesList() {
        // Live view over the raw numbers, converted on each access. Unknown numbers read as
        // UNRECOGNIZED here but keep their value in getStatusesValueList.
        return new Internal.ListAdapter(this.statuses_, statusConverter_);
    }

    // Get the list of status enum IDs
    public List<Integer> getStatusesValueList() {
        // Returns the message's own list, not a copy. Once built it is unmodifiable or the shared
        // empty list.
        return this.statuses_;
    }

    /**
     * Returns the number of statuses in the list.
     */
    public int getStatusesCount() {
        return this.statuses_.size();
    }

    /**
     * Returns the status at the given index as an enum value.
     */
    public HealthStatus getStatuses(int index) {
        return statusConverter_.convert(this.statuses_.get(index));
    }

    // Get the integer enum ID on position "index" of the statuses list
    public int getStatusesValue(int index) {
        return this.statuses_.get(index);
    }

    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Must run first: it fills statusesMemoizedSerializedSize, which is written below as the
        // packed length. Otherwise a fresh message would write the wrong length.
        this.getSerializedSize();
        // An empty list writes neither tag nor length, so an empty message with no unknown fields
        // encodes to zero bytes.
        if (this.getStatusesList().size() > 0) {
            // Tag of field 1 with the length-delimited (packed) wire type
            output.writeUInt32NoTag(10);
            output.writeUInt32NoTag(this.statusesMemoizedSerializedSize);
        }
        for (int i = 0; i < this.statuses_.size(); i++) {
            // Each number is a varint. Negative numbers take 10 bytes, because they are
            // sign-extended to 64 bits.
            output.writeEnumNoTag(this.statuses_.get(i));
        }
        this.getUnknownFields().writeTo(output);
    }

    public int getSerializedSize() {
        // -1 means not yet computed. The message is immutable, so the size is cached once.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int dataSize = 0;
        for (int i = 0; i < this.statuses_.size(); i++) {
            // For example, [1, 2, 300] gives 1 + 1 + 2 = 4 data bytes; with tag and length that is
            // 6, plus unknown fields.
            dataSize += CodedOutputStream.computeEnumSizeNoTag(this.statuses_.get(i));
        }
        size = dataSize;
        if (!this.getStatusesList().isEmpty()) {
            // One byte for the tag plus the packed length
            size++;
            // The length prefix is itself a varint: up to 127 it takes one byte, and 128 takes
            // two.
            size += CodedOutputStream.computeUInt32SizeNoTag(dataSize);
        }
        // Covers only the packed payload, not the tag or unknown fields, because writeTo emits it
        // as the length prefix.
        this.statusesMemoizedSerializedSize = dataSize;
        size += this.getUnknownFields().getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    /**
     * Two lists are equal when their statuses and unknown fields are equal.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof StatusList)) {
            // Other message types fall back to the superclass comparison.
            return super.equals(obj);
        } else {
            StatusList other = (StatusList) obj;
            // Raw numbers are compared, so two different unknown numbers differ even though both
            // read as UNRECOGNIZED.
            if (!this.statuses_.equals(other.statuses_)) {
                return false;
            } else {
                return !this.getUnknownFields().equals(other.getUnknownFields()) ? false : true;
            }
        }
    }

    // Inherited method: HashCode implementation to satisfy equals contract
    public int hashCode() {
        // 0 doubles as "not computed", so a hash that happens to be 0 is recomputed on every call.
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            // An empty list contributes nothing. Messages that are equal by equals therefore
            // always hash alike.
            if (this.getStatusesCount() > 0) {
                hash = HashCombiner.combine(hash, 37, 1, 53) + this.statuses_.hashCode();
            }

            hash = 29 * hash + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    // Parsing methods: passes the requested file type and parses accordingly
    public static StatusList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (StatusList) PARSER.parseFrom(data);
    }

    public static StatusList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (StatusList) PARSER.parseFrom(data, extensionRegistry);
    }

    public static StatusList parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (StatusList) PARSER.parseFrom(data);
    }

    public static StatusList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (StatusList) PARSER.parseFrom(data, extensionRegistry);
    }

    public static StatusList parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (StatusList) PARSER.parseFrom(data);
    }

    public static StatusList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (StatusList) PARSER.parseFrom(data, extensionRegistry);
    }

    public static StatusList parseFrom(InputStream input) throws IOException {
        return (StatusList) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static StatusList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (StatusList) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    // Parse a file that has a preceding length parameter.
    public static StatusList parseDelimitedFrom(InputStream input) throws IOException {
        return (StatusList) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static StatusList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (StatusList) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static StatusList parseFrom(CodedInputStream input) throws IOException {
        return (StatusList) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static StatusList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (StatusList) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    // Inherited method: creates a new builder for this message type
    public StatusList.StatusListBuilder newBuilderForType() {
        return newBuilder();
    }

    // Creates a new builder
    public static StatusList.StatusListBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    // Initialize the the new builder with that StatusList instance
    public static StatusList.StatusListBuilder newBuilder(StatusList prototype) {
        // The new builder shares the prototype's list until its first change, which then copies
        // it.
        return DEFAULT_INSTANCE.toBuilder().mergeStatusList(prototype);
    }

    // Creates a new instance of the StatusListBuilder
    public StatusList.StatusListBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new StatusList.StatusListBuilder() : (new StatusList.StatusListBuilder()).mergeStatusList(this);
    }

    // Creates a new builder attached to the given parent.
    public StatusList.StatusListBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        StatusList.StatusListBuilder builder = new StatusList.StatusListBuilder(parent);
        return builder;
    }

    public static StatusList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static com.google.protobuf.Parser<StatusList> parser() {
        return PARSER;
    }

    // Inherited method: return the parser to be used on actual instances. Default parser to be used to parse streams into instances of StatusList
    public com.google.protobuf.Parser<StatusList> getParserForType() {
        return PARSER;
    }

    public StatusList getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Builder for StatusList messages.
     */
    public static final class StatusListBuilder extends GeneratedMessageV3.Builder<StatusList.StatusListBuilder> implements StatusListOrBuilder {
        /**
         * Bit 0 set means statuses is a private ArrayList this builder may modify. When clear, the
         * list may be shared or immutable.
         */
        public int bitField0;
        public List<Integer> statuses = Collections.emptyList();

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return StatusListProto.fieldAccessorTable.ensureFieldAccessorsInitialized(StatusList.class, StatusList.StatusListBuilder.class);
        }

        public final void ensureStatusesIsMutable() {
            if ((this.bitField0 & 1) == 0) {
                // Copy-on-write: the shared list is copied before the first change, so built
                // messages never see later edits.
                this.statuses = new ArrayList(this.statuses);
                this.bitField0 |= 1;
            }
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return StatusListProto.descriptor;
        }

        public StatusList.StatusListBuilder mergeFrom(Message other) {
            return other instanceof StatusList ? this.mergeStatusList((StatusList) other) : (StatusList.StatusListBuilder) super.mergeFrom(other);

        }

        // Merges the statuses and unknown fields of another StatusList into this builder
        public StatusList.StatusListBuilder mergeStatusList(StatusList other) {
            // The default instance is empty, so merging it changes nothing.
            if (other == StatusList.getDefaultInstance()) {
                return this;
            } else {
                if (!other.statuses_.isEmpty()) {
                    if (this.statuses.isEmpty()) {
                        // Takes the other message's list without copying. Clearing bit 0 makes a
                        // later add copy it first, leaving the other message untouched.
                        this.statuses = other.statuses_;
                        this.bitField0 &= -2;
                    } else {
                        this.ensureStatusesIsMutable();
                        // Appends in order and keeps duplicates.
                        this.statuses.addAll(other.statuses_);
                    }

                    this.onChanged();
                }

                this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        // Initialize empty builder
        public StatusListBuilder() {
        }

        // Initialize builder attached to a parent
        private StatusListBuilder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        // Resets the builder to an empty list of statuses
        public StatusList.StatusListBuilder clear() {
            super.clear();
            this.bitField0 = 0;
            this.statuses = Collections.emptyList();
            this.bitField0 &= -2;
            return this;
        }

        // Reads statuses from the stream, accepting both packed and unpacked encodings
        public StatusList.StatusListBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // A null registry fails here, before any input is consumed.
            Objects.requireNonNull(extensionRegistry);

            boolean done = false;

            try {
                while (!done) {
                    // readTag returns 0 at end of input, which ends the loop.
                    int tag = input.readTag();
                    if (tag != 0) {
                        // Tag 8 is field 1 as a single unpacked varint. Both encodings must be
                        // accepted for the same field.
                        if (tag != 8) {
                            if (tag == 10) {
                                int length = input.readRawVarint32();
                                // Bounds reading to the packed payload. For example, bytes 0A 02
                                // 01 02 yield [1, 2]. The outer limit is restored afterwards.
                                int oldLimit = input.pushLimit(length);

                                while (input.getBytesUntilLimit() > 0) {
                                    // Unknown enum numbers are kept in the list as raw values, not
                                    // moved to unknown fields.
                                    int value = input.readEnum();
                                    this.ensureStatusesIsMutable();
                                    this.statuses.add(value);
                                }

                                input.popLimit(oldLimit);
                                continue;
                            }

                            // Other fields are kept as unknown fields, so writeTo re-emits them. A
                            // false return (end-group tag) stops the loop.
                            if (this.parseUnknownField(input, extensionRegistry, tag)) {
                                continue;
                            }
                        } else {
                            int value = input.readEnum();
                            this.ensureStatusesIsMutable();
                            this.statuses.add(value);
                            continue;
                        }
                    }

                    done = true;
                }
            } catch (InvalidProtocolBufferException e) {
                // If the protobuf exception wraps an IOException, that underlying exception is
                // rethrown.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so a partial merge still notifies any parent.
                this.onChanged();
            }

            return this;
        }

        /* Retrieves StatusList's default instance.
         * */
        @Override
        public StatusList getDefaultInstanceForType() {
            return StatusList.getDefaultInstance();
        }

        /* Builds the message without checking initialization; the builder's list is frozen and shared with it.
         * */
        @Override
        public StatusList buildPartial() {
            StatusList result = new StatusList(this);
            // Clearing bit 0 makes the next builder change copy the list, so the returned message
            // never changes.
            if ((this.bitField0 & 1) != 0) {
                this.statuses = Collections.unmodifiableList(this.statuses);
                this.bitField0 &= -2;
            }

            result.statuses_ = this.statuses;
            this.onBuilt();
            return result;
        }

        @Override
        public final boolean isInitialized() {
            return true; // the message has no required fields
        }

        /** Builds the instance **/
        @Override
        public StatusList build() {
            StatusList result = this.buildPartial();
            // Never throws here, because isInitialized is always true for this message.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public StatusListBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            this.mergeFromStream(input, extensionRegistry);
            return this;
        }

        @Override
        public StatusListBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this.mergeUnknownFieldSet(unknownFields);
        }

        @Override
        public StatusListBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return (StatusList.StatusListBuilder) super.setUnknownFields(unknownFields);
        }

        public final StatusList.StatusListBuilder mergeUnknownFieldSet(UnknownFieldSet unknownFields) {
            return (StatusList.StatusListBuilder) super.mergeUnknownFields(unknownFields);
        }
    }
}
