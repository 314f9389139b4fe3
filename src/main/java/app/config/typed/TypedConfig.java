/*
 * Protobuf message holding one optional Any field, typed_config (field number 1), with its builder
 * and parser. A builder keeps the field either as a plain Any or inside a nested
 * SingleFieldBuilderV3, and bit 0 of bitField0 records presence. buildPartial copies that state
 * into a new TypedConfig only when the bit is set. PARSER runs a fresh builder's mergeFromInput
 * over the wire tags and returns buildPartial, attaching the partial message to any error.
 * Serialized size and hash code are cached on the message after the first call.
 */
package app.config.typed;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.Any;
import com.google.protobuf.AnyOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import app.hashing.HashCombiner;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class TypedConfig extends GeneratedMessageV3 implements TypedConfigOrBuilder {

  private static final long serialVersionUID = 0;

  /**
   * Cache for isInitialized, where -1 means unknown, 1 initialized and 0 not; this class only ever
   * stores 1.
   */
  private byte memoizedIsInitialized = -1;

  /**
   * Used by buildPartial; the base constructor takes the builder's unknown fields, and
   * buildPartial0 sets typed_config afterwards.
   */
  public TypedConfig(GeneratedMessageV3.Builder builder) {
    super(builder);
  }

  /**
   * Empty message with typed_config unset; backs DEFAULT_INSTANCE and newInstance.
   */
  public TypedConfig() {}

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(UnusedPrivateParameter unused) {
    return new TypedConfig();
  }

  public static TypedConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return ConfigProto.typedConfigDescriptor;
  }

  @Override
  public FieldAccessorTable internalGetFieldAccessorTable() {
    return ConfigProto.typedConfigFieldAccessorTable.ensureFieldAccessorsInitialized(TypedConfig.class, (Class) TypedConfigBuilder.class);
  }

  @Override
  public final boolean isInitialized() {
    var isInitializedBitField = memoizedIsInitialized;
    if (isInitializedBitField == 1) return true;
    if (isInitializedBitField == 0) return false;

    // There are no required fields to check, so the first call caches 1 and every later call
    // returns from the first branch.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // An unset field adds no bytes; unknown fields are written after it so they survive a round
    // trip.
    if (typedConfig_ != null) {
      output.writeMessage(1, getTypedConfig());
    }
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    var size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (typedConfig_ != null) {
      // Example: an Any with a 10-byte body costs 1 tag byte plus 1 length byte plus 10, giving
      // 12.
      size += CodedOutputStream.computeMessageSize(1, getTypedConfig());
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
    // Other Message types fall back to the base class comparison rather than returning false.
    if (!(obj instanceof TypedConfig)) {
      return super.equals(obj);
    }
    TypedConfig other = (TypedConfig) obj;

    // Presence is compared first, so an unset field and a set but empty Any differ even though
    // both getters return the default Any.
    if (hasTypedConfig() != other.hasTypedConfig()) return false;
    if (hasTypedConfig()) {
      if (!getTypedConfig()
          .equals(other.getTypedConfig())) return false;
    }
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed, so a hash that really is 0 is recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 779;
    // Mixing in the descriptor hash makes messages of different types with equal contents hash
    // differently.
    hash = hash + getDescriptor().hashCode();
    if (hasTypedConfig()) {
      // The field is folded in only when set, after the running hash goes through
      // HashCombiner.combine with three constants.
      hash = (HashCombiner.combine(hash, 37, 1, 53)) + getTypedConfig().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  // -----------------------------------------------------------------
  // Type Fields
  // -----------------------------------------------------------------

  // TypedConfig.typed_config:
  public static final int TYPED_CONFIG_FIELD_NUMBER = 1;

  /**
   * Null means unset; only the builder's buildPartial0 assigns it, so it stays fixed once the
   * message is built.
   */
  private Any typedConfig_;

  /**
   * <code>.google.protobuf.Any typed_config = 1;</code>
   *
   * @return Whether the typedConfig field is set.
   */
  public boolean hasTypedConfig() {
    return typedConfig_ != null;
  }

  /**
   * <code>.google.protobuf.Any typed_config = 1;</code>
   *
   * @return The typedConfig.
   */
  public Any getTypedConfig() {
    // Never returns null: an unset field reads as the default Any, so use hasTypedConfig to tell
    // unset from empty.
    return typedConfig_ == null ? Any.getDefaultInstance()
        : typedConfig_;
  }

  /**
   * <code>.google.protobuf.Any typed_config = 1;</code>
   */
  public AnyOrBuilder getTypedConfigOrBuilder() {
    return typedConfig_ == null ? Any.getDefaultInstance()
        : typedConfig_;
  }

  // -----------------------------------------------------------------
  // Builder
  // -----------------------------------------------------------------

  public static final class TypedConfigBuilder extends GeneratedMessageV3.Builder implements TypedConfigOrBuilder {

    /**
     * Presence bits; bit 0 (0x1) marks typed_config as set, and buildPartial copies the field only
     * when it is on.
     */
    public int bitField0;

    /**
     * Holds the field while no nested builder exists; getTypedConfigFieldBuilder moves it into
     * typedConfigBuilder and nulls this.
     */
    public Any typedConfig;

    /**
     * Created lazily for nested editing and parsing; once present, buildPartial0 reads the field
     * from it.
     */
    public SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> typedConfigBuilder;

    public TypedConfigBuilder() {}

    /**
     * The parent is notified through onChanged when this builder sits inside another message's
     * builder.
     */
    public TypedConfigBuilder(GeneratedMessageV3.BuilderParent parent) {
      super(parent);
    }

    @Override
    public Message getDefaultInstanceForType() {
      return TypedConfig.getDefaultInstance();
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return ConfigProto.typedConfigDescriptor;
    }

    @Override
    public FieldAccessorTable internalGetFieldAccessorTable() {
      return ConfigProto.typedConfigFieldAccessorTable.ensureFieldAccessorsInitialized(TypedConfig.class, (Class) TypedConfigBuilder.class);
    }

    /**
     * Resets both storage slots and the presence bit; the nested builder is disposed, detaching it
     * from this parent, before it is dropped.
     */
    public TypedConfigBuilder clearAll() {
      super.clear();
      bitField0 = 0;

      typedConfig = null;
      if (typedConfigBuilder != null) {
        typedConfigBuilder.dispose();
        typedConfigBuilder = null;
      }
      return this;
    }

    @Override
    public GeneratedMessageV3.Builder clear() {
      clearAll();
      return this;
    }

    @Override
    public Message build() {
      var result = buildPartial();
      // This check always passes, since TypedConfig.isInitialized only ever returns true.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public TypedConfig buildPartial() {
      // With no presence bit set, typed_config stays null in the result.
      var result = new TypedConfig(this);
      if (bitField0 != 0) {
        buildPartial0(result);
      }
      // Marks the builder clean so later edits notify a parent again.
      onBuilt();
      return result;
    }

    private void buildPartial0(TypedConfig result) {
      var fromBitField0 = bitField0;
      if (((fromBitField0 & 0x00000001) != 0)) {
        // The nested builder wins when present, because getTypedConfigFieldBuilder moved the value
        // there and nulled typedConfig.
        result.typedConfig_ = typedConfigBuilder == null
            ? typedConfig
            : typedConfigBuilder.build();
      }
    }

    @Override
    public AbstractMessage.Builder mergeFrom(Message other) {
      if (other instanceof TypedConfig) {
        mergeFromTypedConfig((TypedConfig) other);
      } else {
        super.mergeFrom(other);
      }
      return this;
    }

    public TypedConfigBuilder mergeFromTypedConfig(TypedConfig other) {
      // Merging the default instance returns at once, skipping even the unknown-field merge.
      if (other == TypedConfig.getDefaultInstance()) return this;
      if (other.hasTypedConfig()) {
        Any value = other.getTypedConfig();
        // With no nested builder, a set and non-default current value is merged with the incoming
        // Any through a new nested builder; otherwise the incoming Any replaces it by reference.
        // Example: current unset, other holds A, so the builder now holds that same A.
        if (typedConfigBuilder == null) {
          if (((bitField0 & 0x00000001) != 0)
              && typedConfig != null
              && typedConfig != Any.getDefaultInstance()) {
            bitField0 |= 0x00000001;
            onChanged();
            getTypedConfigFieldBuilder().getBuilder().mergeFrom(value);
          } else {
            typedConfig = value;
          }
        } else {
          // The incoming Any is merged into the nested builder, so its type_url and value
          // overwrite the current ones only where they are non-empty.
          typedConfigBuilder.mergeFrom(value);
        }
        bitField0 |= 0x00000001;
        onChanged();
      }
      // Unknown fields from other are appended to this builder's own.
      this.mergeUnknownFieldSet(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No required fields, so a builder is always complete.
      return true;
    }

    @Override
    public AbstractMessage.Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      mergeFromInput(input, extensionRegistry);
      return this;
    }

    public TypedConfigBuilder mergeFromInput(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected before any input is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at end of input, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 is field 1 with wire type 2 (length-delimited); repeated occurrences merge
            // into the same nested builder.
            case 10: {
              input.readMessage(
                  getTypedConfigFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0 |= 0x00000001;
              break;
            } // case 10
            default: {
              // Unrecognized tags are kept as unknown fields; false signals an end-group tag,
              // which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // A parse error caused by an underlying IOException is rethrown as that IOException.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so a parent builder learns of the partial changes.
        onChanged();
      } // finally
      return this;
    }

    // -----------------------------------------------------------------
    // Type Builders
    // -----------------------------------------------------------------

    /**
     * <code>.google.protobuf.Any typed_config = 1;</code>
     */
    public final SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder>
        getTypedConfigFieldBuilder() {
      // On first use the nested builder is seeded from the plain value or the default Any; isClean
      // tells it whether this builder is unchanged since the last build.
      if (typedConfigBuilder == null) {
        Any current;
        if (typedConfigBuilder == null) {
          current = typedConfig == null ? Any.getDefaultInstance() : typedConfig;
        } else {
          current = typedConfigBuilder.getMessage();
        }
        typedConfigBuilder = new SingleFieldBuilderV3<>(
            current,
            getParentForChildren(),
            isClean());
        // Nulling the plain value leaves the nested builder as the single holder of the field.
        typedConfig = null;
      }
      return typedConfigBuilder;
    }

    /**
     * Appends rather than replaces, and returns the concrete builder type for chaining.
     */
    public final TypedConfigBuilder mergeUnknownFieldSet(UnknownFieldSet unknownFields) {
      return (TypedConfigBuilder) super.mergeUnknownFields(unknownFields);
    }

    @Override
    public GeneratedMessageV3.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
      // Replaces the whole unknown-field set, unlike mergeUnknownFieldSet.
      return (TypedConfigBuilder) super.setUnknownFields(unknownFields);
    }

    @Override
    public GeneratedMessageV3.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
      return (TypedConfigBuilder) super.mergeUnknownFields(unknownFields);
    }
  }

  // -----------------------------------------------------------------
  // Parser
  // -----------------------------------------------------------------

  public static Parser<TypedConfig> parser() {
    return PARSER;
  }

  @Override
  public Parser<TypedConfig> getParserForType() {
    return PARSER;
  }

  @Override
  public TypedConfig getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  public static final TypedConfig DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new TypedConfig();
  }

  /**
   * Each parse uses a fresh builder; on failure the partly filled message rides on the thrown
   * exception so callers can see what was read.
   */
  public static final Parser<TypedConfig> PARSER = new AbstractParser<TypedConfig>() {
    @Override
    public TypedConfig parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      TypedConfigBuilder builder = newBuilder();
      try {
        builder.mergeFromInput(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // Converted so every failure surfaces as InvalidProtocolBufferException.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // No initialization check here; the AbstractParser parseFrom methods add it.
      return builder.buildPartial();
    }
  };

  // -----------------------------------------------------------------
  // parse
  // -----------------------------------------------------------------

  public static TypedConfig parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Each parseFrom overload delegates to PARSER with its own input type, optionally with an
    // extension registry.
    return parser().parseFrom(data);
  }

  public static TypedConfig parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parser().parseFrom(data, extensionRegistry);
  }

  public static TypedConfig parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return parser().parseFrom(data);
  }

  public static TypedConfig parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parser().parseFrom(data, extensionRegistry);
  }

  public static TypedConfig parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parser().parseFrom(data);
  }

  public static TypedConfig parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parser().parseFrom(data, extensionRegistry);
  }

  public static TypedConfig parseFrom(InputStream input)
      throws IOException {
    // Stream forms let IOExceptions from the stream pass through unwrapped.
    return GeneratedMessageV3
        .parseWithIOException(parser(), input);
  }

  public static TypedConfig parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(parser(), input, extensionRegistry);
  }

  public static TypedConfig parseDelimitedFrom(InputStream input)
      throws IOException {
    // Delimited forms first read a varint length prefix, so several messages can follow one
    // another in one stream.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(parser(), input);
  }

  public static TypedConfig parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(parser(), input, extensionRegistry);
  }

  public static TypedConfig parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(parser(), input);
  }

  public static TypedConfig parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(parser(), input, extensionRegistry);
  }

  // -----------------------------------------------------------------
  // newBuilderForType
  // -----------------------------------------------------------------

  public static TypedConfigBuilder newBuilder() {
    // Goes through toBuilder on the default instance, which yields a bare builder.
    return DEFAULT_INSTANCE.toBuilder();
  }

  @Override
  public TypedConfigBuilder newBuilderForType() {
    return newBuilder();
  }

  @Override
  public TypedConfigBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
    return new TypedConfigBuilder(parent);
  }

  public static TypedConfigBuilder newBuilder(TypedConfig prototype) {
    // The prototype's Any is held by reference in the new builder, not copied.
    return DEFAULT_INSTANCE.toBuilder().mergeFromTypedConfig(prototype);
  }

  @Override
  public TypedConfigBuilder toBuilder() {
    // The default instance has nothing to merge, so it gets a bare builder.
    return this == DEFAULT_INSTANCE
        ? new TypedConfigBuilder() : new TypedConfigBuilder().mergeFromTypedConfig(this);
  }
}
