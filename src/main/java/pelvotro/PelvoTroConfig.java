/*
 * Defines an immutable protobuf message with four optional sub-message fields, numbered 1 to 4 and
 * holding a UInt32Value, a RuntimeDouble, a SlowStartConfig and a LocalityZaltaVia, plus any
 * unknown fields, along with its mutable builder. Parsing starts at the static parseFrom overloads
 * and goes through PARSER_lrqc, which creates a builder, lets mergeFromStream decode each tag into
 * a per-field nested builder, and returns what buildPartial produces. The builder records which
 * fields were set in a bit mask (1, 2, 4, 8), and buildPartial reads that mask when it copies
 * values into a new message. Presence checks, serialization, size and hash all rest on the same
 * null tests of the four fields, and the message caches its size and hash after the first call.
 */
package pelvotro;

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
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UInt32Value;
import com.google.protobuf.UInt32ValueOrBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

import zaltavia.LocalityZaltaVia;
import zaltavia.LocalityZaltaViaOrBuilder;
import io.grpc.xds.shaded.io.envoyproxy.envoy.extensions.load_balancing_policies.common.v3.SlowStartConfig;
import io.grpc.xds.shaded.io.envoyproxy.envoy.extensions.load_balancing_policies.common.v3.SlowStartConfigOrBuilder;

import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.RuntimeDouble;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.RuntimeDoubleOrBuilder;

/**
 * Message with four optional message-typed fields (numbers 1 to 4). Instances are fixed once
 * built; changes go through PelvoTroConfigBuilder.
 */
public final class PelvoTroConfig extends GeneratedMessageV3 implements MessageOrBuilder {

    /**
     * Each field number matches a wire tag that mergeFromStream decodes. A length-delimited
     * message uses tag = number << 3 | 2, so field 1 gives 10, field 2 gives 18, field 3 gives 26
     * and field 4 gives 34.
     */
    public static final int CHOICE_COUNT_FIELD_NUMBER = 1;
    /**
     * Null means field 1 is absent. getChoiceCount then returns the UInt32Value default, so
     * hasChoiceCount is the only way to tell an unset field from one set to an empty message.
     */
    private UInt32Value choiceCount_;
    public static final int ACTIVE_REQUEST_BIAS_FIELD_NUMBER = 2;
    private RuntimeDouble activeRequestBias_;
    public static final int SLOW_START_CONFIG_FIELD_NUMBER = 3;
    private SlowStartConfig slowStartConfig_;
    public static final int LOCALITY_LB_CONFIG_FIELD_NUMBER = 4;
    /**
     * Field 4's value, which is null when absent. Like the other three value fields, it is
     * assigned only in buildPartial, so a built message does not change afterwards.
     */
    private LocalityZaltaVia localityZaltaVia_;
    private static final long serialVersionUID = 0L;
    /**
     * The shared empty message, with all four fields null. It serves as the default instance and
     * as the seed for newBuilder, and toBuilder and mergeFromConfig compare against it by identity
     * to skip work.
     */
    public static final PelvoTroConfig Instance_lrqc = new PelvoTroConfig();
    public static final Parser<PelvoTroConfig> PARSER_lrqc = new AbstractParser<PelvoTroConfig>() {
        @Override
        public PelvoTroConfig parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            // A fresh empty builder collects the decoded fields, so a failure partway through
            // leaves whatever was read so far in this builder.
            PelvoTroConfigBuilder builder = PelvoTroConfig.newBuilder();
            try {
                builder.mergeFromStream(codedInputStream, extensionRegistryLite);
            } catch (InvalidProtocolBufferException e) {
                // Every failure path attaches buildPartial's result to the exception, so a caller
                // that catches it can still inspect the fields decoded before the error.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // A missing-field error becomes an InvalidProtocolBufferException, so callers of
                // the parser only have to handle one checked type.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Plain I/O errors are wrapped as well, which keeps the single exception type and
                // still carries the partial message.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };
    /**
     * Cache for isInitialized, where -1 means not yet checked, 1 means true and 0 means false.
     * Only -1 and 1 are ever stored by this class.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * buildPartial calls this constructor. The superclass takes the builder's unknown fields, and
     * buildPartial assigns the four field values afterwards.
     */
    public PelvoTroConfig(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    public static PelvoTroConfig getDefaultInstance() {
        return Instance_lrqc;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return PelvoTroProto.pelvoTroDescriptor;
    }

    /**
     * Returns an empty builder, because toBuilder on the default instance skips the merge step.
     */
    public static PelvoTroConfigBuilder newBuilder() {
        return Instance_lrqc.toBuilder();
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * written back to back on one stream.
     */
    public static PelvoTroConfig parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER_lrqc, inputStream);
    }

    public static PelvoTroConfig parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER_lrqc.parseFrom(byteBuffer);
    }

    public static Parser<PelvoTroConfig> parser() {
        return PARSER_lrqc;
    }

    @Override
    public boolean equals(Object object) {
        // Equality checks identity first. It then compares, field by field, presence and then
        // value, and finally the unknown fields.
        if (object == this) {
            return true;
        } else if (!(object instanceof PelvoTroConfig)) {
            // An object of any other type is handed to the superclass comparison.
            return super.equals(object);
        } else {
            PelvoTroConfig object2 = (PelvoTroConfig) object;
            // Presence is compared before value, so an unset field never equals a field set to its
            // default. For example, unset versus an empty UInt32Value returns false here even
            // though both getChoiceCount calls return equal messages.
            if (hasChoiceCount() != object2.hasChoiceCount()) {
                return false;
            } else if (hasChoiceCount() && !getChoiceCount().equals(object2.getChoiceCount())) {
                return false;
            } else if (hasActiveRequestBias() != object2.hasActiveRequestBias()) {
                return false;
            } else if (hasActiveRequestBias() && !getActiveRequestBias().equals(object2.getActiveRequestBias())) {
                return false;
            } else if (hasSlowStartConfig() != object2.hasSlowStartConfig()) {
                return false;
            } else if (hasSlowStartConfig() && !getSlowStartConfig().equals(object2.getSlowStartConfig())) {
                return false;
            } else if (hasLocalityZaltaVia() != object2.hasLocalityZaltaVia()) {
                return false;
            } else if (hasLocalityZaltaVia() && !getLocalityZaltaVia().equals(object2.getLocalityZaltaVia())) {
                return false;
            } else if (!getUnknownFields().equals(object2.getUnknownFields())) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Never returns null. An absent field reads as the RuntimeDouble default, so callers that need
     * to know about presence must use hasActiveRequestBias.
     */
    public RuntimeDouble getActiveRequestBias() {
        RuntimeDouble activeRequestBias = activeRequestBias_;
        return activeRequestBias == null ? RuntimeDouble.getDefaultInstance() : activeRequestBias;
    }

    /**
     * Returns the same object as getActiveRequestBias, typed as the read-only view. The builder
     * offers the same signature, so code can read either one through the shared interface.
     */
    public RuntimeDoubleOrBuilder getActiveRequestBiasOrBuilder() {
        RuntimeDouble activeRequestBias = activeRequestBias_;
        return activeRequestBias == null ? RuntimeDouble.getDefaultInstance() : activeRequestBias;
    }

    /**
     * Falls back to the UInt32Value default when field 1 was never set. That default's value is 0,
     * so reading through this getter alone cannot tell "unset" from "zero".
     */
    public UInt32Value getChoiceCount() {
        UInt32Value uInt32Value = choiceCount_;
        return uInt32Value == null ? UInt32Value.getDefaultInstance() : uInt32Value;
    }

    public UInt32ValueOrBuilder getChoiceCountOrBuilder() {
        UInt32Value uInt32Value = choiceCount_;
        return uInt32Value == null ? UInt32Value.getDefaultInstance() : uInt32Value;
    }

    public LocalityZaltaVia getLocalityZaltaVia() {
        LocalityZaltaVia localityZaltaVia = localityZaltaVia_;
        return localityZaltaVia == null ? LocalityZaltaVia.getDefaultInstance() : localityZaltaVia;
    }

    public LocalityZaltaViaOrBuilder getLocalityZaltaViaOrBuilder() {
        LocalityZaltaVia localityZaltaVia = localityZaltaVia_;
        return localityZaltaVia == null ? LocalityZaltaVia.getDefaultInstance() : localityZaltaVia;
    }

    @Override
    public Parser<PelvoTroConfig> getParserForType() {
        return PARSER_lrqc;
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize holds -1 until the first computation. After that the stored total is
        // returned, which is correct because the fields never change once the message is built.
        int i2 = this.memoizedSize;
        if (i2 != -1) {
            return i2;
        } else {
            // Each present field costs its tag byte, a varint length and its body. For example, a
            // UInt32Value holding 5 has a 2-byte body (tag plus value), so field 1 adds 1 + 1 + 2
            // = 4 bytes.
            int i3 = this.choiceCount_ != null ? 0 + CodedOutputStream.computeMessageSize(1, getChoiceCount()) : 0;
            if (this.activeRequestBias_ != null) {
                i3 += CodedOutputStream.computeMessageSize(2, getActiveRequestBias());
            }
            if (this.slowStartConfig_ != null) {
                i3 += CodedOutputStream.computeMessageSize(3, getSlowStartConfig());
            }
            if (this.localityZaltaVia_ != null) {
                i3 += CodedOutputStream.computeMessageSize(4, getLocalityZaltaVia());
            }
            // Unknown fields are re-emitted by writeTo, so their size is added here to keep the
            // two in step.
            int serializedSize = getUnknownFields().getSerializedSize() + i3;
            this.memoizedSize = serializedSize;
            return serializedSize;
        }
    }

    public SlowStartConfig getSlowStartConfig() {
        SlowStartConfig slowStartConfig = slowStartConfig_;
        return slowStartConfig == null ? SlowStartConfig.getDefaultInstance() : slowStartConfig;
    }

    public SlowStartConfigOrBuilder getSlowStartConfigOrBuilder() {
        SlowStartConfig slowStartConfig = slowStartConfig_;
        return slowStartConfig == null ? SlowStartConfig.getDefaultInstance() : slowStartConfig;
    }

    public boolean hasActiveRequestBias() {
        return activeRequestBias_ != null;
    }

    public boolean hasChoiceCount() {
        return choiceCount_ != null;
    }

    public boolean hasLocalityZaltaVia() {
        return localityZaltaVia_ != null;
    }

    public boolean hasSlowStartConfig() {
        return slowStartConfig_ != null;
    }

    @Override
    public int hashCode() {
        // A zero in memoizedHashCode means not yet computed. So a hash that truly works out to 0
        // is recomputed on every call, but it is still consistent.
        int i2 = this.memoizedHashCode;
        if (i2 != 0) {
            return i2;
        } else {
            // Starts from the descriptor's hash plus a constant, so the type of the message takes
            // part in its hash.
            int hashCode = getDescriptor().hashCode() + 779;
            if (hasChoiceCount()) {
                // For each present field, the running value and that field's number go to
                // HashCombiner.combine, and then the sub-message hash is added. Absent fields add
                // nothing, in line with equals, which ignores the values of absent fields.
                hashCode = hashing.HashCombiner.combine(hashCode, 37, 1, 53) + getChoiceCount().hashCode();
            }
            if (hasActiveRequestBias()) {
                hashCode = hashing.HashCombiner.combine(hashCode, 37, 2, 53) + getActiveRequestBias().hashCode();
            }
            if (hasSlowStartConfig()) {
                hashCode = hashing.HashCombiner.combine(hashCode, 37, 3, 53) + getSlowStartConfig().hashCode();
            }
            if (hasLocalityZaltaVia()) {
                hashCode = hashing.HashCombiner.combine(hashCode, 37, 4, 53) + getLocalityZaltaVia().hashCode();
            }
            // Unknown fields are mixed in last because equals compares them too, and equal
            // messages must hash alike.
            int hashCode2 = getUnknownFields().hashCode() + (hashCode * 29);
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Builds the reflection accessors on first use. Both this class and its builder are
        // registered, so descriptor-based get and set calls reach the fields declared above.
        return PelvoTroProto.fieldAccessorTable.ensureFieldAccessorsInitialized(PelvoTroConfig.class, (Class) PelvoTroConfigBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        // No required fields exist here, so the first call stores 1 and every call returns true.
        // As a result, build always returns what buildPartial produced.
        byte b2 = memoizedIsInitialized;
        if (b2 == 1) {
            return true;
        } else if (b2 == 0) {
            return false;
        } else {
            memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        // Returns a fresh empty message that is separate from Instance_lrqc, for library code that
        // creates instances through this hook.
        return new PelvoTroConfig();
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fields are written in ascending number order, under the same null checks that
        // getSerializedSize uses. This keeps the written byte count equal to the cached size.
        if (choiceCount_ != null) {
            codedOutputStream.writeMessage(1, getChoiceCount());
        }
        if (activeRequestBias_ != null) {
            codedOutputStream.writeMessage(2, getActiveRequestBias());
        }
        if (slowStartConfig_ != null) {
            codedOutputStream.writeMessage(3, getSlowStartConfig());
        }
        if (localityZaltaVia_ != null) {
            codedOutputStream.writeMessage(4, getLocalityZaltaVia());
        }
        // Unknown fields go last, so bytes this class could not decode survive a parse-and-write
        // round trip.
        getUnknownFields().writeTo(codedOutputStream);
    }

    public static PelvoTroConfigBuilder newBuilder(PelvoTroConfig pelvoTroConfig) {
        // Starts from an empty builder and merges the prototype into it. A null prototype would
        // fail when mergeFromConfig reads its presence flags.
        PelvoTroConfigBuilder pelvoTroConfigBuilder = Instance_lrqc.toBuilder();
        pelvoTroConfigBuilder.mergeFromConfig(pelvoTroConfig);
        return pelvoTroConfigBuilder;
    }

    public static PelvoTroConfig parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER_lrqc.parseFrom(byteBuffer, extensionRegistryLite);
    }

    /**
     * Bridges the MessageLite-typed signature to the typed getter. The returned object is the same
     * default instance.
     */
    public MessageLite getDefaultInstanceForType_2() {
        return getDefaultInstanceForType();
    }

    public MessageLite.Builder toBuilder_2() {
        return toBuilder();
    }

    /**
     * Leaves all four fields null, so an instance made this way reads as empty. Instance_lrqc is
     * created through this constructor.
     */
    public PelvoTroConfig() {

    }

    public static PelvoTroConfig parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER_lrqc, inputStream, extensionRegistryLite);
    }

    public static PelvoTroConfig parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER_lrqc.parseFrom(byteString);
    }

    @Override
    public PelvoTroConfig getDefaultInstanceForType() {
        return Instance_lrqc;
    }

    public MessageLite.Builder newBuilderForType_2() {
        return newBuilderForType();
    }

    @Override
    public PelvoTroConfigBuilder toBuilder() {
        // The default instance has nothing to copy, so it gets a bare builder. Any other message
        // is merged into a new builder, and later edits to that builder never touch this message.
        return (this == Instance_lrqc ? new PelvoTroConfigBuilder() : (new PelvoTroConfigBuilder()).mergeFromConfig(this));
    }

    public static PelvoTroConfig parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER_lrqc.parseFrom(byteString, extensionRegistryLite);
    }

    @Override
    public PelvoTroConfigBuilder newBuilderForType() {
        return newBuilder();
    }

    public static PelvoTroConfig parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return PARSER_lrqc.parseFrom(bArr);
    }

    @Override
    public PelvoTroConfigBuilder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        // A builder made with a parent reports its changes to that parent through onChanged, which
        // lets an enclosing builder know that this nested message was edited.
        return new PelvoTroConfigBuilder(builderParent);
    }

    public static PelvoTroConfig parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER_lrqc.parseFrom(bArr, extensionRegistryLite);
    }

    public static PelvoTroConfig parseFrom(InputStream inputStream) throws IOException {
        // The library helper reads through the parser and surfaces I/O failures as IOException
        // instead of a protobuf parse exception.
        return GeneratedMessageV3.parseWithIOException(PARSER_lrqc, inputStream);
    }

    public static PelvoTroConfig parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER_lrqc, inputStream, extensionRegistryLite);
    }

    public static PelvoTroConfig parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER_lrqc, codedInputStream);
    }

    public static PelvoTroConfig parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER_lrqc, codedInputStream, extensionRegistryLite);
    }

    /**
     * Mutable counterpart of the message. Each field is held either as a plain message in a
     * property field or, once one is requested, in a SingleFieldBuilderV3. The flag bits record
     * which fields have been set.
     */
    public static final class PelvoTroConfigBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {

        /**
         * Bit 1 marks field 1, bit 2 field 2, bit 4 field 3 and bit 8 field 4. buildPartial copies
         * only fields whose bit is set, so a value stored without its bit is ignored.
         */
        public int propertyOrder_presentFlags_lrqc;
        /**
         * The plain value of field 1. It is used only while alphabetizer_tagAnnotation_lrqc is
         * null, and getChoiceCountFieldBuilder clears it when it moves the value into the nested
         * builder.
         */
        public UInt32Value property_choiceCount_lrqc_;
        /**
         * Nested builder for field 1, created lazily. Once it exists it takes priority over the
         * plain value in buildPartial and mergeFromConfig.
         */
        public SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> alphabetizer_tagAnnotation_lrqc;
        public RuntimeDouble property_activeRequestBias_lrqc_;
        public SingleFieldBuilderV3<RuntimeDouble, RuntimeDouble.Builder, RuntimeDoubleOrBuilder> builderBinder_urlAnnotation_lrqc;
        public SlowStartConfig property_slowStartConfig_lrqc_;
        public SingleFieldBuilderV3<SlowStartConfig, SlowStartConfig.Builder, SlowStartConfigOrBuilder> builderBinder_urlAnnotation_lrqc_0;
        public LocalityZaltaVia property_localityZaltaVia_lrqc_;
        public SingleFieldBuilderV3<LocalityZaltaVia, LocalityZaltaVia.Builder, LocalityZaltaViaOrBuilder> builderBinder_urlAnnotation_lrqc_1;

        public PelvoTroConfigBuilder() {

        }

        @Override
        public PelvoTroConfig buildPartial() {
            // The constructor copies the unknown fields, and the steps below fill in each field
            // whose flag bit is set.
            PelvoTroConfig pelvoTroConfig = new PelvoTroConfig(this);
            int i2 = this.propertyOrder_presentFlags_lrqc;
            // When no bit is set, the whole block is skipped and all four fields stay null, so
            // every has method on the result returns false.
            if (i2 != 0) {
                if ((i2 & 1) != 0) {
                    SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> singleFieldBuilderV3 = this.alphabetizer_tagAnnotation_lrqc;
                    // A nested builder, if present, holds the current value, so it is built.
                    // Otherwise the plain value is taken. Either way the result is a fixed message
                    // that is not shared with later edits to the builder's nested state.
                    pelvoTroConfig.choiceCount_ = singleFieldBuilderV3 == null ? this.property_choiceCount_lrqc_ : singleFieldBuilderV3.build();
                }
                if ((i2 & 2) != 0) {
                    SingleFieldBuilderV3<RuntimeDouble, RuntimeDouble.Builder, RuntimeDoubleOrBuilder> singleFieldBuilderV32 = this.builderBinder_urlAnnotation_lrqc;
                    pelvoTroConfig.activeRequestBias_ = singleFieldBuilderV32 == null ? this.property_activeRequestBias_lrqc_ : singleFieldBuilderV32.build();
                }
                if ((i2 & 4) != 0) {
                    SingleFieldBuilderV3<SlowStartConfig, SlowStartConfig.Builder, SlowStartConfigOrBuilder> singleFieldBuilderV33 = this.builderBinder_urlAnnotation_lrqc_0;
                    pelvoTroConfig.slowStartConfig_ = singleFieldBuilderV33 == null ? this.property_slowStartConfig_lrqc_ : singleFieldBuilderV33.build();
                }
                if ((i2 & 8) != 0) {
                    SingleFieldBuilderV3<LocalityZaltaVia, LocalityZaltaVia.Builder, LocalityZaltaViaOrBuilder> singleFieldBuilderV34 = this.builderBinder_urlAnnotation_lrqc_1;
                    pelvoTroConfig.localityZaltaVia_ = singleFieldBuilderV34 == null ? this.property_localityZaltaVia_lrqc_ : singleFieldBuilderV34.build();
                }
            }
            // Lets the library mark this builder as built, so that later changes notify any parent
            // again.
            onBuilt();
            return pelvoTroConfig;
        }

        /**
         * Returns the builder to the empty state. Flags are zeroed, plain values nulled, and every
         * nested builder is disposed and dropped, so the next getter call builds a fresh one from
         * the default.
         */
        public PelvoTroConfigBuilder resetFields() {
            super.clear();
            this.propertyOrder_presentFlags_lrqc = 0;
            this.property_choiceCount_lrqc_ = null;
            SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> singleFieldBuilderV3 = this.alphabetizer_tagAnnotation_lrqc;
            if (singleFieldBuilderV3 != null) {
                // dispose detaches the nested builder from this parent, so edits made through a
                // reference someone still holds no longer mark this builder as changed.
                singleFieldBuilderV3.dispose();
                this.alphabetizer_tagAnnotation_lrqc = null;
            }
            this.property_activeRequestBias_lrqc_ = null;
            SingleFieldBuilderV3<RuntimeDouble, RuntimeDouble.Builder, RuntimeDoubleOrBuilder> singleFieldBuilderV32 = this.builderBinder_urlAnnotation_lrqc;
            if (singleFieldBuilderV32 != null) {
                singleFieldBuilderV32.dispose();
                this.builderBinder_urlAnnotation_lrqc = null;
            }
            this.property_slowStartConfig_lrqc_ = null;
            SingleFieldBuilderV3<SlowStartConfig, SlowStartConfig.Builder, SlowStartConfigOrBuilder> singleFieldBuilderV33 = this.builderBinder_urlAnnotation_lrqc_0;
            if (singleFieldBuilderV33 != null) {
                singleFieldBuilderV33.dispose();
                this.builderBinder_urlAnnotation_lrqc_0 = null;
            }
            this.property_localityZaltaVia_lrqc_ = null;
            SingleFieldBuilderV3<LocalityZaltaVia, LocalityZaltaVia.Builder, LocalityZaltaViaOrBuilder> singleFieldBuilderV34 = this.builderBinder_urlAnnotation_lrqc_1;
            if (singleFieldBuilderV34 != null) {
                singleFieldBuilderV34.dispose();
                this.builderBinder_urlAnnotation_lrqc_1 = null;
            }
            return this;
        }

        @Override
        public Message build() {
            // Since isInitialized always returns true here, build yields exactly what buildPartial
            // produced.
            PelvoTroConfig pelvoTroConfig = buildPartial();
            if (pelvoTroConfig.isInitialized()) {
                return pelvoTroConfig;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(pelvoTroConfig);
        }

        /**
         * Creates the nested builder for field 2 on first call and returns the same one
         * afterwards. It is seeded from the plain value, or from the RuntimeDouble default when
         * none was set.
         */
        public final SingleFieldBuilderV3<RuntimeDouble, RuntimeDouble.Builder, RuntimeDoubleOrBuilder> getActiveRequestBiasFieldBuilder() {
            if (this.builderBinder_urlAnnotation_lrqc == null) {
                RuntimeDouble temp_activeRequestBias;
                if(this.builderBinder_urlAnnotation_lrqc == null) {
                    temp_activeRequestBias = this.property_activeRequestBias_lrqc_;
                    if(temp_activeRequestBias == null) {
                        temp_activeRequestBias = RuntimeDouble.getDefaultInstance();
                    }
                } else {
                    temp_activeRequestBias = this.builderBinder_urlAnnotation_lrqc.getMessage();
                }
                // The current clean state is passed on so the nested builder knows whether its
                // edits must be reported to this builder.
                this.builderBinder_urlAnnotation_lrqc = new SingleFieldBuilderV3<>(temp_activeRequestBias, getParentForChildren(), isClean());
                // Nulling the plain value leaves the nested builder as the only holder of field 2.
                // buildPartial and mergeFromConfig read the nested builder first whenever it is
                // non-null.
                this.property_activeRequestBias_lrqc_ = null;
            }
            return this.builderBinder_urlAnnotation_lrqc;
        }

        /**
         * Same lazy pattern as for field 2, applied to field 1. Calling this getter does not set
         * flag bit 1, so a field builder that is only fetched is not copied by buildPartial.
         */
        public final SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> getChoiceCountFieldBuilder() {
            if(this.alphabetizer_tagAnnotation_lrqc == null) {
                UInt32Value temp_choiceCount;
                if (this.alphabetizer_tagAnnotation_lrqc == null) {
                    temp_choiceCount = this.property_choiceCount_lrqc_;
                    if (temp_choiceCount == null) {
                        temp_choiceCount = UInt32Value.getDefaultInstance();
                    }
                } else {
                    temp_choiceCount = this.alphabetizer_tagAnnotation_lrqc.getMessage();
                }
                this.alphabetizer_tagAnnotation_lrqc = new SingleFieldBuilderV3<>(temp_choiceCount, getParentForChildren(), isClean());
                this.property_choiceCount_lrqc_ = null;
            }
            return this.alphabetizer_tagAnnotation_lrqc;
        }

        /**
         * Same lazy pattern for field 4. The seed is the plain value or the LocalityZaltaVia
         * default.
         */
        public final SingleFieldBuilderV3<LocalityZaltaVia, LocalityZaltaVia.Builder, LocalityZaltaViaOrBuilder> getLocalityZaltaViaFieldBuilder() {
            if (this.builderBinder_urlAnnotation_lrqc_1 == null) {
                LocalityZaltaVia temp_localityZaltaVia;
                if (this.builderBinder_urlAnnotation_lrqc_1 == null) {
                    temp_localityZaltaVia = this.property_localityZaltaVia_lrqc_;
                    if (temp_localityZaltaVia == null) {
                        temp_localityZaltaVia = LocalityZaltaVia.getDefaultInstance();
                    }
                } else {
                    temp_localityZaltaVia = this.builderBinder_urlAnnotation_lrqc_1.getMessage();
                }
                this.builderBinder_urlAnnotation_lrqc_1 = new SingleFieldBuilderV3<>(temp_localityZaltaVia, getParentForChildren(), isClean());
                this.property_localityZaltaVia_lrqc_ = null;
            }
            return this.builderBinder_urlAnnotation_lrqc_1;
        }

        /**
         * Same lazy pattern for field 3. The seed is the plain value or the SlowStartConfig
         * default.
         */
        public final SingleFieldBuilderV3<SlowStartConfig, SlowStartConfig.Builder, SlowStartConfigOrBuilder> getSlowStartConfigFieldBuilder() {
            if (this.builderBinder_urlAnnotation_lrqc_0 == null) {
                SlowStartConfig temp_slowStartConfig;
                if (this.builderBinder_urlAnnotation_lrqc_0 == null) {
                    temp_slowStartConfig = this.property_slowStartConfig_lrqc_;
                    if (temp_slowStartConfig == null) {
                        temp_slowStartConfig = SlowStartConfig.getDefaultInstance();
                    }
                }
                else {
                    temp_slowStartConfig = this.builderBinder_urlAnnotation_lrqc_0.getMessage();
                }
                this.builderBinder_urlAnnotation_lrqc_0 = new SingleFieldBuilderV3<>(temp_slowStartConfig, getParentForChildren(), isClean());
                this.property_slowStartConfig_lrqc_ = null;
            }
            return this.builderBinder_urlAnnotation_lrqc_0;
        }

        /**
         * Reads tags until end of input. Each known tag is decoded into its field's nested builder
         * and sets that field's bit. Other tags are handed to the superclass to keep as unknown
         * fields.
         */
        public PelvoTroConfigBuilder mergeFromStream(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // A null registry fails right away, before any bytes are consumed from the stream.
            Objects.requireNonNull(extensionRegistryLite);
            boolean z = false;
            while (!z) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        // Tag 0 marks the end of the input; unknown tags that cannot be kept also stop parsing
                        if (readTag == 0) {
                            z = true;
                        } else if (readTag == 10) {
                            // readMessage merges into the existing nested builder rather than
                            // replacing it. If tag 10 appears twice, the sub-fields of the second
                            // occurrence are layered over the first, following protobuf merge
                            // rules.
                            codedInputStream.readMessage(getChoiceCountFieldBuilder().getBuilder(), extensionRegistryLite);
                            this.propertyOrder_presentFlags_lrqc |= 1;
                        } else if (readTag == 18) {
                            codedInputStream.readMessage(getActiveRequestBiasFieldBuilder().getBuilder(), extensionRegistryLite);
                            this.propertyOrder_presentFlags_lrqc |= 2;
                        } else if (readTag == 26) {
                            codedInputStream.readMessage(getSlowStartConfigFieldBuilder().getBuilder(), extensionRegistryLite);
                            this.propertyOrder_presentFlags_lrqc |= 4;
                        } else if (readTag == 34) {
                            codedInputStream.readMessage(getLocalityZaltaViaFieldBuilder().getBuilder(), extensionRegistryLite);
                            this.propertyOrder_presentFlags_lrqc |= 8;
                        } else if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                            z = true;
                        }
                    } catch (InvalidProtocolBufferException protocolBufferEx) {
                        // An InvalidProtocolBufferException that wraps an I/O error is rethrown as
                        // that underlying IOException. Other parse errors pass through unchanged.
                        throw protocolBufferEx.unwrapIOException();
                    }
                } catch (Throwable throwable) {
                    // Change notification still fires on failure, because the fields merged before
                    // the error remain in this builder.
                    onChanged();
                    throw throwable;
                }
            }
            // Notifies any parent once after the loop ends normally.
            onChanged();
            return this;
        }

        @Override
        public Message getDefaultInstanceForType() {
            return PelvoTroConfig.getDefaultInstance();
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            // Returns the same descriptor as the message class, so reflection on the builder and
            // on the message agree.
            return PelvoTroProto.pelvoTroDescriptor;
        }

        /**
         * Merges another message into this builder, field by field. A field present in the source
         * is either stored outright or combined with the value already here, and the source's
         * unknown fields are appended at the end.
         */
        public PelvoTroConfigBuilder mergeFromConfig(PelvoTroConfig pelvoTroConfig) {
            // Merging the default instance has no effect. The identity test skips the work,
            // including the onChanged call.
            if (pelvoTroConfig == PelvoTroConfig.getDefaultInstance()) {
                return this;
            }
            if (pelvoTroConfig.hasChoiceCount()) {
                UInt32Value value = pelvoTroConfig.getChoiceCount();
                SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> singleFieldBuilderV = this.alphabetizer_tagAnnotation_lrqc;
                // With no nested builder yet, what happens depends on whether field 1 already
                // holds a non-default plain value.
                if(singleFieldBuilderV == null) {
                    // Only when bit 1 is set and the stored value is not the default instance does
                    // a real merge happen, through a new nested builder. For example, a stored
                    // value of 3 merged with an incoming 7 gives 7, while an incoming 0 leaves 3,
                    // following protobuf merge rules for UInt32Value.
                    if((this.propertyOrder_presentFlags_lrqc & 1) != 0) {
                        UInt32Value currentChoiceCount = this.property_choiceCount_lrqc_;
                        if(currentChoiceCount != null && currentChoiceCount != UInt32Value.getDefaultInstance()) {
                            this.propertyOrder_presentFlags_lrqc |= 1;
                            onChanged();
                            ((UInt32Value.Builder) getChoiceCountFieldBuilder().getBuilder()).mergeFrom(value);
                        } else {
                            // An empty or default current value has nothing worth keeping, so the
                            // incoming message replaces it directly and no nested builder is
                            // created.
                            this.property_choiceCount_lrqc_ = value;
                        }
                    } else {
                        this.property_choiceCount_lrqc_ = value;
                    }
                } else {
                    // Once a nested builder exists, it alone holds field 1, so the merge goes
                    // there.
                    singleFieldBuilderV.mergeFrom(value);
                }
                // The bit is set on every path, so the merged field is always copied by
                // buildPartial.
                this.propertyOrder_presentFlags_lrqc |= 1;
                onChanged();
            }
            if(pelvoTroConfig.hasActiveRequestBias()) {
                RuntimeDouble activeRequestBias = pelvoTroConfig.getActiveRequestBias();
                SingleFieldBuilderV3<RuntimeDouble, RuntimeDouble.Builder, RuntimeDoubleOrBuilder> singleFieldBuilderV = this.builderBinder_urlAnnotation_lrqc;
                if (singleFieldBuilderV == null) {
                    if((this.propertyOrder_presentFlags_lrqc & 2) != 0) {
                        RuntimeDouble currentActiveRequestBias = this.property_activeRequestBias_lrqc_;
                        // Field 2 follows the same rule as field 1. It merges only over a stored
                        // non-default value and otherwise keeps the incoming RuntimeDouble as is.
                        if(currentActiveRequestBias != null && currentActiveRequestBias != RuntimeDouble.getDefaultInstance()) {
                            this.propertyOrder_presentFlags_lrqc |= 2;
                            onChanged();
                            ((RuntimeDouble.Builder) getActiveRequestBiasFieldBuilder().getBuilder()).mergeFrom(activeRequestBias);
                        } else {
                            this.property_activeRequestBias_lrqc_ = activeRequestBias;
                        }
                    } else {
                        this.property_activeRequestBias_lrqc_ = activeRequestBias;
                    }
                }
                else {
                    singleFieldBuilderV.mergeFrom(activeRequestBias);
                }
                this.propertyOrder_presentFlags_lrqc |= 2;
                onChanged();
            }
            if(pelvoTroConfig.hasSlowStartConfig()) {
                SlowStartConfig slowStartConfig = pelvoTroConfig.getSlowStartConfig();
                SingleFieldBuilderV3<SlowStartConfig, SlowStartConfig.Builder, SlowStartConfigOrBuilder> singleFieldBuilderV = this.builderBinder_urlAnnotation_lrqc_0;
                if (singleFieldBuilderV == null) {
                    if((this.propertyOrder_presentFlags_lrqc & 4) != 0) {
                        SlowStartConfig currentSlowStartConfig = this.property_slowStartConfig_lrqc_;
                        // Field 3 follows the same rule. A stored non-default SlowStartConfig is
                        // combined with the incoming one, and otherwise the incoming one is
                        // stored.
                        if(currentSlowStartConfig != null && currentSlowStartConfig != SlowStartConfig.getDefaultInstance()) {
                            this.propertyOrder_presentFlags_lrqc |= 4;
                            onChanged();
                            ((SlowStartConfig.Builder) getSlowStartConfigFieldBuilder().getBuilder()).mergeFrom(slowStartConfig);
                        } else {
                            this.property_slowStartConfig_lrqc_ = slowStartConfig;
                        }
                    } else {
                        this.property_slowStartConfig_lrqc_ = slowStartConfig;
                    }
                }
                else {
                    singleFieldBuilderV.mergeFrom(slowStartConfig);
                }
                this.propertyOrder_presentFlags_lrqc |= 4;
                onChanged();
            }
            if(pelvoTroConfig.hasLocalityZaltaVia()) {
                LocalityZaltaVia localityZaltaVia = pelvoTroConfig.getLocalityZaltaVia();
                SingleFieldBuilderV3<LocalityZaltaVia, LocalityZaltaVia.Builder, LocalityZaltaViaOrBuilder> singleFieldBuilderV = this.builderBinder_urlAnnotation_lrqc_1;
                if (singleFieldBuilderV == null) {
                    if((this.propertyOrder_presentFlags_lrqc & 8) != 0) {
                        LocalityZaltaVia currentLocalityZaltaVia = this.property_localityZaltaVia_lrqc_;
                        // Field 4 follows the same rule for LocalityZaltaVia.
                        if(currentLocalityZaltaVia != null && currentLocalityZaltaVia != LocalityZaltaVia.getDefaultInstance()) {
                            this.propertyOrder_presentFlags_lrqc |= 8;
                            onChanged();
                            ((LocalityZaltaVia.Builder) getLocalityZaltaViaFieldBuilder().getBuilder()).mergeFrom(localityZaltaVia);
                        } else {
                            this.property_localityZaltaVia_lrqc_ = localityZaltaVia;
                        }
                    } else {
                        this.property_localityZaltaVia_lrqc_ = localityZaltaVia;
                    }
                }
                else {
                    singleFieldBuilderV.mergeFrom(localityZaltaVia);
                }
                this.propertyOrder_presentFlags_lrqc |= 8;
                onChanged();
            }
            // The source's unknown fields are merged into this builder's unknown fields rather
            // than replacing them.
            mergeUnknownFieldSet(pelvoTroConfig.getUnknownFields());
            onChanged();
            return this;
        }

        public final PelvoTroConfigBuilder mergeUnknownFieldSet(UnknownFieldSet unknownFieldSet2) {
            // The cast narrows the superclass return so calls can be chained.
            return (PelvoTroConfigBuilder)super.mergeUnknownFields(unknownFieldSet2);
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return PelvoTroProto.fieldAccessorTable.ensureFieldAccessorsInitialized(PelvoTroConfig.class, (Class) PelvoTroConfigBuilder.class);
        }

        @Override
        public final boolean isInitialized() {
            // There are no required fields, so a builder is always complete enough to build.
            return true;
        }

        @Override
        public AbstractMessage.Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // Decoding goes through mergeFromStream, so the generic entry point shares its tag
            // handling and error conversion.
            mergeFromStream(codedInputStream, extensionRegistryLite);
            return this;
        }

        @Override
        public GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFieldSet2) {
            // Replaces, rather than merges, the unknown fields carried into the next build.
            return (PelvoTroConfigBuilder)super.setUnknownFields(unknownFieldSet2);
        }


        public MessageLite buildPartial_2() {
            return buildPartial();
        }

        public GeneratedMessageV3.Builder clear_2() {
            // Delegates to resetFields, the same path that clear uses.
            resetFields();
            return this;
        }

        public MessageLite getDefaultInstanceForType_2() {
            return PelvoTroConfig.getDefaultInstance();
        }

        @Override
        public GeneratedMessageV3.Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet2) {
            return (PelvoTroConfigBuilder)super.mergeUnknownFields(unknownFieldSet2);
        }

        /**
         * Nested builders created by the library use this constructor. The parent receives change
         * notifications from onChanged.
         */
        public PelvoTroConfigBuilder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
        }

        public Message.Builder mergeFrom_5(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            mergeFromStream(codedInputStream, extensionRegistryLite);
            return this;
        }

        public MessageLite build_2() {
            // Same steps as build. Because isInitialized always returns true, the result is always
            // buildPartial's message.
            PelvoTroConfig pelvoTroConfig = buildPartial();
            if (pelvoTroConfig.isInitialized()) {
                return pelvoTroConfig;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(pelvoTroConfig);
        }

        @Override
        public PelvoTroConfigBuilder clear() {
            resetFields();
            return this;
        }

        @Override
        public AbstractMessage.Builder mergeFrom(Message message) {
            // A PelvoTroConfig is merged through the typed path, which keeps the field-by-field
            // rules of mergeFromConfig. Other message types fall back to the superclass, which
            // works from descriptors.
            if(message instanceof PelvoTroConfig) {
                mergeFromConfig((PelvoTroConfig)message);
            } else {
                super.mergeFrom(message);
            }
            return  this;
        }

    }

}
