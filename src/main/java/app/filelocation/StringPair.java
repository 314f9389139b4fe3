/*
 * Holds a protobuf message of two strings, with the key as field 1 and the value as field 2, and
 * supports wire encoding, parsing and a mutable builder. Bytes come in through PARSER, which reads
 * them tag by tag with StringPairBuilder.mergeFrom, and then buildPartial copies the flagged
 * fields into a new instance. writeTo and getSerializedSize go the other way and skip empty
 * strings. Each string is stored as either a String or a UTF-8 ByteString, and the getters convert
 * and cache it on demand, while size, hash and initialization results are memoized per instance.
 */
package app.filelocation;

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

public final class StringPair extends GeneratedMessageV3 implements StringPairOrBuilder {

    public static final int KEY_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty instance. newBuilder and toBuilder use identity with it to hand out a fresh
     * builder instead of merging, and mergeFromPair uses it to return early.
     */
    public static final StringPair DEFAULT_INSTANCE = new StringPair();
    /**
     * On any parse failure, the message read so far is attached to the exception through
     * setUnfinishedMessage, so callers can inspect it. Plain IOExceptions are wrapped so that
     * every failure surfaces as InvalidProtocolBufferException.
     */
    public static final Parser<StringPair> PARSER = new AbstractParser() {
        public Object parsePartialFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
            app.filelocation.StringPair.StringPairBuilder stringpairbuilder = StringPair.newBuilder();

            try {
                stringpairbuilder.mergeFrom(codedinputstream, extensionregistrylite);
            } catch (InvalidProtocolBufferException invalidprotocolbufferexception) {
                throw invalidprotocolbufferexception.setUnfinishedMessage(stringpairbuilder.buildPartial());
            } catch (UninitializedMessageException uninitializedmessageexception) {
                throw uninitializedmessageexception.asInvalidProtocolBufferException().setUnfinishedMessage(stringpairbuilder.buildPartial());
            } catch (IOException ioexception) {
                throw new InvalidProtocolBufferException(ioexception).setUnfinishedMessage(stringpairbuilder.buildPartial());
            }

            return stringpairbuilder.buildPartial();
        }
    };
    /**
     * Holds either a String or a ByteString. The getters swap it for the other form and cache the
     * result. The field is volatile so a cached form written by one thread is seen by others, and
     * both forms carry the same text.
     */
    private volatile Object key_ = "";
    private volatile Object value_ = "";
    /**
     * -1 means not yet computed, 1 means initialized. Only isInitialized writes it here, and it
     * only ever stores 1.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Used by StringPairBuilder.buildPartial. The field initializers still run, so any field the
     * builder does not copy stays "".
     */
    public StringPair(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public StringPair() {
        this.key_ = "";
        this.value_ = "";
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return StringPairProto.stringPairDescriptor;
    }

    /**
     * ensureFieldAccessorsInitialized binds the reflective accessors for this class and its
     * builder on first use, then returns the same table.
     */
    public FieldAccessorTable internalGetFieldAccessorTable() {
        return StringPairProto.stringPairFieldAccessorTable.ensureFieldAccessorsInitialized(StringPair.class, app.filelocation.StringPair.StringPairBuilder.class);
    }

    /**
     * On the first call after parsing, key_ holds a ByteString. It is decoded as UTF-8 and the
     * String replaces it, so later calls skip the decode.
     */
    public String getKey() {
        Object object = this.key_;

        if (object instanceof String) {
            return (String) object;
        } else {
            ByteString bytestring = (ByteString) object;
            String s = bytestring.toStringUtf8();

            this.key_ = s;
            return s;
        }
    }

    /**
     * The reverse of getKey. A String is encoded once and the ByteString is cached for writeTo and
     * later byte access.
     */
    public ByteString getKeyBytes() {
        Object object = this.key_;

        if (object instanceof String) {
            ByteString bytestring = ByteString.copyFromUtf8((String) object);

            this.key_ = bytestring;
            return bytestring;
        } else {
            return (ByteString) object;
        }
    }

    /**
     * Same lazy decode-and-cache scheme as getKey, applied to value_.
     */
    public String getValue() {
        Object object = this.value_;

        if (object instanceof String) {
            return (String) object;
        } else {
            ByteString bytestring = (ByteString) object;
            String s = bytestring.toStringUtf8();

            this.value_ = s;
            return s;
        }
    }

    /**
     * Same encode-and-cache scheme as getKeyBytes, applied to value_.
     */
    public ByteString getValueBytes() {
        Object object = this.value_;

        if (object instanceof String) {
            ByteString bytestring = ByteString.copyFromUtf8((String) object);

            this.value_ = bytestring;
            return bytestring;
        } else {
            return (ByteString) object;
        }
    }

    /**
     * The unknown (-1) branch records 1 and returns true. Since nothing in this class sets 0, the
     * method returns true in every case.
     */
    public final boolean isInitialized() {
        byte b0 = this.memoizedIsInitialized;

        if (b0 == 1) {
            return true;
        } else if (b0 == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Empty strings are not written, so an all-default message encodes to zero bytes plus any
     * unknown fields. Field 1 is written before field 2 and unknown fields come last, matching the
     * order getSerializedSize counts.
     */
    public void writeTo(CodedOutputStream codedoutputstream) throws IOException {
        if (!GeneratedMessageV3.isStringEmpty(this.key_)) {
            GeneratedMessageV3.writeString(codedoutputstream, 1, this.key_);
        }

        if (!GeneratedMessageV3.isStringEmpty(this.value_)) {
            GeneratedMessageV3.writeString(codedoutputstream, 2, this.value_);
        }

        this.getUnknownFields().writeTo(codedoutputstream);
    }

    /**
     * memoizedSize is -1 until the first call and then returns the cached sum. Example: key "ab"
     * and value "" give one tag byte, one length byte and two data bytes, so 4. The empty value
     * adds nothing.
     */
    public int getSerializedSize() {
        int i = this.memoizedSize;

        if (i != -1) {
            return i;
        } else {
            byte b0 = 0;

            int i1;

            // The size starts at 0 and adds each non-empty field, so the result agrees byte for
            // byte with what writeTo emits.
            if (!GeneratedMessageV3.isStringEmpty(this.key_)) {
                i1 = b0 + GeneratedMessageV3.computeStringSize(1, this.key_);
            } else {
                i1 = b0;
            }

            if (!GeneratedMessageV3.isStringEmpty(this.value_)) {
                i1 += GeneratedMessageV3.computeStringSize(2, this.value_);
            }

            i1 += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = i1;
            return i1;
        }
    }

    /**
     * Compares decoded Strings through getKey and getValue, so two pairs are equal even when one
     * holds ByteStrings and the other holds Strings. Unknown fields must match too. Non-StringPair
     * arguments are handled by the superclass.
     */
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof StringPair)) {
            return super.equals(object);
        } else {
            StringPair stringpair = (StringPair) object;

            return !this.getKey().equals(stringpair.getKey()) ? false : (!this.getValue().equals(stringpair.getValue()) ? false : this.getUnknownFields().equals(stringpair.getUnknownFields()));
        }
    }

    /**
     * Mixes the descriptor, each field number and each string into the hash, and caches it in
     * memoizedHashCode. A result of exactly 0 is not distinguished from "not computed" and is
     * recomputed on every call.
     */
    public int hashCode() {
        int i = this.memoizedHashCode;

        if (i != 0) {
            return i;
        } else {
            byte b0 = 41;
            int j = 19 * b0 + StringPair.getDescriptor().hashCode();

            j = 37 * j + 1;
            j = 53 * j + this.getKey().hashCode();
            j = 37 * j + 2;
            j = 53 * j + this.getValue().hashCode();
            j = 29 * j + this.getUnknownFields().hashCode();
            this.memoizedHashCode = j;
            return j;
        }
    }

    /**
     * Each parseFrom overload delegates to PARSER. A missing or undecodable field produces an
     * InvalidProtocolBufferException, never a partially filled result.
     */
    public static StringPair parseFrom(ByteBuffer bytebuffer) throws InvalidProtocolBufferException {
        return (StringPair) StringPair.PARSER.parseFrom(bytebuffer);
    }

    public static StringPair parseFrom(ByteBuffer bytebuffer, ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
        return (StringPair) StringPair.PARSER.parseFrom(bytebuffer, extensionregistrylite);
    }

    public static StringPair parseFrom(ByteString bytestring) throws InvalidProtocolBufferException {
        return (StringPair) StringPair.PARSER.parseFrom(bytestring);
    }

    public static StringPair parseFrom(ByteString bytestring, ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
        return (StringPair) StringPair.PARSER.parseFrom(bytestring, extensionregistrylite);
    }

    public static StringPair parseFrom(byte[] abyte) throws InvalidProtocolBufferException {
        return (StringPair) StringPair.PARSER.parseFrom(abyte);
    }

    public static StringPair parseFrom(byte[] abyte, ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
        return (StringPair) StringPair.PARSER.parseFrom(abyte, extensionregistrylite);
    }

    /**
     * parseWithIOException rethrows the underlying IOException from the stream instead of wrapping
     * it.
     */
    public static StringPair parseFrom(InputStream inputstream) throws IOException {
        return (StringPair) GeneratedMessageV3.parseWithIOException(StringPair.PARSER, inputstream);
    }

    public static StringPair parseFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite) throws IOException {
        return (StringPair) GeneratedMessageV3.parseWithIOException(StringPair.PARSER, inputstream, extensionregistrylite);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * follow one another on the same stream.
     */
    public static StringPair parseDelimitedFrom(InputStream inputstream) throws IOException {
        return (StringPair) GeneratedMessageV3.parseDelimitedWithIOException(StringPair.PARSER, inputstream);
    }

    public static StringPair parseDelimitedFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite) throws IOException {
        return (StringPair) GeneratedMessageV3.parseDelimitedWithIOException(StringPair.PARSER, inputstream, extensionregistrylite);
    }

    public static StringPair parseFrom(CodedInputStream codedinputstream) throws IOException {
        return (StringPair) GeneratedMessageV3.parseWithIOException(StringPair.PARSER, codedinputstream);
    }

    public static StringPair parseFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite) throws IOException {
        return (StringPair) GeneratedMessageV3.parseWithIOException(StringPair.PARSER, codedinputstream, extensionregistrylite);
    }

    public app.filelocation.StringPair.StringPairBuilder newBuilderForType() {
        return newBuilder();
    }

    /**
     * DEFAULT_INSTANCE.toBuilder takes the identity branch in toBuilder, so this returns an empty
     * builder without merging anything.
     */
    public static app.filelocation.StringPair.StringPairBuilder newBuilder() {
        return StringPair.DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts empty and copies only the non-empty fields and the unknown fields of the argument.
     */
    public static app.filelocation.StringPair.StringPairBuilder newBuilder(StringPair stringpair) {
        return StringPair.DEFAULT_INSTANCE.toBuilder().mergeFromPair(stringpair);
    }

    /**
     * For any instance other than the default, the builder is pre-filled through mergeFromPair,
     * which sets the bits for non-empty fields only.
     */
    public app.filelocation.StringPair.StringPairBuilder toBuilder() {
        return this == StringPair.DEFAULT_INSTANCE ? new app.filelocation.StringPair.StringPairBuilder() : (new app.filelocation.StringPair.StringPairBuilder()).mergeFromPair(this);
    }

    /**
     * Creates a builder attached to a parent builder, so its changes are reported to that parent
     * through onChanged.
     */
    public app.filelocation.StringPair.StringPairBuilder newBuilderForType(BuilderParent builderparent) {
        return new app.filelocation.StringPair.StringPairBuilder(builderparent);
    }

    public static StringPair getDefaultInstance() {
        return StringPair.DEFAULT_INSTANCE;
    }

    public static Parser<StringPair> parser() {
        return StringPair.PARSER;
    }

    public Parser<StringPair> getParserForType() {
        return StringPair.PARSER;
    }

    public StringPair getDefaultInstanceForType() {
        return StringPair.DEFAULT_INSTANCE;
    }

    /**
     * Lets the base class create a blank instance reflectively; the result has both fields set to
     * "".
     */
    public Object newInstance(UnusedPrivateParameter unusedprivateparameter) {
        return new StringPair();
    }

    public static final class StringPairBuilder extends com.google.protobuf.GeneratedMessageV3.Builder<app.filelocation.StringPair.StringPairBuilder> implements StringPairOrBuilder {

        // bit 1: key set, bit 2: value set
        public int bitField;
        /**
         * Like the message fields, these hold either a String or a ByteString: a ByteString after
         * mergeFromPair copies one, a String after parsing or clear.
         */
        public Object key_;
        public Object value_;

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return StringPairProto.stringPairFieldAccessorTable.ensureFieldAccessorsInitialized(StringPair.class, app.filelocation.StringPair.StringPairBuilder.class);
        }

        public StringPairBuilder() {
            this.key_ = "";
            this.value_ = "";
        }

        public StringPairBuilder(BuilderParent builderparent) {
            super(builderparent);
            this.key_ = "";
            this.value_ = "";
        }

        /**
         * Resets the presence bits as well as the values. Without that, buildPartial would still
         * copy the stale key_ and value_ objects.
         */
        public app.filelocation.StringPair.StringPairBuilder clear() {
            super.clear();
            this.bitField = 0;
            this.key_ = "";
            this.value_ = "";
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return StringPairProto.stringPairDescriptor;
        }

        public StringPair getDefaultInstanceForType() {
            return StringPair.getDefaultInstance();
        }

        /**
         * The initialization check cannot fail, because the message's isInitialized always returns
         * true, so this returns the same result as buildPartial.
         */
        public StringPair build() {
            StringPair stringpair = this.buildPartial();

            if (!stringpair.isInitialized()) {
                throw newUninitializedMessageException(stringpair);
            } else {
                return stringpair;
            }
        }

        /**
         * buildPartial0 is skipped when no bit is set, leaving both fields at "". onBuilt then
         * tells the base builder that a message has been built from its current state.
         */
        public StringPair buildPartial() {
            StringPair stringpair = new StringPair(this);
            int i = this.bitField;

            if (i != 0) {
                this.buildPartial0(stringpair);
            }

            this.onBuilt();
            return stringpair;
        }

        /**
         * Copies the stored object, String or ByteString, without converting it. Only flagged
         * fields are copied: with bitField 2, for example, only value_ is copied and key_ keeps
         * "".
         */
        private void buildPartial0(StringPair stringpair) {
            int i = this.bitField;

            if ((i & 1) != 0) {
                stringpair.key_ = this.key_;
            }

            if ((i & 2) != 0) {
                stringpair.value_ = this.value_;
            }

        }

        /**
         * A message of any other type falls back to the superclass's descriptor-driven merge.
         */
        public app.filelocation.StringPair.StringPairBuilder mergeFrom(Message message) {
            return message instanceof StringPair ? this.mergeFromPair((StringPair) message) : (app.filelocation.StringPair.StringPairBuilder) super.mergeFrom(message);
        }

        /**
         * Empty strings in the source are skipped, so merging can set a field but never clear one.
         * Example: this holds key "a", and the source has key "" and value "b", which gives key
         * "a" and value "b". Unknown fields are merged rather than replaced.
         */
        public app.filelocation.StringPair.StringPairBuilder mergeFromPair(StringPair stringpair) {
            if (stringpair == StringPair.getDefaultInstance()) {
                return this;
            } else {
                if (!stringpair.getKey().isEmpty()) {
                    this.key_ = stringpair.key_;
                    this.bitField |= 1;
                    this.onChanged();
                }

                if (!stringpair.getValue().isEmpty()) {
                    this.value_ = stringpair.value_;
                    this.bitField |= 2;
                    this.onChanged();
                }

                this.mergeUnknownFields(stringpair.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * The loop reads tags until tag 0, which marks the end of input. Tag 10 is field 1 and tag
         * 18 is field 2, both length-delimited, since (field number shifted left by 3) or 2 gives
         * 10 and 18. readStringRequireUtf8 rejects invalid UTF-8. A repeated tag overwrites the
         * earlier value, so the last occurrence wins.
         */
        public app.filelocation.StringPair.StringPairBuilder mergeFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite) throws IOException {
            Objects.requireNonNull(extensionregistrylite);
            boolean flag = false;

            try {
                while (!flag) {
                    int i = codedinputstream.readTag();

                    switch (i) {
                        case 0:
                            flag = true;
                            break;
                        case 10:
                            this.key_ = codedinputstream.readStringRequireUtf8();
                            this.bitField |= 1;
                            break;
                        case 18:
                            this.value_ = codedinputstream.readStringRequireUtf8();
                            this.bitField |= 2;
                            break;
                        default:
                            // Stores fields with other tags as unknown fields. A false return
                            // means an end-group tag was read, which ends this message.
                            if (!super.parseUnknownField(codedinputstream, extensionregistrylite, i)) {
                                flag = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException invalidprotocolbufferexception) {
                // Exceptions that only wrap an IOException are unwrapped so the caller sees the
                // original I/O error. The finally block reports the change even on failure,
                // because fields read before the error stay in the builder.
                throw invalidprotocolbufferexception.unwrapIOException();
            } finally {
                this.onChanged();
            }

            return this;
        }

        /**
         * Overridden only so the return type is this builder, keeping chained calls typed.
         */
        public app.filelocation.StringPair.StringPairBuilder setUnknownFields(UnknownFieldSet unknownfieldset) {
            return (app.filelocation.StringPair.StringPairBuilder) super.setUnknownFields(unknownfieldset);
        }

        /**
         * Merges into the unknown fields already held rather than replacing them; the override
         * again only narrows the return type.
         */
        public final app.filelocation.StringPair.StringPairBuilder mergeUnknownFields(UnknownFieldSet unknownfieldset) {
            return (app.filelocation.StringPair.StringPairBuilder) super.mergeUnknownFields(unknownfieldset);
        }
    }
}
