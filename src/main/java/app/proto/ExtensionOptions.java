/*
 * Protobuf message with its builder and parser. PARSER fills a fresh builder through
 * mergeFromStream and returns buildPartial. The builder records each field it has set as a bit in
 * bitField0_, and buildPartial0 copies only those fields into the new message. The message caches
 * its serialized size and hash code after the first computation. Inside the builder, field 1 is
 * held either as a plain value or, once a nested builder is requested, inside a
 * SingleFieldBuilderV3; the builder's own methods keep it in only one of the two.
 */
package app.proto;

import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.TypedExtensionConfig;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.TypedExtensionConfigOrBuilder;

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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

import app.hashing.HashCombiner;

/**
 * Message with an optional TypedExtensionConfig (field 1) and a bool isOptional (field 2); only the
 * builder sets its fields.
 */
public final class ExtensionOptions extends GeneratedMessageV3 implements
    ExtensionOptionsOrBuilder {
  private static final long serialVersionUID = 0L;

  // Use ExtensionOptions.newBuilder() to construct.
  private ExtensionOptions(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Builds an empty message with extension_ left null, so hasExtension is false. DEFAULT_INSTANCE
   * and newInstance both come from this constructor.
   */
  public ExtensionOptions() {
    isOptional_ = false;
  }

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      UnusedPrivateParameter unused) {
    return new ExtensionOptions();
  }

  public static final Descriptors.Descriptor
  getDescriptor() {
    return OperationProto.EXTENSION_OPTIONS_DESCRIPTOR;
  }

  @Override
  public FieldAccessorTable
  internalGetFieldAccessorTable() {
    // Binds the shared accessor table to this class and its builder on first use; later calls
    // reuse the bound table.
    return OperationProto.EXTENSION_OPTIONS_ACCESSOR_TABLE
        .ensureFieldAccessorsInitialized(
            ExtensionOptions.class, ExtensionOptionsBuilder.class);
  }

  public static final int EXTENSION_FIELD_NUMBER = 1;
  private TypedExtensionConfig extension_;

  public boolean hasExtension() {
    // Presence is tracked by null alone. A config that was set to its default value still counts
    // as present.
    return extension_ != null;
  }

  public TypedExtensionConfig getExtension() {
    // Never returns null: an absent config reads as the default instance. Callers must use
    // hasExtension to tell an absent config from an empty one.
    return extension_ == null ? TypedExtensionConfig.getDefaultInstance() : extension_;
  }

  public TypedExtensionConfigOrBuilder getExtensionOrBuilder() {
    return getExtension();
  }

  public static final int IS_OPTIONAL_FIELD_NUMBER = 2;
  private boolean isOptional_;

  public boolean getIsOptional() {
    return isOptional_;
  }

  /**
   * Holds -1 while not yet computed, 1 for true and 0 for false. There are no required fields, so
   * the first call always stores 1.
   */
  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // Field 1 is written only when present and field 2 only when true. A default message therefore
    // serializes to just its unknown fields, which is zero bytes if there are none.
    if (extension_ != null) {
      output.writeMessage(1, getExtension());
    }
    if (isOptional_) {
      output.writeBool(2, isOptional_);
    }
    // Unknown fields kept from parsing are written back, so they survive a parse and reserialize
    // round trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // The message cannot change after build, so the size computed on the first call is cached in
    // memoizedSize and returned from then on.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    // These size steps must mirror writeTo exactly, field for field, or the reported size will
    // disagree with the bytes written.
    size = 0;
    if (extension_ != null) {
      size += CodedOutputStream
          .computeMessageSize(1, getExtension());
    }
    if (isOptional_) {
      size += CodedOutputStream
          .computeBoolSize(2, isOptional_);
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
    if (!(obj instanceof ExtensionOptions)) {
      // Other message types fall back to the base class comparison instead of returning false
      // outright.
      return super.equals(obj);
    }
    ExtensionOptions other = (ExtensionOptions) obj;

    // Presence is compared before content, so an absent config and an explicitly set default
    // config are unequal.
    if (hasExtension() != other.hasExtension()) {
      return false;
    }
    if (hasExtension()) {
      if (!getExtension()
          .equals(other.getExtension())) {
        return false;
      }
    }
    if (getIsOptional()
        != other.getIsOptional()) {
      return false;
    }
    if (!getUnknownFields().equals(other.getUnknownFields())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // A value of 0 means "not yet computed", so a hash that happens to be 0 is recomputed on every
    // call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Seeds the hash with 779 plus the descriptor's hash. Field 1 contributes only when present,
    // while field 2 is always mixed in, whether true or false.
    int hash = 779;
    hash = hash + getDescriptor().hashCode();
    if (hasExtension()) {
      hash = (HashCombiner.combine(hash, 37, 1, 53) + getExtension().hashCode());
    }
    hash = HashCombiner.combine(hash, 37, 2, 53);
    hash = 29 * (hash + Internal.hashBoolean(
        getIsOptional()));
    hash = hash + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static ExtensionOptions parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Every parseFrom overload delegates to PARSER, which returns buildPartial. The byte, buffer
    // and ByteString forms throw InvalidProtocolBufferException; the stream forms declare
    // IOException.
    return PARSER.parseFrom(data);
  }

  public static ExtensionOptions parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ExtensionOptions parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ExtensionOptions parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ExtensionOptions parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ExtensionOptions parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ExtensionOptions parseFrom(
      InputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static ExtensionOptions parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static ExtensionOptions parseDelimitedFrom(
      InputStream input)
      throws IOException {
    // Reads a length prefix before the message body, so several messages written back to back can
    // be read from one stream.
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static ExtensionOptions parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static ExtensionOptions parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static ExtensionOptions parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public ExtensionOptionsBuilder newBuilderForType() {
    return newBuilder();
  }

  public static ExtensionOptionsBuilder newBuilder() {
    // Every new builder starts from DEFAULT_INSTANCE, which toBuilder turns into a blank builder
    // without any merge.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static ExtensionOptionsBuilder newBuilder(ExtensionOptions prototype) {
    // Copies the prototype's set fields into a fresh builder. A prototype that is the default
    // instance adds nothing.
    return DEFAULT_INSTANCE.toBuilder().mergeOptions(prototype);
  }

  @Override
  public ExtensionOptionsBuilder toBuilder() {
    // The default instance yields a blank builder directly. Any other message is merged into a
    // blank builder, which copies only its set fields.
    return this == DEFAULT_INSTANCE
        ? new ExtensionOptionsBuilder() : new ExtensionOptionsBuilder().mergeOptions(this);
  }

  @Override
  public ExtensionOptionsBuilder newBuilderForType(
      BuilderParent parent) {
    // A builder given a parent reports its changes to that parent through onChanged.
    return new ExtensionOptionsBuilder(parent);
  }

  /**
   * Mutable builder. Bit 0x1 of bitField0_ marks field 1 as set and bit 0x2 marks field 2; only
   * marked fields reach the built message.
   */
  public static final class ExtensionOptionsBuilder extends
      GeneratedMessageV3.Builder<ExtensionOptionsBuilder> implements
      ExtensionOptionsOrBuilder {

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
      return OperationProto.EXTENSION_OPTIONS_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(
          ExtensionOptions.class, ExtensionOptionsBuilder.class);
    }

    // Construct using ExtensionOptions.newBuilder()
    public ExtensionOptionsBuilder() {

    }

    public ExtensionOptionsBuilder(
        BuilderParent parent) {
      super(parent);

    }

    @Override
    public ExtensionOptionsBuilder clear() {
      super.clear();
      // Resets the presence bits so a buildPartial after clear copies nothing. The nested builder
      // is disposed and dropped so it stops reporting to this builder.
      bitField0_ = 0;
      extensionValue_ = null;
      if (extensionBuilder_ != null) {
        extensionBuilder_.dispose();
        extensionBuilder_ = null;
      }
      isOptional_ = false;

      return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
      return OperationProto.EXTENSION_OPTIONS_DESCRIPTOR;
    }

    @Override
    public ExtensionOptions getDefaultInstanceForType() {
      return ExtensionOptions.getDefaultInstance();
    }

    @Override
    public ExtensionOptions build() {
      ExtensionOptions result = buildPartial();
      // The message has no required fields, so isInitialized returns true and this check passes.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public ExtensionOptions buildPartial() {
      ExtensionOptions result = new ExtensionOptions(this);
      // With no bits set, the result keeps its constructor defaults and the copy step is skipped.
      if (bitField0_ != 0) {
        buildPartial0(result);
      }
      onBuilt();
      return result;
    }

    private void buildPartial0(ExtensionOptions result) {
      int from_bitField0_ = bitField0_;
      if ((from_bitField0_ & 0x00000001) != 0) {
        // When a nested builder exists it holds the current config and is built here. Otherwise
        // the plain value is used as it stands.
        result.extension_ = extensionBuilder_ == null
            ? extensionValue_
            : extensionBuilder_.build();
      }
      if ((from_bitField0_ & 0x00000002) != 0) {
        result.isOptional_ = isOptional_;
      }
    }

    @Override
    public ExtensionOptionsBuilder mergeFrom(Message other) {
      // Messages of the same type take the field-by-field path. Anything else goes through the
      // base class's descriptor-driven merge.
      if (other instanceof ExtensionOptions) {
        return mergeOptions((ExtensionOptions) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public ExtensionOptionsBuilder mergeOptions(ExtensionOptions other) {
      // Identity check: merging the default instance changes nothing and does not call onChanged.
      if (other == ExtensionOptions.getDefaultInstance()) {
        return this;
      }
      // Field 1 is merged into any existing config instead of replacing it. Field 2 is copied only
      // when true, so merging a message whose field 2 is false cannot clear a true already in the
      // builder.
      if (other.hasExtension()) {
        mergeExtension(other.getExtension());
      }
      if (other.getIsOptional()) {
        setIsOptional(other.getIsOptional());
      }
      // The other message's unknown fields are added to this builder's, so they are carried
      // through the merge.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public ExtensionOptionsBuilder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      mergeFromStream(input, extensionRegistry);
      return this;
    }

    public ExtensionOptionsBuilder mergeFromStream(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry fails at once, before any bytes are read.
      Objects.requireNonNull(extensionRegistry);
      try {
        boolean done = false;
        while (!done) {
          // Each tag packs the field number and wire type as (number << 3) | type. Tag 10 is field
          // 1, length-delimited (1*8+2); 16 is field 2 as a varint (2*8+0); 0 means end of input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // Reading into the nested builder merges repeated occurrences of field 1 instead of
              // keeping only the last one. This also marks field 1 present even if its body is
              // empty.
              input.readMessage(
                  getExtensionFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000001;
              break;
            }
            case 16: {
              // If field 2 appears more than once, the last value read wins.
              isOptional_ = input.readBool();
              bitField0_ |= 0x00000002;
              break;
            }
            default: {
              // Unrecognised tags are stored as unknown fields. A false return means an end-group
              // tag, which also stops the loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Rethrows the underlying IOException when the protobuf exception wraps one; otherwise
        // rethrows the protobuf exception itself.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so the parent hears about fields that were partly merged.
        onChanged();
      }
      return this;
    }

    @Override
    public ExtensionOptionsBuilder setUnknownFields(UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final ExtensionOptionsBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

    /**
     * Presence bits for the builder's fields: 0x1 for field 1 and 0x2 for field 2.
     */
    public int bitField0_;

    /**
     * Holds field 1 until a nested builder is created. At that point getExtensionFieldBuilder sets
     * it to null and the nested builder owns the value.
     */
    public TypedExtensionConfig extensionValue_;
    public SingleFieldBuilderV3<
        TypedExtensionConfig, TypedExtensionConfig.Builder, TypedExtensionConfigOrBuilder> extensionBuilder_;

    public TypedExtensionConfig getExtension() {
      if (extensionBuilder_ == null) {
        return extensionValue_ == null ? TypedExtensionConfig.getDefaultInstance() : extensionValue_;
      } else {
        return extensionBuilder_.getMessage();
      }
    }

    public ExtensionOptionsBuilder mergeExtension(TypedExtensionConfig value) {
      if (extensionBuilder_ == null) {
        // An existing non-default value is merged field by field through a nested builder;
        // otherwise the incoming value replaces it. For example, a first mergeExtension(A) on an
        // empty builder stores A. A second call with B moves A into a nested builder and merges B
        // on top of it.
        if (((bitField0_ & 0x00000001) != 0) &&
            extensionValue_ != null &&
            extensionValue_ != TypedExtensionConfig.getDefaultInstance()) {
          getExtensionBuilder().mergeFrom(value);
        } else {
          extensionValue_ = value;
        }
      } else {
        extensionBuilder_.mergeFrom(value);
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    public TypedExtensionConfig.Builder getExtensionBuilder() {
      // Requesting the nested builder marks field 1 present even if nothing is then set on it, so
      // the built message reports hasExtension as true.
      bitField0_ |= 0x00000001;
      onChanged();
      return getExtensionFieldBuilder().getBuilder();
    }

    public final SingleFieldBuilderV3<
        TypedExtensionConfig, TypedExtensionConfig.Builder, TypedExtensionConfigOrBuilder>
    getExtensionFieldBuilder() {
      if (extensionBuilder_ == null) {
        // Seeds the nested builder with the current value, or with the default instance if there
        // is none. Nulling the plain field then hands ownership of the value to the nested
        // builder.
        extensionBuilder_ = new SingleFieldBuilderV3<>(
            getExtension(),
            getParentForChildren(),
            isClean());
        extensionValue_ = null;
      }
      return extensionBuilder_;
    }

    public boolean isOptional_;

    public ExtensionOptionsBuilder setIsOptional(boolean value) {

      // Setting false still marks field 2 present in bitField0_. writeTo omits a false bool,
      // however, so nothing reaches the wire.
      isOptional_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
  }

  public static final ExtensionOptions DEFAULT_INSTANCE;

  static {
    // Built with the public constructor, so every field is at its default. toBuilder and
    // mergeOptions compare against this object by identity.
    DEFAULT_INSTANCE = new ExtensionOptions();
  }

  public static ExtensionOptions getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final Parser<ExtensionOptions>
      PARSER = new AbstractParser<ExtensionOptions>() {
    @Override
    public ExtensionOptions parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Parses into a fresh builder. On any failure, the partly filled message is attached to the
      // thrown InvalidProtocolBufferException so callers can inspect what was read.
      ExtensionOptionsBuilder builder = newBuilder();
      try {
        builder.mergeFromStream(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check, which makes no difference here because there
      // are no required fields.
      return builder.buildPartial();
    }
  };

  public static Parser<ExtensionOptions> parser() {
    return PARSER;
  }

  @Override
  public Parser<ExtensionOptions> getParserForType() {
    return PARSER;
  }

  @Override
  public ExtensionOptions getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}
