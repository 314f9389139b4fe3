/*
 * Defines a protobuf message with one optional ComparisonFilter sub-message at field 1, plus its
 * mutable Builder and a shared parser. To parse, PARSER creates a Builder, lets it read tags from
 * the stream, and returns buildPartial(). To build, the builder's presence bit decides whether the
 * plain value or the nested builder's result goes into the new message. Built messages memoize
 * their serialized size and hash on first use. The descriptor and accessor table come from
 * ComparisonProto.
 */
package app.flags;

import io.grpc.xds.shaded.io.envoyproxy.envoy.config.accesslog.v3.ComparisonFilter;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.accesslog.v3.ComparisonFilterOrBuilder;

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

/**
 * Holds no presence bits of its own: whether comparison is set is known only from comparison_
 * being non-null.
 */
public final class Comparison2 extends GeneratedMessageV3 implements ComparisonOrBuilder2 {
  private static final long serialVersionUID = 0L;

  // Use Comparison2.newBuilder() to construct.
  public Comparison2() {}

  /**
   * The base constructor takes the builder's unknown fields, so they carry into the built message.
   */
  public Comparison2(GeneratedMessageV3.Builder builder) {
    super(builder);
  }

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(UnusedPrivateParameter unused) {
    return new Comparison2();
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return ComparisonProto.comparison2Descriptor;
  }

  @Override
  public FieldAccessorTable internalGetFieldAccessorTable() {
    // Binds reflective field access to this class and its Builder, so generic protobuf code can
    // read and write comparison by descriptor.
    return ComparisonProto.comparison2FieldAccessorTable.ensureFieldAccessorsInitialized(Comparison2.class, (Class) Builder.class);
  }

  /**
   * The wire tag is (1 << 3) | 2 = 10 for a length-delimited field, which is the case the
   * Builder's parse loop matches.
   */
  public static final int COMPARISON_FIELD_NUMBER = 1;
  private ComparisonFilter comparison_;
  /** <code>comparison = 1;</code> */
  public boolean hasComparison() {
    return comparison_ != null;
  }
  /** <code>comparison = 1;</code> */
  public ComparisonFilter getComparison() {
    // Never returns null: an unset field yields the default instance, so callers must use
    // hasComparison() to tell unset from set-but-empty.
    return comparison_ == null ? ComparisonFilter.getDefaultInstance() : comparison_;
  }
  /** <code>comparison = 1;</code> */
  public ComparisonFilterOrBuilder getComparisonOrBuilder() {
    return comparison_ == null ? ComparisonFilter.getDefaultInstance() : comparison_;
  }

  /**
   * Tri-state cache: -1 not yet computed, 0 false, 1 true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field checks are made, so the cached answer is always 1.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Presence follows nullness, so a field set to the default instance is still written, as tag
    // 10 followed by length 0.
    if (comparison_ != null) {
      output.writeMessage(1, getComparison());
    }
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    // memoizedSize is -1 until the first call; after that the stored value is reused.
    if (size != -1) return size;

    size = 0;
    if (comparison_ != null) {
      // The count includes the tag and the length prefix, so a 5-byte sub-message adds 1 + 1 + 5 =
      // 7.
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, getComparison());
    }
    // Unknown fields kept from parsing are counted, so they survive a round trip through writeTo.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof Comparison2)) {
      // Other types fall back to the base class's comparison.
      return super.equals(obj);
    }
    Comparison2 other = (Comparison2) obj;

    // Presence is compared first, so an unset field and a field set to an empty filter are not
    // equal.
    if (hasComparison() != other.hasComparison()) return false;
    if (hasComparison()) {
      if (!getComparison()
          .equals(other.getComparison())) return false;
    }
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed; a hash that comes out as 0 is recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor keeps messages of different types with equal contents from sharing
    // a hash.
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasComparison()) {
      hash = (37 * hash) + COMPARISON_FIELD_NUMBER;
      hash = (53 * hash) + getComparison().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static Comparison2 parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Comparison2 parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Comparison2 parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Comparison2 parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Comparison2 parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Comparison2 parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Comparison2 parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static Comparison2 parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static Comparison2 parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first, so several messages can be read in turn from one stream.
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }
  public static Comparison2 parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static Comparison2 parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static Comparison2 parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // toBuilder() on the default instance skips merging and returns an empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Comparison2 prototype) {
    // Starts empty, then copies the prototype's set field and unknown fields.
    return DEFAULT_INSTANCE.toBuilder().mergeFromComparison(prototype);
  }
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFromComparison(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // The parent is notified through this link when the nested builder changes.
    Builder builder = new Builder(parent);
    return builder;
  }
  public static final class Builder extends
      GeneratedMessageV3.Builder implements
      ComparisonOrBuilder2 {
    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return ComparisonProto.comparison2FieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Comparison2.class, (Class) Builder.class);
    }

    // Construct using Comparison2.newBuilder()
    public Builder() {

    }

    public Builder(
        BuilderParent parent) {
      super(parent);

    }
    /**
     * Clears the presence bit and both value holders; dispose() detaches the nested builder from
     * this parent so it no longer reports changes.
     */
    public Builder resetBuilder() {
      super.clear();
      bitField0_ = 0;
      comparison = null;
      if (comparisonBuilder != null) {
        comparisonBuilder.dispose();
        comparisonBuilder = null;
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return ComparisonProto.comparison2Descriptor;
    }

    @Override
    public Comparison2 getDefaultInstanceForType() {
      return Comparison2.getDefaultInstance();
    }
    @Override
    public Comparison2 build() {
      Comparison2 result = buildPartial();
      // Since Comparison2.isInitialized() always returns true, this yields the same message as
      // buildPartial().
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @SuppressWarnings({"cast", "unchecked"})
    @Override
    public Comparison2 buildPartial() {
      Comparison2 result = new Comparison2(this);
      int from_bitField0_ = bitField0_;
      if (from_bitField0_ != 0) {
        // Bit 0x1 marks comparison as set; when a nested builder exists, its built value is used
        // instead of the plain field.
        if (((from_bitField0_ & 0x00000001) != 0)) {
          result.comparison_ = comparisonBuilder == null
              ? comparison
              : comparisonBuilder.build();
        }
      }
      // Tells the base builder a message was produced, so later edits go through its change
      // tracking.
      onBuilt();
      return result;
    }

    @Override
    public Builder clear() {
      return resetBuilder();
    }

    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof Comparison2) {
        // Other message types are merged reflectively by the base class.
        return mergeFromComparison((Comparison2)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFromComparison(Comparison2 other) {
      // Identity check: merging the shared default changes nothing, so it returns early.
      if (other == Comparison2.getDefaultInstance()) return this;
      if (other.hasComparison()) {
        ComparisonFilter value = other.getComparison();
        if (comparisonBuilder == null) {
          // If a non-default value is already held, the two filters are merged field by field
          // through a nested builder, so fields set in other override and the rest remain.
          // Otherwise other's value simply replaces the plain field.
          if (((bitField0_ & 0x00000001) != 0) &&
            comparison != null &&
            comparison != ComparisonFilter.getDefaultInstance()) {
            bitField0_ |= 0x00000001;
            onChanged();
            getComparisonFieldBuilder().getBuilder().mergeFrom(value);
          } else {
            comparison = value;
          }
        } else {
          // With a nested builder already in place, the merge goes into it.
          comparisonBuilder.mergeFrom(value);
        }
        bitField0_ |= 0x00000001;
        onChanged();
      }
      // Unknown fields from other are appended, not replaced.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
      return (Builder) super.mergeUnknownFields(unknownFields);
    }

    @Override
    public Builder setUnknownFields(UnknownFieldSet unknownFields) {
      return (Builder) super.setUnknownFields(unknownFields);
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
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
          // readTag() returns 0 at the end of input, which stops the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // Reads into the nested builder, so repeated occurrences of field 1 merge into one
              // filter.
              input.readMessage(
                  getComparisonFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            default: {
              // parseUnknownField keeps unrecognized fields and returns false on an end-group tag,
              // which also ends the loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // Rethrows the underlying IOException when one caused the parse error.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails partway, so listeners learn of the partial changes.
        onChanged();
      } // finally
      return this;
    }

    /**
     * Bit 0x1 records that comparison has been set on this builder.
     */
    public int bitField0_;

    /**
     * Holds the value only until a nested builder is created; after that it is null.
     */
    public ComparisonFilter comparison;

    /**
     * Once created, owns the comparison value, and buildPartial reads from it.
     */
    public SingleFieldBuilderV3<
        ComparisonFilter, ComparisonFilter.Builder, ComparisonFilterOrBuilder> comparisonBuilder;

    /** Creates the nested builder for {@code comparison} on first use, moving the plain value into it. */
    public final SingleFieldBuilderV3<
        ComparisonFilter, ComparisonFilter.Builder, ComparisonFilterOrBuilder>
        getComparisonFieldBuilder() {
      if (comparisonBuilder == null) {
        ComparisonFilter message;
        if (comparisonBuilder == null) {
          message = comparison == null
              ? ComparisonFilter.getDefaultInstance()
              : comparison;
        } else {
          message = comparisonBuilder.getMessage();
        }
        comparisonBuilder = new SingleFieldBuilderV3<
            ComparisonFilter, ComparisonFilter.Builder, ComparisonFilterOrBuilder>(
            message,
            getParentForChildren(),
            isClean());
        // Cleared so only the nested builder holds the value, in line with the precedence in
        // buildPartial.
        comparison = null;
      }
      return comparisonBuilder;
    }

  }

  public static final Comparison2 DEFAULT_INSTANCE;
  static {
    // Its comparison_ is null, so hasComparison() is false on it.
    DEFAULT_INSTANCE = new Comparison2();
  }

  public static Comparison2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @SuppressWarnings("serial")
  public static final Parser<Comparison2>
      PARSER;
  static {
    PARSER = new AbstractParser<Comparison2>() {
      @Override
      public Comparison2 parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Each parse gets a fresh builder, so the shared parser keeps no state between calls.
        Builder b = newBuilder();
        try {
          b.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // The partly read message is attached so callers can inspect what was parsed before the
          // failure.
          throw e.setUnfinishedMessage(b.buildPartial());
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(b.buildPartial());
        } catch (IOException e) {
          // Other I/O failures are wrapped so that parsePartialFrom throws only
          // InvalidProtocolBufferException.
          throw new InvalidProtocolBufferException(e).setUnfinishedMessage(b.buildPartial());
        }
        // Uses buildPartial(), so no initialization check is made here.
        return b.buildPartial();
      }
    };
  }

  public static Parser<Comparison2> parser() {
    return PARSER;
  }

  @Override
  public Parser<Comparison2> getParserForType() {
    return PARSER;
  }

  @Override
  public Comparison2 getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
