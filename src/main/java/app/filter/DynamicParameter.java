/*
 * Defines a protobuf message with a string name (field 1) and an optional Expression of
 * constraints (field 2), along with its wire encoding, parsing and a mutable builder. Parsing goes
 * through PARSER, which takes a builder from newBuilder, feeds it tags in mergeFromStream and
 * returns buildPartial's result. On failure, PARSER attaches that partial result to the exception
 * instead. The builder records which fields were set in bitField, and buildPartial copies only
 * those fields into a new message. The message caches its serialized size and hash code, and also
 * swaps the stored form of its name between String and ByteString, so it relies on its fields
 * staying fixed once built.
 */
package app.filter;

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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DynamicParameter extends GeneratedMessageV3
    implements
    DynamicParameterOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use DynamicParameter.newBuilder() to construct.
  public DynamicParameter(GeneratedMessageV3.Builder<?> builder) {
    // Used by buildPartial: the message starts with default field values, and buildPartial0 then
    // copies in only the fields the builder marked as set.
    super(builder);
  }

  /**
   * Makes an empty message, which is how the shared defaultInstance is created.
   */
  public DynamicParameter() {
    name_ = "";
  }

  @SuppressWarnings({"unused"})
  @Override
  public Object newInstance(UnusedPrivateParameter unused) {
    return new DynamicParameter();
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return ExpressionProto.dynamicParameterDescriptor;
  }

  @Override
  public FieldAccessorTable internalGetFieldAccessorTable() {
    // Binds reflection accessors to this message and builder class; the setup is done on first
    // call and reused afterwards.
    return ExpressionProto.dynamicParameterFieldAccessorTable.ensureFieldAccessorsInitialized(
            DynamicParameter.class, DynamicParameterBuilder.class);
  }

  public static final int NAME_FIELD_NUMBER = 1;

  /**
   * Holds either a String or a ByteString; each getter replaces it with the form it converted to,
   * so repeated calls skip the conversion.
   */
  @SuppressWarnings("serial")
  private volatile Object name_ = "";

  /**
   * <code>string name = 1;</code>
   *
   * @return The name.
   */
  public String getName() {
    // Reads the field once into a local, so a concurrent swap of name_ cannot change it between
    // the type check and the cast.
    Object ref = name_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      // Decodes the bytes as UTF-8 and caches the String in place of the ByteString.
      String s = bs.toStringUtf8();
      name_ = s;
      return s;
    }
  }

  /**
   * <code>string name = 1;</code>
   *
   * @return The bytes for name.
   */
  public ByteString getNameBytes() {
    Object ref = name_;
    if (ref instanceof String) {
      // Encodes the String as UTF-8 and caches the resulting ByteString in place of it.
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      name_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int DYNAMIC_PARAMETER_CONSTRAINTS_FIELD_NUMBER = 2;
  /**
   * Null means the field is absent; both getters then return Expression's default instance, so
   * only hasDynamicParameterConstraints tells an absent value from an empty one.
   */
  private Expression dynamicParameterConstraints_;

  /**
   * @return Whether the dynamicParameterConstraints field is set.
   */
  public boolean hasDynamicParameterConstraints() {
    return dynamicParameterConstraints_ != null;
  }

  /**
   * @return The dynamicParameterConstraints.
   */
  public Expression getDynamicParameterConstraints() {
    return dynamicParameterConstraints_ == null
        ? Expression.getDefaultInstance()
        : dynamicParameterConstraints_;
  }

  public ExpressionOrBuilder getDynamicParameterConstraintsOrBuilder() {
    return dynamicParameterConstraints_ == null
        ? Expression.getDefaultInstance()
        : dynamicParameterConstraints_;
  }

  /**
   * -1 means not computed, 1 true, 0 false; nothing here is required, so the first call stores 1
   * and every call returns true.
   */
  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Under proto3 rules an empty name is not written, so an empty name and an unset name encode
    // identically as zero bytes.
    if (!GeneratedMessageV3.isStringEmpty(name_)) {
      GeneratedMessageV3.writeString(output, 1, name_);
    }
    if (dynamicParameterConstraints_ != null) {
      output.writeMessage(2, getDynamicParameterConstraints());
    }
    // Unknown fields kept from parsing are written after the known ones, so a parse-then-write
    // round trip keeps them.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!GeneratedMessageV3.isStringEmpty(name_)) {
      // The size includes the tag and the length prefix: a name "abc" costs 1 tag byte + 1 length
      // byte + 3 data bytes = 5.
      size += GeneratedMessageV3.computeStringSize(1, name_);
    }
    if (dynamicParameterConstraints_ != null) {
      size +=
          CodedOutputStream.computeMessageSize(2, getDynamicParameterConstraints());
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
    if (!(obj instanceof DynamicParameter)) {
      // For an object of another type, the result of the base class comparison is used instead.
      return super.equals(obj);
    }
    DynamicParameter other = (DynamicParameter) obj;

    // Compares through getName, so two messages holding the same text, one as a String and one as
    // a ByteString, are still equal.
    if (!getName().equals(other.getName())) return false;
    if (hasDynamicParameterConstraints() != other.hasDynamicParameterConstraints())
      return false;
    if (hasDynamicParameterConstraints()) {
      if (!getDynamicParameterConstraints()
          .equals(other.getDynamicParameterConstraints())) return false;
    }
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixes in the descriptor and then a (field number, value) pair for each field that equals
    // compares; the name is always mixed in, even when empty, just as equals always compares it.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + NAME_FIELD_NUMBER;
    hash = (53 * hash) + getName().hashCode();
    if (hasDynamicParameterConstraints()) {
      hash = (37 * hash) + DYNAMIC_PARAMETER_CONSTRAINTS_FIELD_NUMBER;
      hash = (53 * hash) + getDynamicParameterConstraints().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static DynamicParameter parseFrom(ByteBuffer data)
          throws InvalidProtocolBufferException {
    // Each parseFrom overload delegates to PARSER; malformed bytes raise
    // InvalidProtocolBufferException, and the stream forms can also pass on I/O errors.
    return PARSER.parseFrom(data);
  }

  public static DynamicParameter parseFrom(
          ByteBuffer data, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static DynamicParameter parseFrom(ByteString data)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static DynamicParameter parseFrom(
          ByteString data, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static DynamicParameter parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static DynamicParameter parseFrom(
          byte[] data, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static DynamicParameter parseFrom(InputStream input) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static DynamicParameter parseFrom(
          InputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static DynamicParameter parseDelimitedFrom(InputStream input)
          throws IOException {
    // Reads a varint length prefix first and then parses exactly that many bytes, so several
    // messages can follow one another in a single stream.
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static DynamicParameter parseDelimitedFrom(
          InputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(
            PARSER, input, extensionRegistry);
  }

  public static DynamicParameter parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static DynamicParameter parseFrom(
          CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public DynamicParameterBuilder newBuilderForType() {
    return newBuilder();
  }

  public static DynamicParameterBuilder newBuilder() {
    // Called on the default instance, toBuilder returns a fresh empty builder without merging
    // anything.
    return defaultInstance.toBuilder();
  }

  public static DynamicParameterBuilder newBuilder(DynamicParameter prototype) {
    // Starts from an empty builder and merges in the prototype, so only a non-empty name, present
    // constraints and unknown fields are carried over.
    return newBuilder().mergeDynamicParameter(prototype);
  }

  @Override
  public DynamicParameterBuilder toBuilder() {
    DynamicParameterBuilder result = null;
    // Skips the merge for the default instance because it has nothing to copy; either branch
    // yields a new builder.
    if (this != defaultInstance) {
      result = new DynamicParameterBuilder();
      result.mergeDynamicParameter(this);
    } else {
      result = new DynamicParameterBuilder();
    }
    return result;
  }

  @Override
  public DynamicParameterBuilder newBuilderForType(BuilderParent parent) {
    // A builder given a parent reports its changes to that parent, so it can serve as a nested
    // field builder inside another message's builder.
    DynamicParameterBuilder builder = new DynamicParameterBuilder(parent);
    return builder;
  }

  /**
   * Shared empty message; toBuilder and mergeDynamicParameter compare against it by identity.
   */
  public static final DynamicParameter defaultInstance =
      new DynamicParameter();

  public static DynamicParameter getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public DynamicParameter getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final Parser<DynamicParameter> PARSER =
      new AbstractParser<DynamicParameter>() {
        @Override
        public DynamicParameter parsePartialFrom(
                CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
          // buildPartial skips the initialization check, so whatever was read is returned as is.
          DynamicParameterBuilder builder = DynamicParameter.newBuilder();
          try {
            builder.mergeFromStream(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            // Each failure carries the fields read so far as the unfinished message, letting
            // callers inspect partial input.
            throw e.setUnfinishedMessage(builder.buildPartial());
          } catch (UninitializedMessageException e) {
            // Turned into InvalidProtocolBufferException so that callers only need to handle one
            // exception type.
            throw e.asInvalidProtocolBufferException()
                    .setUnfinishedMessage(builder.buildPartial());
          } catch (IOException e) {
            throw new InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(builder.buildPartial());
          }
          return builder.buildPartial();
        }
      };

  public static Parser<DynamicParameter> parser() {
    return PARSER;
  }

  @Override
  public Parser<DynamicParameter> getParserForType() {
    return PARSER;
  }

  /**
   * Holds the constraints either in dynamicParameterConstraints_ or, once
   * getDynamicParameterConstraintsFieldBuilder has been called, in the field builder, which takes
   * over and leaves the plain field null.
   */
  public static final class DynamicParameterBuilder
      extends GeneratedMessageV3.Builder<DynamicParameterBuilder>
      implements
      DynamicParameterOrBuilder {

    @Override
    public FieldAccessorTable internalGetFieldAccessorTable() {
      return ExpressionProto.dynamicParameterFieldAccessorTable
          .ensureFieldAccessorsInitialized(
                  DynamicParameter.class, DynamicParameterBuilder.class);
    }

    // Construct using DynamicParameter.newBuilder()
    public DynamicParameterBuilder() {}

    public DynamicParameterBuilder(BuilderParent parent) {
      super(parent);
    }

    @Override
    public DynamicParameterBuilder clear() {
      // Besides resetting the values and the set-bits, disposes the nested builder so it stops
      // reporting changes to this builder.
      super.clear();
      bitField = 0;
      name_ = "";
      dynamicParameterConstraints_ = null;
      if (dynamicParameterConstraintsBuilder != null) {
        dynamicParameterConstraintsBuilder.dispose();
        dynamicParameterConstraintsBuilder = null;
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return ExpressionProto.dynamicParameterDescriptor;
    }

    @Override
    public DynamicParameter getDefaultInstanceForType() {
      return DynamicParameter.getDefaultInstance();
    }

    @Override
    public DynamicParameter build() {
      DynamicParameter result = buildPartial();
      // The message's isInitialized always returns true, so for this type build never throws and
      // behaves like buildPartial.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public DynamicParameter buildPartial() {
      DynamicParameter result = new DynamicParameter(this);
      // A zero bitField means no field was set, so the copy is skipped and the result keeps its
      // defaults.
      if (bitField != 0) {
        buildPartial0(result);
      }
      onBuilt();
      return result;
    }

    private void buildPartial0(DynamicParameter result) {
      int from_bitField = bitField;
      // With bitField 0x3 both fields are copied; with 0x1 only the name is, leaving constraints
      // null so hasDynamicParameterConstraints is false.
      if (((from_bitField & 0x00000001) != 0)) {
        result.name_ = name_;
      }
      if (((from_bitField & 0x00000002) != 0)) {
        // When a nested builder exists it holds the current value, because the plain field was set
        // to null when the builder took over.
        result.dynamicParameterConstraints_ =
                dynamicParameterConstraintsBuilder == null
                        ? dynamicParameterConstraints_
                        : dynamicParameterConstraintsBuilder.build();
      }
    }

    @Override
    public DynamicParameterBuilder setUnknownFields(final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final DynamicParameterBuilder mergeUnknownFields(final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

    @Override
    public DynamicParameterBuilder mergeFrom(Message other) {
      // A message of the same type takes the field-by-field merge below; any other message goes
      // through the generic reflective merge.
      if (other instanceof DynamicParameter) {
        return mergeDynamicParameter((DynamicParameter) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public DynamicParameterBuilder mergeDynamicParameter(
            DynamicParameter other) {
      // Merging the default instance would change nothing, so it returns at once.
      if (other == DynamicParameter.getDefaultInstance()) return this;
      // An empty name in other does not overwrite a name already set here.
      if (!other.getName().isEmpty()) {
        // Copies the stored object as it is, String or ByteString, so no conversion is done.
        name_ = other.name_;
        bitField |= 0x00000001;
        onChanged();
      }
      if (other.hasDynamicParameterConstraints()) {
        Expression value = other.getDynamicParameterConstraints();
        if (dynamicParameterConstraintsBuilder == null) {
          // If this builder already holds a non-default constraints value, the two are merged
          // field by field through a nested builder instead of one replacing the other.
          if (((bitField & 0x00000002) != 0)
                  && dynamicParameterConstraints_ != null
                  && dynamicParameterConstraints_ != Expression.getDefaultInstance()) {
            bitField |= 0x00000002;
            onChanged();
            getDynamicParameterConstraintsFieldBuilder().getBuilder().mergeExpression(value);
          } else {
            // Example: an empty builder merged with a message whose constraints are X has bit 0x2
            // clear, so X is stored directly and the bit is set below.
            dynamicParameterConstraints_ = value;
          }
        } else {
          // A nested builder already owns the value, so other's constraints are merged into it.
          dynamicParameterConstraintsBuilder.mergeFrom(value);
        }
        bitField |= 0x00000002;
        onChanged();
      }
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public DynamicParameterBuilder mergeFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
      mergeFromStream(input, extensionRegistry);
      return this;
    }

    public DynamicParameterBuilder mergeFromStream(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
      if (extensionRegistry == null) {
        // A null registry is rejected before any input is read.
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of input; otherwise the tag is (field number << 3) | wire
          // type.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // 10 = (1 << 3) | 2: field 1 with the length-delimited wire type.
            case 10:
              {
                // Fails with InvalidProtocolBufferException if the bytes are not valid UTF-8.
                name_ = input.readStringRequireUtf8();
                bitField |= 0x00000001;
                break;
              } // case 10
            case 18:
              {
                // 18 = (2 << 3) | 2; reading into the nested builder means repeated occurrences of
                // field 2 are merged rather than replaced.
                input.readMessage(
                        getDynamicParameterConstraintsFieldBuilder().getBuilder(),
                        extensionRegistry);
                bitField |= 0x00000002;
                break;
              } // case 18
            default:
              {
                // Unrecognised tags are kept as unknown fields; a false result means an end-group
                // tag, which ends this message.
                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true; // was an endgroup tag
                }
                break;
              } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // If the exception wraps an IOException, that underlying exception is rethrown instead.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so changes already made are still reported.
        onChanged();
      } // finally
      return this;
    }

    // Bit 0x1: name is set, bit 0x2: dynamic parameter constraints are set.
    public int bitField;

    /**
     * Parsing stores a String here; a merge may store whichever form the source message held.
     */
    public Object name_ = "";

    /**
     * Holds the value only until the field builder is created; after that it stays null.
     */
    public Expression dynamicParameterConstraints_;
    public SingleFieldBuilderV3<
            Expression,
            Expression.ExpressionBuilder,
            ExpressionOrBuilder>
            dynamicParameterConstraintsBuilder;

    public final SingleFieldBuilderV3<
            Expression,
            Expression.ExpressionBuilder,
            ExpressionOrBuilder>
    getDynamicParameterConstraintsFieldBuilder() {
      // The field builder is created lazily, seeded with the current value or the default
      // instance, and attached to this builder as its parent.
      if (dynamicParameterConstraintsBuilder == null) {
        dynamicParameterConstraintsBuilder =
                new SingleFieldBuilderV3<
                        Expression,
                        Expression.ExpressionBuilder,
                        ExpressionOrBuilder>(
                        dynamicParameterConstraints_ == null
                                ? Expression.getDefaultInstance()
                                : dynamicParameterConstraints_,
                        getParentForChildren(),
                        isClean());
        // Cleared so the value lives only in the field builder; buildPartial0 and
        // mergeDynamicParameter rely on this.
        dynamicParameterConstraints_ = null;
      }
      return dynamicParameterConstraintsBuilder;
    }
  }
}
