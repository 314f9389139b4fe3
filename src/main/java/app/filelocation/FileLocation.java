/*
 * Holds a two-field protobuf message, a UTF-8 path (field 1) and an unsigned 32-bit mode (field
 * 2), and converts it to and from the wire format. Reading goes through the shared parser, which
 * fills a Builder with mergeFromStream. buildPartial then copies the fields flagged in the
 * builder's bit field into a new message. Writing and sizing skip fields that hold their default,
 * so an empty path or a zero mode produces no bytes. Sizes and hash codes are cached on the
 * message after their first computation, and the path is cached in whichever form, String or
 * ByteString, was last requested.
 */
package app.filelocation;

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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class FileLocation extends
        com.google.protobuf.GeneratedMessageV3 implements
        FileLocationFieldsOrBuilder {
    public static final int PATH_FIELD_NUMBER = 1;
    public static final int MODE_FIELD_NUMBER = 2;
    /**
     * Every static parse method goes through this parser, and on any failure the thrown exception
     * carries whatever the builder had read so far as the unfinished message.
     */
    public static final Parser<FileLocation> parser = new AbstractParser<FileLocation>() {
        public FileLocation parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFromStream(stream, lite);
            } catch (InvalidProtocolBufferException exception) {
                throw exception.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException exception) {
                // Missing-field errors and plain I/O errors are both rethrown as
                // InvalidProtocolBufferException, so callers only need to handle that one type.
                throw exception.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException exception) {
                throw new InvalidProtocolBufferException(exception).setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial performs no initialization check of its own.
            return builder.buildPartial();
        }
    };
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty message with path "" and mode 0; toBuilder compares against it by identity to
     * skip copying.
     */
    public static final FileLocation defaultInstance = new FileLocation();
    /**
     * Holds either a String or a UTF-8 ByteString; getPath and getPathBytes replace it with the
     * requested form and cache it, and volatile makes the replaced reference visible to other
     * threads.
     */
    private volatile Object path = "";
    /**
     * Kept as a Java int although written as uint32, so a wire value above 2147483647 reads back
     * as a negative number.
     */
    private int mode;

    /**
     * -1 means not yet computed; isInitialized only ever sets it to 1.
     */
    private byte memoizedIsInitialized = -1;


    /**
     * Used by Builder.buildPartial, where path stays "" and mode stays 0 unless the builder copies
     * a flagged value in.
     */
    public FileLocation(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    public FileLocation() {
        path = "";
    }

    public static FileLocation getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return FileLocationProto.descriptor;
    }

    public static Builder newBuilder() {
        return defaultInstance.toBuilder();
    }

    public static FileLocation parseDelimitedFrom(InputStream stream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(parser, stream);
    }

    public static FileLocation parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return parser.parseFrom(buffer);
    }

    public static Parser<FileLocation> parser() {
        return parser;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof FileLocation)) {
            // Objects of other types go to the inherited comparison instead of returning false
            // directly.
            return super.equals(object);
        } else {
            FileLocation other = (FileLocation) object;
            // Paths compare as decoded strings, so a String-backed message and a ByteString-backed
            // message with the same text are equal.
            if (!this.getPath().equals(other.getPath())) {
                return false;
            } else if (this.getMode() != other.getMode()) {
                return false;
            } else if (!this.getUnknownFields().equals(other.getUnknownFields())) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int getMode() {
        return mode;
    }

    public Parser<FileLocation> getParserForType() {
        return parser;
    }

    public String getPath() {
        Object value = this.path;
        if (value instanceof String) {
            return (String) value;
        } else {
            // Decodes once and stores the string in place of the bytes, so later calls return the
            // cached String without decoding again.
            String decoded = ((ByteString) value).toStringUtf8();
            this.path = decoded;
            return decoded;
        }
    }

    public ByteString getPathBytes() {
        Object value = this.path;
        if (value instanceof String) {
            String text = (String) value;
            // Encodes once and stores the bytes in place of the string, the mirror of getPath's
            // caching.
            ByteString bytes = ByteString.copyFromUtf8(text);
            this.path = bytes;
            return bytes;
        } else {
            return (ByteString) value;
        }
    }

    public int getSerializedSize() {
        // memoizedSize is -1 until the first computation, after which the stored total is
        // returned.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (!GeneratedMessageV3.isStringEmpty(this.path)) {
                // Worked example: path "ab" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in
                // all; mode 5 adds 1 tag byte and 1 varint byte, giving 6 before unknown fields.
                size += GeneratedMessageV3.computeStringSize(1, this.path);
            }

            if (this.mode != 0) {
                size += CodedOutputStream.computeUInt32Size(2, this.mode);
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    public int hashCode() {
        // Zero marks an uncached hash, so a message whose hash works out to exactly 0 is
        // recomputed on every call.
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            int hash = 41;
            // Mixes in the descriptor, then each field number before its value, then the unknown
            // fields, covering the same data that equals compares.
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getPath().hashCode();
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getMode();
            hash = 29 * hash + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return FileLocationProto.fieldAccessorTable.ensureFieldAccessorsInitialized(FileLocation.class, (Class) Builder.class);
    }

    public final boolean isInitialized() {
        int memoized = this.memoizedIsInitialized;
        if (memoized == 1) {
            return true;
        } else if (memoized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        return new FileLocation();
    }

    public void writeTo(CodedOutputStream stream) throws IOException {
        // Field order and default skipping match getSerializedSize, so the size computed there
        // equals the bytes written here.
        if (!GeneratedMessageV3.isStringEmpty(this.path)) {
            GeneratedMessageV3.writeString(stream, 1, this.path);
        }

        if (this.mode != 0) {
            stream.writeUInt32(2, this.mode);
        }

        // Fields this class does not recognise survive a parse-and-write round trip.
        this.getUnknownFields().writeTo(stream);
    }

    public static Builder newBuilder(FileLocation fileLocation) {
        return defaultInstance.toBuilder().mergeFromInstance(fileLocation);
    }

    public static FileLocation parseFrom(ByteBuffer buffer, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
        return parser.parseFrom(buffer, lite);
    }

    public static FileLocation parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(parser, stream, lite);
    }

    public static FileLocation parseFrom(ByteString string) throws InvalidProtocolBufferException {
        return parser.parseFrom(string);
    }

    public FileLocation getDefaultInstanceForType() {
        return defaultInstance;
    }

    public Builder toBuilder() {
        // The default instance has nothing to copy, so a fresh empty builder is enough.
        if (this == defaultInstance) {
            return new Builder();
        } else {
            Builder builder = new Builder();
            builder.mergeFromInstance(this);
            return builder;
        }
    }

    public static FileLocation parseFrom(ByteString string, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
        return parser.parseFrom(string, lite);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static FileLocation parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (FileLocation) parser.parseFrom(bytes);
    }

    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    public static FileLocation parseFrom(byte[] bytes, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
        return (FileLocation) parser.parseFrom(bytes, lite);
    }

    public static FileLocation parseFrom(InputStream stream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(parser, stream);
    }

    public static FileLocation parseFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(parser, stream, lite);
    }

    public static FileLocation parseFrom(CodedInputStream stream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(parser, stream);
    }

    public static FileLocation parseFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(parser, stream, lite);
    }

    public static final class Builder extends GeneratedMessageV3.Builder implements FileLocationFieldsOrBuilder {
        /**
         * Bit 1 marks path as set and bit 2 marks mode; buildPartial copies only flagged fields,
         * leaving the others at the message defaults.
         */
        public int bitField;
        public int mode;
        public Object path = "";

        public Builder() {
        }

        public Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        public FileLocation buildPartial() {
            FileLocation fileLocation = new FileLocation(this);
            int bitField = this.bitField;
            if (bitField != 0) {
                if ((bitField & 1) != 0) {
                    fileLocation.path = this.path;
                }

                if ((bitField & 2) != 0) {
                    fileLocation.mode = this.mode;
                }
            }

            this.onBuilt();
            return fileLocation;
        }

        public Builder resetFields() {
            // Clears inherited state such as unknown fields before resetting the flags and values.
            super.clear();
            this.bitField = 0;
            this.path = "";
            this.mode = 0;
            return this;
        }

        public Message build() {
            FileLocation result = this.buildPartial();
            // FileLocation.isInitialized returns true in every case, so this check passes for
            // every built message.
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        public Builder mergeFromStream(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
            // A null registry fails here with a NullPointerException before any bytes are read.
            Objects.requireNonNull(lite);
            boolean isDone = false;
            try {
                while (!isDone) {
                    // readTag returns 0 at end of input, which falls through to end the loop.
                    int tag = stream.readTag();
                    if (tag != 0) {
                        // Tag 10 is field 1 with wire type 2 (length-delimited), and tag 16 is
                        // field 2 with wire type 0 (varint): the field number shifted left three
                        // bits, plus the wire type.
                        if (tag == 10) {
                            // Bytes that are not valid UTF-8 raise InvalidProtocolBufferException
                            // instead of producing a garbled path.
                            this.path = stream.readStringRequireUtf8();
                            this.bitField |= 1;
                            continue;
                        }

                        if (tag == 16) {
                            // If a field appears more than once in the stream, the later value
                            // overwrites the earlier one.
                            this.mode = stream.readUInt32();
                            this.bitField |= 2;
                            continue;
                        }

                        // Any other tag is kept as an unknown field; a false return, as for an
                        // end-group tag, stops parsing.
                        if (super.parseUnknownField(stream, lite, tag)) {
                            continue;
                        }
                    }

                    isDone = true;
                }
            } catch (InvalidProtocolBufferException exception) {
                // Rethrows the wrapped IOException when the parse error came from one, otherwise
                // the protocol exception itself.
                throw exception.unwrapIOException();
            } finally {
                // Runs even on failure, so fields applied before the error are still reported as
                // changes.
                this.onChanged();
            }

            return this;

        }

        public Builder mergeFromInstance(FileLocation other) {
            // Identity check: merging the shared empty message changes nothing.
            if (other == FileLocation.getDefaultInstance()) {
                return this;
            } else {
                // Only non-default values overwrite, so a merge can never reset an existing path
                // to empty or a mode to zero.
                if (!other.getPath().isEmpty()) {
                    // Copies the raw stored object, String or ByteString, so no decoding happens
                    // during the merge.
                    this.path = other.path;
                    this.bitField |= 1;
                    this.onChanged();
                }

                if (other.getMode() != 0) {
                    this.mode = other.getMode();
                    this.bitField |= 2;
                    this.onChanged();
                }

                // Unknown fields from both messages are combined rather than replaced.
                this.mergeUnknownFieldSet(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        public final FileLocation.Builder mergeUnknownFieldSet(UnknownFieldSet unknownFields) {
            return (FileLocation.Builder) super.mergeUnknownFields(unknownFields);
        }

        public Message getDefaultInstanceForType() {
            return FileLocation.getDefaultInstance();
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return FileLocationProto.descriptor;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return FileLocationProto.fieldAccessorTable.ensureFieldAccessorsInitialized(FileLocation.class, (Class) Builder.class);
        }

        /**
         * A builder is always ready to build because it has no required fields.
         */
        public final boolean isInitialized() {
            return true;
        }

        public AbstractMessage.Builder mergeFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
            return this.mergeFromStream(stream, lite);
        }

        public AbstractMessage.Builder mergeFrom(Message message) {
            // Messages of the same type take the field-by-field merge; any other message goes
            // through the inherited generic merge.
            if (message instanceof FileLocation) {
                return this.mergeFromInstance((FileLocation) message);
            } else {
                super.mergeFrom(message);
                return this;
            }
        }

        public GeneratedMessageV3.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            return (FileLocation.Builder) super.setUnknownFields(unknownFields);
        }

        public GeneratedMessageV3.Builder clear() {
            return this.resetFields();
        }

        public GeneratedMessageV3.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return (FileLocation.Builder) super.mergeUnknownFields(unknownFields);
        }

    }

}
