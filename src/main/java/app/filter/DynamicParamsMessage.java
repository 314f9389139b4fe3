/*
 * A protocol buffer message with a string name as field 1 and a string-to-string map of dynamic
 * parameters as field 2, together with its Builder and a holder for the map's template entry.
 * Parsing runs through PARSER, which makes a fresh Builder, lets mergeFromStream consume the tags,
 * then calls buildPartial. The Builder records which fields were touched in bitField, and
 * buildPartial copies only those fields into the new message and freezes the map. The message
 * caches its serialized size and hash code, and keeps the name as a String or a UTF-8 ByteString,
 * converting lazily. Descriptors and accessor tables come from ExpressionProto.
 */
package app.filter;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;

public final class DynamicParamsMessage extends GeneratedMessageV3 implements DynamicParamsMessageOrBuilder {
    private static final long serialVersionUID = 0;
    public static final int DYNAMIC_PARAMETERS_FIELD_NUMBER = 2;
    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Shared empty message; toBuilder compares against it by identity to skip a merge, and
     * mergeFromMessage returns at once when handed it.
     */
    public static final DynamicParamsMessage defaultInstance = new DynamicParamsMessage();
    /**
     * Backs every static parseFrom and parseDelimitedFrom overload; on any failure the thrown
     * InvalidProtocolBufferException carries the partial message built from the fields read before
     * the error, and plain IOExceptions are wrapped so callers see a single exception type.
     */
    public static final Parser<DynamicParamsMessage> PARSER = new AbstractParser<DynamicParamsMessage>() {
        @Override
        public DynamicParamsMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = DynamicParamsMessage.newBuilder();
            try {
                builder.mergeFromStream(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };
    /**
     * Stays null unless a builder with bit 2 set built this message; readers go through
     * getDynamicParametersField, which substitutes an empty map field for null.
     */
    private MapField<String, String> dynamicParameters_;
    /**
     * Holds either a String or a ByteString; volatile so the converted form stored by getName or
     * getNameBytes is visible to other threads.
     */
    private volatile Object name_ = "";
    /**
     * Tri-state cache: -1 not computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    public DynamicParamsMessage(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    public static DynamicParamsMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ExpressionProto.dynamicParamsDescriptor;
    }

    public static Builder newBuilder() {
        // Goes through toBuilder on the default instance, which returns a new empty Builder each
        // call.
        return getDefaultInstance().toBuilder();
    }

    public static Builder newBuilder(DynamicParamsMessage dynamicParams) {
        // Starts from an empty builder and merges the given message's name, map and unknown fields
        // into it.
        return getDefaultInstance().toBuilder().mergeFromMessage(dynamicParams);
    }

    public static DynamicParamsMessage parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static DynamicParamsMessage parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Parser<DynamicParamsMessage> parser() {
        return PARSER;
    }

    public final MapField<String, String> getDynamicParametersField() {
        MapField<String, String> mapField = this.dynamicParameters_;
        // A null field is replaced by a shared empty map field built from the template entry, so
        // callers never see null.
        return mapField == null ? MapField.emptyMapField(Defaults.defaultEntry) : mapField;
    }

    /**
     * A null key throws NullPointerException instead of returning false.
     */
    public boolean containsDynamicParameters(String str) {
        if (str != null) {
            return getDynamicParametersField().getMap().containsKey(str);
        }
        throw new NullPointerException("map key");
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DynamicParamsMessage)) {
            // Objects of other types fall back to the superclass comparison.
            return super.equals(obj);
        }
        DynamicParamsMessage dynamicParamsMessage = (DynamicParamsMessage) obj;
        // Name, map and unknown fields must all match; two messages with the same name and
        // parameters but different unknown fields are unequal.
        return ((getName().equals(dynamicParamsMessage.getName())) && getDynamicParametersField().equals(dynamicParamsMessage.getDynamicParametersField())) && getUnknownFields().equals(dynamicParamsMessage.getUnknownFields());
    }

    @Deprecated
    public Map<String, String> getDynamicParameters() {
        return getDynamicParametersMap();
    }

    public int getDynamicParametersCount() {
        return getDynamicParametersField().getMap().size();
    }

    public Map<String, String> getDynamicParametersMap() {
        return getDynamicParametersField().getMap();
    }

    /**
     * With map {"a":"1"}, key "b" and default "x" the result is "x"; key "a" gives "1".
     */
    public String getDynamicParametersOrDefault(String str, String str2) {
        if (str != null) {
            Map<String, String> map = getDynamicParametersField().getMap();
            return map.containsKey(str) ? (String) map.get(str) : str2;
        }
        throw new NullPointerException("map key");
    }

    public String getDynamicParametersOrThrow(String str) {
        if (str != null) {
            Map<String, String> map = getDynamicParametersField().getMap();
            if (map.containsKey(str)) {
                return (String) map.get(str);
            }
            // A missing key raises IllegalArgumentException with no message.
            throw new IllegalArgumentException();
        }
        throw new NullPointerException("map key");
    }

    @Override
    public DynamicParamsMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    public String getName() {
        Object obj = this.name_;
        if (obj instanceof String) {
            return (String) obj;
        }
        // The bytes are decoded once and the String is stored back, so later calls skip decoding.
        String stringUtf8 = ((ByteString) obj).toStringUtf8();
        this.name_ = stringUtf8;
        return stringUtf8;
    }

    public ByteString getNameBytes() {
        Object obj = this.name_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        // Encodes once and stores the ByteString back, so serialization can reuse the bytes.
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.name_ = copyFromUtf8;
        return copyFromUtf8;
    }

    @Override
    public Parser<DynamicParamsMessage> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; the first result is cached and returned on later calls.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        // The name counts only when non-empty, matching writeTo, which skips an empty name.
        int computeStringSize = isStringEmpty(this.name_) ? 0 : 0 + GeneratedMessageV3.computeStringSize(1, this.name_);
        for (Map.Entry<String, String> entry : getDynamicParametersField().getMap().entrySet()) {
            // Each map entry is sized as a field-2 entry built from the template entry with that
            // entry's key, and added to the running total.
            computeStringSize = androidx.recyclerview.widget.b_2.a(entry, Defaults.defaultEntry.newBuilderForType().setKey(entry.getKey()), 2, computeStringSize);
        }
        // Unknown fields are added last, so their bytes count toward the total written by writeTo.
        int serializedSize = getUnknownFields().getSerializedSize() + computeStringSize;
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed, so the hash is recomputed and cached on the first call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Mixes the descriptor, field number 1 and the name.
        int c = ((getDescriptor().hashCode() + 779) * 37 + 1) * 53 + getName().hashCode();
        // The map contributes only when non-empty, so an empty map and a missing map hash the
        // same.
        if (!getDynamicParametersField().getMap().isEmpty()) {
            c = hashing.HashCombiner.combine(c, 37, 2, 53) + getDynamicParametersField().hashCode();
        }
        // Unknown fields are folded in last, in line with equals comparing them.
        int hashCode = getUnknownFields().hashCode() + (c * 29);
        this.memoizedHashCode = hashCode;
        return hashCode;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return ExpressionProto.dynamicParamsAccessorTable.ensureFieldAccessorsInitialized(DynamicParamsMessage.class, Builder.class);
    }

    @Override
    public MapField internalGetMapField(int i) {
        // Field 2 is the only map field; any other number is an error.
        if (i == 2) {
            return getDynamicParametersField();
        }
        throw new RuntimeException("Invalid map field number: " + i);
    }

    @Override
    public final boolean isInitialized() {
        // No field is required, so the first call caches 1 and every call returns true.
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new DynamicParamsMessage();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        // The default instance skips the merge because it has nothing to copy.
        return this == defaultInstance ? new Builder() : new Builder().mergeFromMessage(this);
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // An empty name is not written; a missing field 1 reads back as "", so the round trip
        // holds.
        if (!isStringEmpty(this.name_)) {
            GeneratedMessageV3.writeString(codedOutputStream, 1, this.name_);
        }
        // Each map entry is written as a separate field-2 entry using the template entry.
        GeneratedMessageV3.serializeStringMapTo(codedOutputStream, getDynamicParametersField(), Defaults.defaultEntry, 2);
        // Unknown fields kept from parsing are written back, so the data round-trips.
        getUnknownFields().writeTo(codedOutputStream);
    }

    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    public static DynamicParamsMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static DynamicParamsMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static DynamicParamsMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static DynamicParamsMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static DynamicParamsMessage parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr);
    }

    public static DynamicParamsMessage parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr, extensionRegistryLite);
    }

    public static DynamicParamsMessage parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static DynamicParamsMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static DynamicParamsMessage parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static DynamicParamsMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    /**
     * The name starts as ""; the map stays null until a builder sets it.
     */
    public DynamicParamsMessage() {
        this.name_ = "";
    }

    /**
     * Collects field values before building; bitField tells buildPartial which fields to copy
     * over.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements DynamicParamsMessageOrBuilder {
        /**
         * Bit 1 marks the name as set, bit 2 marks the map.
         */
        public int bitField;
        public MapField<String, String> dynamicParameters;
        public Object name = "";

        public Builder() {
        }

        /**
         * Creates the map on demand and copies it if it was frozen by an earlier buildPartial, so
         * later edits never change an already built message; it also sets bit 2 and notifies the
         * parent.
         */
        public final MapField<String, String> internalGetMutableDynamicParameters() {
            if (this.dynamicParameters == null) {
                this.dynamicParameters = MapField.newMapField(Defaults.defaultEntry);
            }
            if (!this.dynamicParameters.isMutable()) {
                this.dynamicParameters = this.dynamicParameters.copy();
            }
            this.bitField |= 2;
            onChanged();
            return this.dynamicParameters;
        }

        @Override
        public DynamicParamsMessage buildPartial() {
            DynamicParamsMessage dynamicParamsMessage = new DynamicParamsMessage(this);
            int i = this.bitField;
            // With no bits set the message keeps its defaults: name "" and a null map.
            if (i != 0) {
                if ((i & 1) != 0) {
                    dynamicParamsMessage.name_ = this.name;
                }
                if ((i & 2) != 0) {
                    MapField<String, String> mapField = this.dynamicParameters;
                    // The builder's map field is handed to the message and frozen; the builder's
                    // next edit copies it first.
                    dynamicParamsMessage.dynamicParameters_ = mapField == null ? MapField.emptyMapField(Defaults.defaultEntry) : mapField;
                    dynamicParamsMessage.dynamicParameters_.makeImmutable();
                }
            }
            onBuilt();
            return dynamicParamsMessage;
        }

        public Builder resetFields() {
            super.clear();
            this.bitField = 0;
            this.name = "";
            // This call sets bit 2 again, so a message built right after clearing carries an empty
            // map field instead of null.
            internalGetMutableDynamicParameters().clear();
            return this;
        }

        @Override
        public Builder clear() {
            resetFields();
            return this;
        }

        @Override
        public DynamicParamsMessage getDefaultInstanceForType() {
            return DynamicParamsMessage.getDefaultInstance();
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return ExpressionProto.dynamicParamsDescriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ExpressionProto.dynamicParamsAccessorTable.ensureFieldAccessorsInitialized(DynamicParamsMessage.class, Builder.class);
        }

        @Override
        public MapField internalGetMapField(int i) {
            if (i == 2) {
                MapField<String, String> mapField = this.dynamicParameters;
                // Read-only access: returns an empty field instead of creating one and leaves
                // bitField unchanged.
                return mapField == null ? MapField.emptyMapField(Defaults.defaultEntry) : mapField;
            }
            throw new RuntimeException("Invalid map field number: " + i);
        }

        @Override
        public MapField internalGetMutableMapField(int i) {
            if (i == 2) {
                return internalGetMutableDynamicParameters();
            }
            throw new RuntimeException("Invalid map field number: " + i);
        }

        @Override
        public final boolean isInitialized() {
            // No required fields, so a builder is always ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return mergeFromStream(codedInputStream, extensionRegistryLite);
        }

        @Override
        public Builder mergeFrom(Message message) {
            if (message instanceof DynamicParamsMessage) {
                return mergeFromMessage((DynamicParamsMessage) message);
            }
            super.mergeFrom(message);
            return this;
        }

        /**
         * Reads tags until tag 0 (end of input) or until parseUnknownField returns false; a null
         * registry throws NullPointerException before anything is read.
         */
        public Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            if (extensionRegistry != null) {
                boolean z = false;
                while (!z) {
                    try {
                        try {
                            int readTag = input.readTag();
                            if (readTag != 0) {
                                // Tag 10 holds the name, tag 18 one dynamic parameter entry.
                                if (readTag == 10) {
                                    this.name = input.readStringRequireUtf8();
                                    this.bitField |= 1;
                                    continue;
                                }
                                if (readTag == 18) {
                                    // Each entry arrives as a nested key/value message; a repeated
                                    // key overwrites the earlier value, so {"k":"1"} then
                                    // {"k":"2"} leaves "2".
                                    MapEntry messageFromStream = input.readMessage(Defaults.defaultEntry.getParserForType(), extensionRegistry);
                                    internalGetMutableDynamicParameters().getMutableMap().put((String) messageFromStream.getKey(), (String) messageFromStream.getValue());
                                    this.bitField |= 2;
                                    continue;
                                }
                                // Unrecognized tags are kept as unknown fields rather than
                                // dropped.
                                if (super.parseUnknownField(input, extensionRegistry, readTag)) {
                                    continue;
                                }
                            }
                            z = true;
                        } catch (InvalidProtocolBufferException e) {
                            // An IOException wrapped inside the protobuf exception is thrown in
                            // its original form.
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        // The parent is notified even on failure, because fields read before the
                        // error remain in the builder.
                        onChanged();
                        throw th;
                    }
                }
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
        }

        @Override
        public DynamicParamsMessage build() {
            DynamicParamsMessage buildPartial = buildPartial();
            // isInitialized on a new message returns true, so this returns the partial result.
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
        }

        @Override
        public Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return (Builder) super.setUnknownFields(unknownFieldSet);
        }

        @Override
        public Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return (Builder) super.mergeUnknownFields(unknownFieldSet);
        }

        public Builder mergeFromMessage(DynamicParamsMessage dynamicParamsMessage) {
            // Identity check: the default instance has nothing to merge.
            if (dynamicParamsMessage == DynamicParamsMessage.getDefaultInstance()) {
                return this;
            }
            // Only a non-empty name overrides; with builder name "a" and source name "", the
            // builder keeps "a".
            if (!dynamicParamsMessage.getName().isEmpty()) {
                this.name = dynamicParamsMessage.name_;
                this.bitField |= 1;
                onChanged();
            }
            // Source entries are added to the builder's map, and a key present in both takes the
            // source's value.
            internalGetMutableDynamicParameters().mergeFrom(dynamicParamsMessage.getDynamicParametersField());
            this.bitField |= 2;
            // Unknown fields from the source are merged rather than replacing the builder's own.
            mergeUnknownFieldSet(dynamicParamsMessage.getUnknownFields());
            onChanged();
            return this;
        }

        public final Builder mergeUnknownFieldSet(UnknownFieldSet unknownFieldSet) {
            return (Builder) super.mergeUnknownFields(unknownFieldSet);
        }
    }

    /**
     * Holds the template map entry shared by the message, its builder and parsing.
     */
    public static final class Defaults {
        public static final MapEntry<String, String> defaultEntry;

        static {
            Descriptors.Descriptor descriptor = ExpressionProto.dynamicParametersEntryDescriptor;
            WireFormat.FieldType fieldType = WireFormat.FieldType.STRING;
            // Key and value are both strings defaulting to ""; this entry defines how each field-2
            // map entry is parsed, sized and written.
            defaultEntry = MapEntry.newDefaultInstance(descriptor, fieldType, "", fieldType, "");
        }
    }
}
