/*
 * A protobuf message type with no fields of its own, so the only content an instance carries is
 * its set of unknown fields, and that set is all that gets written, sized, compared, hashed and
 * merged. Parsing goes through the static PARSER, which fills an EmptyMessageBuilder via
 * mergeFromStream and attaches the partly built message to any failure. Builders start from the
 * shared defaultInstance through toBuilder, and merging that same instance is skipped by an
 * identity check. The descriptor and accessor table both come from EmptyMessageProto.
 */
package app.identifiers;

import com.google.protobuf.Parser;

import java.util.Objects;

public  final class EmptyMessage extends
        com.google.protobuf.GeneratedMessageV3 implements
        EmptyMessageOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use EmptyMessage.newBuilder() to construct.
    private EmptyMessage(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }
    /**
     * Creates an instance with no unknown fields; defaultInstance and newInstance both use it.
     */
    public EmptyMessage() {
    }

    public static EmptyMessage getDefaultInstance() {
        return defaultInstance;
    }

    public EmptyMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Shared empty instance; toBuilder and mergeFromInstance compare against it by identity, so
     * another empty instance that is equal to it still takes the merge path.
     */
    public final static EmptyMessage defaultInstance = new EmptyMessage();
    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return EmptyMessageProto.descriptor;
    }

    /**
     * The accessor table is set up on first use and ties this class to EmptyMessageBuilder,
     * matching the builder's own version of this method.
     */
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        return EmptyMessageProto.fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        EmptyMessage.class,
                        EmptyMessageBuilder.class);
    }

    @java.lang.Override
    public java.lang.Object newInstance(
            com.google.protobuf.GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new EmptyMessage();
    }

    /**
     * Cache states: -1 not yet checked, 0 false, 1 true; this class only ever stores 1, since
     * there are no required fields to check.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // With no declared fields, the unknown fields are the whole wire output.
        getUnknownFields().writeTo(output);
    }

    /**
     * memoizedSize uses -1 for "not computed"; the first call stores the unknown-field size and
     * later calls return it.
     */
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;
        return memoizedSize = getUnknownFields().getSerializedSize();
    }

    @java.lang.Override
    public boolean equals(final java.lang.Object obj) {
        if (obj == this) {
            return true;
        }
        // Objects of any other type are left to the superclass equality.
        if (!(obj instanceof EmptyMessage)) {
            return super.equals(obj);
        }
        EmptyMessage other = (EmptyMessage) obj;
        // Two EmptyMessage instances are equal exactly when their unknown-field sets are equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @java.lang.Override
    public int hashCode() {
        // Zero marks "not computed", so a hash that happens to come out as 0 is recomputed on
        // every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // With descriptor hash d and unknown-field hash u the result is 29 * (19 * 41 + d) + u,
        // i.e. 29 * (779 + d) + u, wrapping on int overflow.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every parseFrom overload delegates to PARSER; the in-memory forms report failure as
     * InvalidProtocolBufferException.
     */
    public static EmptyMessage parseFrom(java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static EmptyMessage parseFrom(java.nio.ByteBuffer data,
                                         com.google.protobuf.ExtensionRegistryLite extensions)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensions);
    }
    public static EmptyMessage parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static EmptyMessage parseFrom(com.google.protobuf.ByteString data,
                                         com.google.protobuf.ExtensionRegistryLite extensions)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensions);
    }
    public static EmptyMessage parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static EmptyMessage parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensions)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensions);
    }
    /**
     * Stream forms go through parseWithIOException, so read failures surface as plain IOException.
     */
    public static EmptyMessage parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static EmptyMessage parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensions)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensions);
    }
    /**
     * Reads a varint length prefix first, so several messages can be read one after another from
     * one stream.
     */
    public static EmptyMessage parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static EmptyMessage parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensions)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensions);
    }
    public static EmptyMessage parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static EmptyMessage parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensions)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensions);
    }

    public EmptyMessageBuilder newBuilderForType() {
        return newBuilder();
    }
    public static EmptyMessageBuilder newBuilder() {
        // Because defaultInstance is passed, toBuilder returns a fresh empty builder without
        // merging anything.
        return defaultInstance.toBuilder();
    }
    public static EmptyMessageBuilder newBuilder(EmptyMessage prototype) {
        // Passing defaultInstance as prototype leaves the builder empty, since mergeFromInstance
        // returns at once for it.
        return defaultInstance.toBuilder().mergeFromInstance(prototype);
    }
    public EmptyMessageBuilder toBuilder() {
        // The identity check skips a pointless merge for the shared empty instance.
        return this == defaultInstance
                ? new EmptyMessageBuilder() : new EmptyMessageBuilder().mergeFromInstance(this);
    }

    @java.lang.Override
    public EmptyMessageBuilder newBuilderForType(
            com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
        // A builder with a parent reports its changes to that parent, which is how nested builders
        // stay in sync.
        return new EmptyMessageBuilder(parent);
    }

    @java.lang.Override
    public Parser<EmptyMessage> getParserForType() {
        return PARSER;
    }

    /**
     * Mutable counterpart of EmptyMessage; its only state is the unknown-field set kept by the
     * superclass.
     */
    public static final class EmptyMessageBuilder extends
            com.google.protobuf.GeneratedMessageV3.Builder<EmptyMessageBuilder> implements
            EmptyMessageOrBuilder {
        public EmptyMessageBuilder() {
            super();
        }

        private EmptyMessageBuilder(
                com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
            return EmptyMessageProto.descriptor;
        }

        public EmptyMessageBuilder mergeFrom(final com.google.protobuf.Message other) {
            // An EmptyMessage goes through mergeFromInstance; any other Message falls back to the
            // superclass merge.
            if (other instanceof EmptyMessage) {
                return mergeFromInstance((EmptyMessage) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return EmptyMessageProto.fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            EmptyMessage.class,
                            EmptyMessageBuilder.class);
        }

        public EmptyMessageBuilder clear() {
            super.clear();
            return this;
        }

        public EmptyMessage getDefaultInstanceForType() {
            return EmptyMessage.getDefaultInstance();
        }

        public EmptyMessage build() {
            EmptyMessage result = buildPartial();
            // Both isInitialized methods here always return true, so build gives the same result
            // as buildPartial and this throw is not reached.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        public EmptyMessage buildPartial() {
            EmptyMessage result = new EmptyMessage(this);
            onBuilt();
            return result;
        }

        public EmptyMessageBuilder mergeFromInstance(EmptyMessage other) {
            // Merging the shared default would add nothing, so it returns without calling
            // onChanged.
            if (other == EmptyMessage.getDefaultInstance()) {
                return this;
            }
            // Unknown fields from other are merged into this builder's set, then onChanged lets a
            // parent builder see the change.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        public EmptyMessageBuilder mergeFrom(
                com.google.protobuf.CodedInputStream stream,
                com.google.protobuf.ExtensionRegistryLite extensionRegistryLite)
                throws java.io.IOException {
            mergeFromStream(stream, extensionRegistryLite);
            return this;
        }

        public EmptyMessageBuilder mergeFromStream(
                com.google.protobuf.CodedInputStream stream,
                com.google.protobuf.ExtensionRegistryLite extensionRegistryLite)
                throws java.io.IOException {
            // A null registry fails fast with NullPointerException before any bytes are read.
            Objects.requireNonNull(extensionRegistryLite);
            try {
                boolean done = false;
                while (!done) {
                    int tag = stream.readTag();
                    switch (tag) {
                        // readTag returns 0 at end of input, which ends the loop normally.
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Every nonzero tag is kept as an unknown field; for bytes 08 96 01
                            // the tag is 8, field 1 is stored with value 150, then the next
                            // readTag gives 0. A false return (an end-group tag) also stops the
                            // loop.
                            if (!super.parseUnknownField(stream,
                                    extensionRegistryLite, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // If the protobuf exception wraps an underlying IOException, that IOException is
                // rethrown instead, so stream callers see the real read failure.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so fields merged before the error are still
                // reported to any parent.
                onChanged();
            }
            return this;
        }

        public EmptyMessageBuilder setUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public final EmptyMessageBuilder mergeUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            super.mergeUnknownFields(unknownFields);
            return this;
        }

    }

    /**
     * Returns the same PARSER instance as getParserForType.
     */
    public static com.google.protobuf.Parser<EmptyMessage> parser() {
        return PARSER;
    }

    public static final com.google.protobuf.Parser<EmptyMessage>
            PARSER = new com.google.protobuf.AbstractParser<EmptyMessage>() {
        public EmptyMessage parsePartialFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensions)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Parsing always starts from an empty builder, so nothing from earlier messages leaks
            // in.
            EmptyMessageBuilder builder = EmptyMessage.newBuilder();
            try {
                builder.mergeFromStream(input, extensions);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // The fields read before the error are attached so callers can recover them
                // through getUnfinishedMessage.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (com.google.protobuf.UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException()
                        .setUnfinishedMessage(builder.buildPartial());
            } catch (java.io.IOException e) {
                // Plain IOExceptions are wrapped because this method may only throw
                // InvalidProtocolBufferException.
                throw new com.google.protobuf.InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // Returns without an initialization check; callers such as the AbstractParser
            // parseFrom methods perform that check.
            return builder.buildPartial();
        }
    };

}
