/*
 * Holds a protobuf message with a string name and a one-of config value that is either a Struct
 * (field 2) or an Any (field 3). It also holds the Builder that assembles the message and a parser
 * that reads it from wire bytes. Parsing runs through PARSER, which fills a fresh Builder via
 * mergeFromInput and then calls buildPartial to copy the builder's state into a NamedConfig. The
 * message keeps the one-of as a case number in configTypeCase_ and its value in configType_, and
 * serialization, equality and hashing each branch on that number. Size, hash code and the
 * initialized flag are cached after their first computation.
 */
package config.named;

import app.hashing.HashCombiner;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.Any;
import com.google.protobuf.AnyOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.Struct;
import com.google.protobuf.StructOrBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class NamedConfig extends GeneratedMessageV3 implements NamedConfigOrBuilder {
    /**
     * Wire field numbers. The tags in mergeFromInput (10, 18, 26) are each of these numbers
     * shifted left by three, plus wire type 2 for length-delimited values.
     */
    public static final int CONFIG_FIELD_NUMBER = 2;
    public static final int NAME_FIELD_NUMBER = 1;
    public static final int TYPED_CONFIG_FIELD_NUMBER = 3;
    private static final long serialVersionUID = 0;
    /**
     * Shared empty message. newBuilder, toBuilder and mergeFromNamedConfig compare against it by
     * identity.
     */
    public static final NamedConfig DEFAULT_INSTANCE = new NamedConfig();
    /**
     * Parses into a new Builder. On any failure the thrown exception carries whatever was read so
     * far via setUnfinishedMessage. A plain IOException is first wrapped in
     * InvalidProtocolBufferException.
     */
    public static final Parser<NamedConfig> PARSER = new AbstractParser() {
        
        public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = NamedConfig.newBuilder();
            try {
                builder.mergeFromInput(input, extensionRegistry);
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
     * One-of case: 0 for none, 2 for the Struct config, 3 for the Any typed config. configType_ is
     * cast to Struct or Any only after checking this number.
     */
    private int configTypeCase_ = 0;
    private Object configType_;
    /**
     * -1 means not yet computed and 1 means initialized; isInitialized replaces -1 with 1 on its
     * first call.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Holds either a String or a UTF-8 ByteString. getName and getNameBytes convert on demand and
     * store the converted form back here, which is why the field is volatile.
     */
    private volatile Object name_ = "";

    public enum ConfigTypeCase implements Internal.EnumLite, AbstractMessageLite.InternalOneOfEnum {
        @Deprecated CONFIG(2),
        TYPED_CONFIG(3),
        CONFIGTYPE_NOT_SET(0);
        
        private final int value;

        private ConfigTypeCase(int i) {
            this.value = i;
        }

        @Deprecated
        public static ConfigTypeCase valueOf(int i) {
            return forNumber(i);
        }

        /**
         * Any number other than 0, 2 or 3 yields null rather than throwing.
         */
        public static ConfigTypeCase forNumber(int i) {
            if (i == 0) {
                return CONFIGTYPE_NOT_SET;
            }
            if (i == 2) {
                return CONFIG;
            }
            if (i != 3) {
                return null;
            }
            return TYPED_CONFIG;
        }

        public int getNumber() {
            return this.value;
        }
    }

    public static NamedConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return NamedConfigProto.descriptor;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from an empty builder and merges the prototype, so only a non-empty name, the set
     * one-of member and unknown fields are carried over.
     */
    public static Builder newBuilder(NamedConfig prototype) {
        Builder builder = DEFAULT_INSTANCE.toBuilder();
        builder.mergeFromNamedConfig(prototype);
        return builder;
    }

    public static NamedConfig parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static NamedConfig parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Parser<NamedConfig> parser() {
        return PARSER;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NamedConfig)) {
            return super.equals(obj);
        }
        NamedConfig namedConfig = (NamedConfig) obj;
        // Equal only when names and one-of cases match, the active one-of value matches (nothing
        // is compared when neither is set), and unknown fields match. Objects of other types fall
        // through to the superclass comparison.
        if (!getName().equals(namedConfig.getName()) || !getConfigTypeCase().equals(namedConfig.getConfigTypeCase())) {
            return false;
        }
        int i = this.configTypeCase_;
        if (i != 2) {
            if (i == 3 && !getTypedConfig().equals(namedConfig.getTypedConfig())) {
                return false;
            }
        } else if (!getConfig().equals(namedConfig.getConfig())) {
            return false;
        }
        return getUnknownFields().equals(namedConfig.getUnknownFields());
    }

    @Deprecated
    public Struct getConfig() {
        if (this.configTypeCase_ == 2) {
            return (Struct) this.configType_;
        }
        return Struct.getDefaultInstance();
    }

    @Deprecated
    public StructOrBuilder getConfigOrBuilder() {
        if (this.configTypeCase_ == 2) {
            return (Struct) this.configType_;
        }
        return Struct.getDefaultInstance();
    }

    public ConfigTypeCase getConfigTypeCase() {
        return ConfigTypeCase.forNumber(this.configTypeCase_);
    }

    /**
     * If the field still holds the ByteString read from the wire, it is decoded once as UTF-8 and
     * replaced by the String, so later calls skip the decoding.
     */
    public String getName() {
        Object obj = this.name_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String stringUtf8 = ((ByteString) obj).toStringUtf8();
        this.name_ = stringUtf8;
        return stringUtf8;
    }

    /**
     * The reverse of getName: a String is encoded to UTF-8 once and cached in place of the String.
     */
    public ByteString getNameBytes() {
        Object obj = this.name_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.name_ = copyFromUtf8;
        return copyFromUtf8;
    }

    public Parser<NamedConfig> getParserForType() {
        return PARSER;
    }

    public int getSerializedSize() {
        // memoizedSize of -1 means the size has not been computed yet.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        // An empty name adds nothing, matching writeTo, which skips it. For example, name "ab"
        // with no one-of and no unknown fields gives 1 tag byte + 1 length byte + 2 data bytes =
        // 4.
        int computeStringSize = !GeneratedMessageV3.isStringEmpty(this.name_) ? GeneratedMessageV3.computeStringSize(1, this.name_) + 0 : 0;
        if (this.configTypeCase_ == 2) {
            computeStringSize += CodedOutputStream.computeMessageSize(2, (Struct) this.configType_);
        }
        if (this.configTypeCase_ == 3) {
            computeStringSize += CodedOutputStream.computeMessageSize(3, (Any) this.configType_);
        }
        int serializedSize = getUnknownFields().getSerializedSize() + computeStringSize;
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    /**
     * Returns the stored Any only while the case is 3; otherwise it returns the empty Any.
     */
    public Any getTypedConfig() {
        if (this.configTypeCase_ == 3) {
            return (Any) this.configType_;
        }
        return Any.getDefaultInstance();
    }

    public AnyOrBuilder getTypedConfigOrBuilder() {
        if (this.configTypeCase_ == 3) {
            return (Any) this.configType_;
        }
        return Any.getDefaultInstance();
    }

    @Deprecated
    public boolean hasConfig() {
        return this.configTypeCase_ == 2;
    }

    public boolean hasTypedConfig() {
        return this.configTypeCase_ == 3;
    }

    public int hashCode() {
        // 0 in memoizedHashCode means not computed, so a hash that happens to equal 0 is
        // recomputed on every call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Seeds from the descriptor's hash and mixes in field number 1 with the multipliers 37 and
        // 53 before adding the name's hash.
        int hash = getName().hashCode() + ((((779 + getDescriptor().hashCode()) * 37) + 1) * 53);
        int caseNumber = this.configTypeCase_;
        if (caseNumber != 2) {
            if (caseNumber == 3) {
                // Folds the active one-of's field number and value into the hash through
                // HashCombiner. Unknown fields are added last, after multiplying by 29.
                hash = HashCombiner.combine(hash, 37, 3, 53) + getTypedConfig().hashCode();
            }
        } else {
            hash = HashCombiner.combine(hash, 37, 2, 53) + getConfig().hashCode();
        }
        int hashCode = (hash * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode;
        return hashCode;
    }

    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return NamedConfigProto.fieldAccessorTable.ensureFieldAccessorsInitialized(NamedConfig.class, (Class) Builder.class);
    }

    /**
     * No field here is required, so no check can fail. The first call stores 1, and every later
     * call returns the cached true.
     */
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new NamedConfig();
    }

    /**
     * Writes fields in number order 1, 2, 3 and then the unknown fields. The skip rules must stay
     * in step with getSerializedSize so the reported size matches the bytes written.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!GeneratedMessageV3.isStringEmpty(this.name_)) {
            GeneratedMessageV3.writeString(output, 1, this.name_);
        }
        if (this.configTypeCase_ == 2) {
            output.writeMessage(2, (Struct) this.configType_);
        }
        if (this.configTypeCase_ == 3) {
            output.writeMessage(3, (Any) this.configType_);
        }
        getUnknownFields().writeTo(output);
    }

    public NamedConfig getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public MessageLite getDefaultInstanceForType_2() {
        return getDefaultInstanceForType();
    }

    public MessageLite.Builder toBuilder_2() {
        return toBuilder();
    }

    public MessageLite.Builder newBuilderForType_2() {
        return newBuilderForType();
    }

    /**
     * The default instance gets a blank builder; any other instance is merged into a fresh
     * builder, which copies only its non-default parts.
     */
    public Builder toBuilder() {
        Builder builder;
        if (this == DEFAULT_INSTANCE) {
            builder = new Builder(null);
        } else {
            builder = new Builder(null);
            builder.mergeFromNamedConfig(this);
        }
        return builder;
    }

    /**
     * Used by buildPartial. name_ keeps its "" initializer, and buildPartial then fills name_,
     * configTypeCase_ and configType_.
     */
    public NamedConfig(GeneratedMessageV3.Builder builder, NamedConfigParser parser) {
        super(builder);
    }

    public NamedConfig() {
        this.name_ = "";
    }

    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent, null);
    }

    public static NamedConfig parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static NamedConfig parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static NamedConfig parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static NamedConfig parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static NamedConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static NamedConfig parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static NamedConfig parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static NamedConfig parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static NamedConfig parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static NamedConfig parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Mutable counterpart that collects field values until buildPartial takes a snapshot of them
     * into a new message.
     */
    public static final class Builder extends GeneratedMessageV3.Builder implements NamedConfigOrBuilder {
        /**
         * Once created, this builder owns the Struct value and configType is set to null;
         * buildPartial reads the value from here instead.
         */
        public SingleFieldBuilderV3<Struct, Struct.Builder, StructOrBuilder> configBuilder;
        public Object configType;
        public int configTypeCase = 0;
        /**
         * Bit 1 records that name was set, either from the wire or from a merge.
         */
        public int bitField0;
        public Object name = "";
        public SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> typedConfigBuilder;

        public NamedConfig buildPartial() {
            NamedConfig namedConfig = new NamedConfig(this, null);
            int i = this.bitField0;
            // Name is copied only when bit 1 is set; otherwise the new message keeps its ""
            // default.
            if (!(i == 0 || (i & 1) == 0)) {
                namedConfig.name_ = this.name;
            }
            // The raw configType is copied first. If a field builder exists for the active case,
            // its built value replaces it below, because configType was set to null when that
            // builder took over.
            namedConfig.configTypeCase_ = this.configTypeCase;
            namedConfig.configType_ = this.configType;
            if (this.configTypeCase == 2) {
                SingleFieldBuilderV3<Struct, Struct.Builder, StructOrBuilder> singleFieldBuilderV3 = this.configBuilder;
                if (singleFieldBuilderV3 != null) {
                    namedConfig.configType_ = singleFieldBuilderV3.build();
                }
            }
            if (this.configTypeCase == 3) {
                SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> singleFieldBuilderV32 = this.typedConfigBuilder;
                if (singleFieldBuilderV32 != null) {
                    namedConfig.configType_ = singleFieldBuilderV32.build();
                }
            }
            onBuilt();
            return namedConfig;
        }

        /**
         * Creates the Struct field builder on first use. It seeds the builder with the current
         * Struct if the case is already 2, or with the empty Struct otherwise, then clears
         * configType. Every call also switches the case to 2 and fires onChanged, so even a call
         * made only to read selects the Struct branch.
         */
        public final SingleFieldBuilderV3<Struct, Struct.Builder, StructOrBuilder> getConfigFieldBuilder() {
            if (this.configBuilder == null) {
                if (this.configTypeCase != 2) {
                    this.configType = Struct.getDefaultInstance();
                }
                this.configBuilder = new SingleFieldBuilderV3<>((Struct) this.configType, getParentForChildren(), isClean());
                this.configType = null;
            }
            this.configTypeCase = 2;
            onChanged();
            return this.configBuilder;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return NamedConfigProto.descriptor;
        }

        /**
         * Works like getConfigFieldBuilder for the Any branch and selects case 3.
         */
        public final SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> getTypedConfigFieldBuilder() {
            if (this.typedConfigBuilder == null) {
                if (this.configTypeCase != 3) {
                    this.configType = Any.getDefaultInstance();
                }
                this.typedConfigBuilder = new SingleFieldBuilderV3<>((Any) this.configType, getParentForChildren(), isClean());
                this.configType = null;
            }
            this.configTypeCase = 3;
            onChanged();
            return this.typedConfigBuilder;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until tag 0 (end of input) or until parseUnknownField declines a tag. Any tag
         * other than 10, 18 or 26 is kept as an unknown field, so it survives reserialization.
         */
        public Builder mergeFromInput(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Objects.requireNonNull(extensionRegistry);
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int readTag = input.readTag();
                        if (readTag != 0) {
                            if (readTag == 10) {
                                // Bytes that are not valid UTF-8 raise
                                // InvalidProtocolBufferException.
                                this.name = input.readStringRequireUtf8();
                                this.bitField0 |= 1;
                                continue;
                            }
                            if (readTag == 18) {
                                // Merges into the existing Struct builder, so a repeated field 2
                                // combines its contents rather than replacing them. When fields 2
                                // and 3 both appear, whichever comes last sets the case.
                                input.readMessage(getConfigFieldBuilder().getBuilder(), extensionRegistry);
                                this.configTypeCase = 2;
                                continue;
                            }
                            if (readTag == 26) {
                                input.readMessage(getTypedConfigFieldBuilder().getBuilder(), extensionRegistry);
                                this.configTypeCase = 3;
                                continue;
                            }
                            if (super.parseUnknownField(input, extensionRegistry, readTag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrows the wrapped IOException when the protobuf error carries one,
                        // and the error itself otherwise.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // onChanged runs on both the error and the normal exit, so fields merged
                    // before a failure are still reported as a change.
                    onChanged();
                    throw th;
                }
            }
            onChanged();
            return this;
        }

        public final Builder mergeUnknownFieldSet(UnknownFieldSet unknownFieldSet) {
            return (Builder) super.mergeUnknownFields(unknownFieldSet);
        }

        public Builder() {
        }

        /**
         * Clears any existing field builders in place instead of discarding them, then sets the
         * case to 0 and configType to null so neither one-of branch is active.
         */
        public Builder resetState() {
            super.clear();
            this.bitField0 = 0;
            this.name = "";
            SingleFieldBuilderV3<Struct, Struct.Builder, StructOrBuilder> singleFieldBuilderV3 = this.configBuilder;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.clear();
            }
            SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> singleFieldBuilderV32 = this.typedConfigBuilder;
            if (singleFieldBuilderV32 != null) {
                singleFieldBuilderV32.clear();
            }
            this.configTypeCase = 0;
            this.configType = null;
            return this;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return NamedConfigProto.fieldAccessorTable.ensureFieldAccessorsInitialized(NamedConfig.class, (Class) Builder.class);
        }

        /**
         * NamedConfig inputs take the typed field-by-field merge; other messages go through the
         * superclass merge.
         */
        public AbstractMessage.Builder mergeFrom(Message other) {
            if (other instanceof NamedConfig) {
                mergeFromNamedConfig((NamedConfig) other);
            } else {
                super.mergeFrom(other);
            }
            return this;
        }

        /**
         * Behaves like build: it builds, then throws UninitializedMessageException if
         * isInitialized reports false.
         */
        public MessageLite build_2() {
            NamedConfig buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException((Message) buildPartial);
        }

        public MessageLite buildPartial_2() {
            return buildPartial();
        }

        public GeneratedMessageV3.Builder clear_2() {
            resetState();
            return this;
        }

        public Message getDefaultInstanceForType() {
            return NamedConfig.getDefaultInstance();
        }

        public MessageLite getDefaultInstanceForType_2() {
            return NamedConfig.getDefaultInstance();
        }

        public GeneratedMessageV3.Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return mergeUnknownFieldSet(unknownFieldSet);
        }

        public Message.Builder mergeFrom_5(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            mergeFromInput(input, extensionRegistry);
            return this;
        }

        public Message build() {
            NamedConfig buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException((Message) buildPartial);
        }

        public Builder(NamedConfigParser parser) {
        }

        public Builder(GeneratedMessageV3.BuilderParent builderParent, NamedConfigParser parser) {
            super(builderParent);
        }

        /**
         * Applies proto3 merge rules. A default-instance source changes nothing, and a non-empty
         * name overwrites. For the one-of, a value of the same case merges into the current one,
         * while a different case replaces it. Unknown fields from the source are merged in last.
         */
        public Builder mergeFromNamedConfig(NamedConfig namedConfig) {
            if (namedConfig == NamedConfig.getDefaultInstance()) {
                return this;
            }
            if (!namedConfig.getName().isEmpty()) {
                // Copies the raw field, which may still be a ByteString, so no UTF-8 decoding
                // happens here.
                this.name = namedConfig.name_;
                this.bitField0 |= 1;
                onChanged();
            }
            switch (namedConfig.getConfigTypeCase()) {
                case CONFIG:
                    Struct config = namedConfig.getConfig();
                    SingleFieldBuilderV3<Struct, Struct.Builder, StructOrBuilder> singleFieldBuilderV3 = this.configBuilder;
                    if (singleFieldBuilderV3 == null) {
                        // With no field builder, an empty current Struct or a different case is
                        // simply replaced. Otherwise the two Structs merge: {a:1} here plus {b:2}
                        // from the source gives {a:1, b:2}, and the source wins on a shared key.
                        if (this.configTypeCase != 2 || this.configType == Struct.getDefaultInstance()) {
                            this.configType = config;
                        } else {
                            this.configType = Struct.newBuilder((Struct) this.configType).mergeFrom(config).buildPartial();
                        }
                        onChanged();
                    } else if (this.configTypeCase == 2) {
                        singleFieldBuilderV3.mergeFrom(config);
                    } else {
                        singleFieldBuilderV3.setMessage(config);
                    }
                    this.configTypeCase = 2;
                    break;
                case TYPED_CONFIG:
                    Any typedConfig = namedConfig.getTypedConfig();
                    SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> singleFieldBuilderV32 = this.typedConfigBuilder;
                    if (singleFieldBuilderV32 == null) {
                        // Same replace-or-merge rule as the Struct branch, applied to the Any
                        // value.
                        if (this.configTypeCase != 3 || this.configType == Any.getDefaultInstance()) {
                            this.configType = typedConfig;
                        } else {
                            this.configType = Any.newBuilder((Any) this.configType).mergeFrom(typedConfig).buildPartial();
                        }
                        onChanged();
                    } else if (this.configTypeCase == 3) {
                        singleFieldBuilderV32.mergeFrom(typedConfig);
                    } else {
                        singleFieldBuilderV32.setMessage(typedConfig);
                    }
                    this.configTypeCase = 3;
                    break;
                default:
                    break;
            }
            mergeUnknownFieldSet(namedConfig.getUnknownFields());
            onChanged();
            return this;
        }

        public GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return (Builder) super.setUnknownFields(unknownFieldSet);
        }

        /**
         * Resets every field through resetState; clear_2 does the same.
         */
        public Builder clear() {
            resetState();
            return this;
        }

        public AbstractMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            mergeFromInput(input, extensionRegistry);
            return this;
        }
    }
}
