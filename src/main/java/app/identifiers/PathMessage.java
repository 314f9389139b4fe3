package app.identifiers;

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

/**
 * Protobuf type {@code PathMessage}
 */
public final class PathMessage extends
        GeneratedMessageV3 implements
        PathMessageOrBuilder {

    /**
     * Field number 1 appears as tag 10 on the wire.
     */
    public static final int PATH_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0L;
    /**
     * This shared instance has an empty path and no unknown fields. toBuilder compares against it
     * by identity.
     */
    public static final PathMessage defaultInstance = new PathMessage();

    /**
     * Constructeur avec message builder.
     *
     * @param builder Builder.
     */
    public PathMessage(final GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public PathMessage() {
        path = "";
    }

    /**
     * <code>string path = 1;</code>
     */
    private volatile Object path = "";

    @Override
    public Object newInstance(final UnusedPrivateParameter unused) {
        return new PathMessage();
    }

    @Override
    public void writeTo(final CodedOutputStream output) throws IOException {
        // An empty path is not written at all, so an empty path and an absent one serialize to the
        // same zero bytes.
        if (!isStringEmpty(this.path)) {
            writeString(output, 1, this.path);
        }
        // Unknown fields are written after the known field and are preserved across a round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. Caching is valid because a built message is not changed
        // afterwards.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!isStringEmpty(this.path)) {
            // For path "abc" this is 1 tag byte + 1 length byte + 3 bytes = 5.
            size += computeStringSize(1, this.path);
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
        if (!(obj instanceof PathMessage)) {
            // Objects of any other type are left to the superclass comparison.
            return super.equals(obj);
        }
        final PathMessage other = (PathMessage) obj;

        // Both sides are compared as decoded strings, so one side holding a ByteString and the
        // other a String does not matter.
        if (!this.getPath()
                 .equals(other.getPath())) {
            return false;
        }
        if (!this.getUnknownFields()
                 .equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed. A hash that really is 0 is simply recomputed on every call.
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        // The field number 1 is mixed in before its value, so the hash depends on which field
        // holds the string.
        int hash = 779 + getDescriptor().hashCode();
        hash = hash * 37 + 1;
        hash = hash * 53 + this.getPath()
                               .hashCode();
        hash = hash * 29 + this.getUnknownFields()
                               .hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }

    /**
     * <code>string path = 1;</code>
     *
     * @return The path.
     */
    public String getPath() {
        // path holds either a String or the raw UTF-8 ByteString read off the wire. The first call
        // decodes it and caches the String. The field is volatile so other threads see the swap,
        // and both forms carry the same text.
        final Object ref = path;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString)ref;
            final String s = bs.toStringUtf8();
            path = s;
            return s;
        }
    }

    /**
     * <code>string path = 1;</code>
     *
     * @return The bytes for path.
     */
    public com.google.protobuf.ByteString getPathBytes() {
        // This caches the encoded bytes in place of the String, so a later getPath decodes again.
        final Object ref = path;
        if (ref instanceof String) {
            final com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String)ref);
            path = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    /**
     * Etat initial par défaut.
     *
     * @return Instance par défaut.
     */
    public static PathMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public PathMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Descripteur du message.
     *
     * @return Descripteur.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return IdentifierProto.pathMessageDescriptor;
    }

    @Override
    public FieldAccessorTable internalGetFieldAccessorTable() {
        // The reflection accessors for the message and the builder are bound on first use.
        return IdentifierProto.pathMessageFieldAccessorTable.ensureFieldAccessorsInitialized(PathMessage.class,
                                                                 Builder.class
        );
    }

    /**
     * -1 = not checked yet, 0 = not initialized, 1 = initialized.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        final byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // There are no required fields, so once checked the answer is always true.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public Builder newBuilderForType(final BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Protobuf type {@code PathMessage}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            PathMessageOrBuilder {

        /**
         * <code>string path = 1;</code>
         */
        public Object path = "";
        /**
         * Bit 0x1 records that path was assigned and must be copied into the built message.
         */
        public int bitField0;

        public Builder() {
            super();
        }

        /**
         * Constructeur avec BuilderParent.
         *
         * @param builderParent BuilderParent.
         */
        public Builder(final BuilderParent builderParent) {
            super(builderParent);
        }

        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return IdentifierProto.pathMessageFieldAccessorTable.ensureFieldAccessorsInitialized(PathMessage.class,
                                                                     Builder.class
            );
        }

        @Override
        public Builder clear() {
            super.clear();
            this.bitField0 = 0;
            // The bit is reset together with the value, so buildPartial stops copying it.
            this.path = "";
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

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return IdentifierProto.pathMessageDescriptor;
        }

        @Override
        public PathMessage getDefaultInstanceForType() {
            return PathMessage.getDefaultInstance();
        }

        @Override
        public PathMessage build() {
            final PathMessage result = buildPartial();
            // isInitialized always returns true here, so this exception is never thrown.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public PathMessage buildPartial() {
            final PathMessage result = new PathMessage(this);
            // Bit 0x1 is set only by a merge or a parse. Otherwise the result keeps its own
            // initial "" path.
            int from_bitField0 = this.bitField0;
            if (from_bitField0 != 0) {
                if ((from_bitField0 & 0x00000001) != 0) {
                    // The String or ByteString object is shared rather than copied; both types are
                    // immutable.
                    result.path = this.path;
                }

            }
            this.onBuilt();
            return result;
        }

        @Override
        public Builder mergeFrom(final Message other) {
            if (other instanceof PathMessage) {
                return this.mergeFrom((PathMessage)other);
            } else {
                // Messages of other types are merged by the superclass through their field
                // descriptors.
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Merge avec un message proto.
         *
         * @param other Autre message.
         * @return Un builder mergé.
         */
        public Builder mergeFrom(final PathMessage other) {
            // Merging the shared default instance would change nothing, so it returns early.
            if (other == PathMessage.getDefaultInstance()) {
                return this;
            }
            // An empty path in other leaves this builder's path as it is; only a non-empty value
            // overwrites it.
            if (!other.getPath()
                      .isEmpty()) {
                // The raw field is copied in whatever form it currently has, without decoding.
                this.path = other.path;
                this.bitField0 |= 0x00000001;
                this.onChanged();
            }
            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Construction d'un builder à partir d'un input stream.
         *
         * @param inputStream Flux des données d'input.
         * @param extensionRegistry Un ensemble d'extensions.
         * @return Un builder contenant les données mergés du input stream.
         * @throws IOException Erreur de flux.
         */
        @Override
        public Builder mergeFrom(final CodedInputStream inputStream,
                final ExtensionRegistryLite extensionRegistry
        )
                throws IOException {
            // A null registry is rejected before any input is consumed.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    final int tag = inputStream.readTag();
                    switch (tag) {
                        // Tag 0 means the end of the input was reached.
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2 = 10).
                        // Invalid UTF-8 is rejected here, and setting bit 0x1 is what lets
                        // buildPartial copy the value.
                        case 10: {
                            this.path = inputStream.readStringRequireUtf8();
                            this.bitField0 |= 0x00000001;
                            break;
                        } // case 10
                        default: {
                            // Unknown fields are kept so they are written back out by writeTo. A
                            // false return means an end-group tag, which stops parsing.
                            if (!super.parseUnknownField(inputStream, extensionRegistry, tag)) {
                                done = true;  // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                // If the protobuf exception only wraps an underlying IOException, that original
                // exception is rethrown instead.
                throw invalidProtocolBufferException.unwrapIOException();
            } finally {
                // This runs even when parsing throws, so listeners still see the partly merged
                // content.
                this.onChanged();

            } // finally
            return this;
        }

    }

    /**
     * Parsing optimisé d'un input stream.
     *
     * @param inputStream Flux d'input.
     * @return Le PathMessage parsé.
     * @throws IOException Erreur de lecture ou de parsing.
     */
    public static PathMessage parseFrom(final CodedInputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PathMessage.PARSER, inputStream);
    }

    /**
     * Parsing optimisé d'un input stream.
     *
     * @param inputStream Flux d'input.
     * @param extensionRegistry Ensemble d'extensions.
     * @return Le PathMessage parsé.
     * @throws IOException Erreur de lecture ou de parsing.
     */
    public static PathMessage parseFrom(final CodedInputStream inputStream,
            final ExtensionRegistryLite extensionRegistry
    ) throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PathMessage.PARSER, inputStream, extensionRegistry);
    }
    /**
     * A serializeur.
     */
    public static final Parser<PathMessage> PARSER =
            new AbstractParser<>() {

                @Override
                public PathMessage parsePartialFrom(final CodedInputStream inputStream,
                        final ExtensionRegistryLite extensionRegistry
                ) throws InvalidProtocolBufferException {
                    final Builder builder = PathMessage.newBuilder();
                    try {
                        builder.mergeFrom(inputStream, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        // The partly read message is attached so callers can inspect what was
                        // decoded before the failure.
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (UninitializedMessageException e) {
                        throw e.asInvalidProtocolBufferException()
                               .setUnfinishedMessage(builder.buildPartial());
                    } catch (IOException e) {
                        // Other IO failures are wrapped because parsePartialFrom may only throw
                        // InvalidProtocolBufferException.
                        throw new InvalidProtocolBufferException(e)
                                .setUnfinishedMessage(builder.buildPartial());
                    }
                    // buildPartial skips the initialization check; the parse entry points of
                    // AbstractParser perform it afterwards.
                    return builder.buildPartial();
                }
            };

    public static PathMessage parseFrom(final ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    /**
     * Parsing optimisé d'un ByteString.
     *
     * @param data ByteString.
     * @param extensionRegistry Un ensemble d'extensions.
     * @return Le PathMessage parsé.
     * @throws InvalidProtocolBufferException Erreur de parsing.
     */
    public static PathMessage parseFrom(final ByteString data,
            final ExtensionRegistryLite extensionRegistry
    ) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Parsing optimisé d'un tableau de byte.
     *
     * @param data Tableau de byte.
     * @return Le PathMessage parsé.
     * @throws InvalidProtocolBufferException Erreur de parsing.
     */
    public static PathMessage parseFrom(final byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    /**
     * Parsing optimisé d'un tableau de byte.
     *
     * @param data Tableau de byte.
     * @param extensionRegistry Un ensemble d'extensions.
     * @return Le PathMessage parsé.
     * @throws InvalidProtocolBufferException Erreur de parsing.
     */
    public static PathMessage parseFrom(final byte[] data,
            final ExtensionRegistryLite extensionRegistry
    ) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static PathMessage parseFrom(final InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    /**
     * Parsing optimisé d'un input stream.
     *
     * @param inputStream Flux d'input.
     * @param extensionRegistry Ensemble d'extensions.
     * @return Le PathMessage parsé.
     * @throws IOException Erreur de lecture ou de parsing.
     */
    public static PathMessage parseFrom(final InputStream inputStream,
            final ExtensionRegistryLite extensionRegistry
    ) throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, inputStream, extensionRegistry);
    }

    /**
     * Parsing optimisé d'un input stream délimité.
     *
     * @param inputStream Flux d'input.
     * @return Le PathMessage parsé.
     * @throws IOException Erreur de lecture ou de parsing.
     */
    public static PathMessage parseDelimitedFrom(final InputStream inputStream) throws IOException {
        // The message is preceded by a varint length. At a clean end of stream the result is null
        // instead of a message.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    /**
     * Parsing optimisé d'un input stream délimité.
     *
     * @param inputStream Flux d'input.
     * @param extensionRegistry Ensemble d'extensions.
     * @return Le PathMessage parsé.
     * @throws IOException Erreur de lecture ou de parsing.
     */
    public static PathMessage parseDelimitedFrom(final InputStream inputStream,
            final ExtensionRegistryLite extensionRegistry
    ) throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, inputStream, extensionRegistry);
    }

    public static PathMessage parseFrom(final ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    /**
     * Parsing optimisé d'un ByteBuffer.
     *
     * @param buffer ByteBuffer.
     * @param extensionRegistry Un ensemble d'extensions.
     * @return Le PathMessage parsé.
     * @throws InvalidProtocolBufferException Erreur de parsing.
     */
    public static PathMessage parseFrom(final ByteBuffer buffer,
            final ExtensionRegistryLite extensionRegistry
    ) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(buffer, extensionRegistry);
    }

    /**
     * Projection of the serializeur.
     *
     * @return Le serializeur du message.
     */
    public static Parser<PathMessage> parser() {
        return PARSER;
    }

    /**
     * Projection of the serializeur.
     *
     * @return Le serializeur du message.
     */
    @Override
    public Parser<PathMessage> getParserForType() {
        return PARSER;
    }

    /**
     * Builder initialisé à partir d'un message.
     *
     * @param prototype Message à copier.
     * @return Builder pour le message.
     */
    public static Builder newBuilder(final PathMessage prototype) {
        // The builder starts empty, and the prototype's non-empty path and unknown fields are
        // merged in.
        return defaultInstance.toBuilder()
                              .mergeFrom(prototype);
    }

    /**
     * Builder vide.
     *
     * @return Builder pour le message.
     */
    public static Builder newBuilder() {
        return defaultInstance.toBuilder();
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to merge, so it gets a bare builder.
        return this == defaultInstance ? new Builder()
                : new Builder().mergeFrom(this);
    }

}
