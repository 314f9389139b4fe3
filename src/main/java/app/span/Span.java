/*
 * Span is a protobuf message that holds two double fields, start (field 1) and end (field 2), and
 * SpanBuilder is its mutable builder. Every parse goes through PARSER. PARSER streams tags into a
 * SpanBuilder, and buildPartial then copies the fields that were flagged into a new Span. For
 * writing, writeTo and getSerializedSize both skip a field whose raw bits are zero, so they always
 * agree on which fields appear. Size, hash and initialization state are cached lazily in the
 * immutable message.
 */
package app.span;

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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Span extends GeneratedMessageV3 implements SpanOrBuilder {
  /**
   * Field numbers match the tags read in SpanBuilder.mergeFrom. For start, (1 << 3) | 1 gives 9,
   * and for end, (2 << 3) | 1 gives 17, where 1 is the 64-bit wire type.
   */
  public static final int START_FIELD_NUMBER = 1;
  public static final int END_FIELD_NUMBER = 2;
  private static final long serialVersionUID = 0L;
  /**
   * This instance has both fields at 0.0 and no unknown fields. newBuilder, toBuilder and
   * mergeFromSpan compare against it by identity.
   */
  public static final Span DEFAULT_INSTANCE = new Span();
  /**
   * On any failure the partial message is attached to the exception. Because mergeFrom keeps
   * whatever was read before the error, callers can still see the fields decoded so far.
   */
  public static final Parser<Span> PARSER = new AbstractParser<Span>() {
    @Override
    public Span parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      SpanBuilder builder = Span.newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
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
  private double start_ = 0.0D;
  private double end_ = 0.0D;
  /**
   * -1 means not yet computed and 1 means initialized.
   */
  private byte memoizedIsInitialized = -1;

  // Use Span.newBuilder() to construct.
  private Span(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  public Span() {
  }

  public static final Descriptors.Descriptor
  getDescriptor() {
    return SpanProto.spanDescriptor;
  }

  public static SpanBuilder newBuilder() {
    // DEFAULT_INSTANCE.toBuilder() takes the identity branch, so this yields a fresh empty
    // SpanBuilder.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static SpanBuilder newBuilder(Span prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFromSpan(prototype);
  }

  public static Span getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<Span> parser() {
    return PARSER;
  }

  public static Span parseFrom(ByteBuffer data)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Span parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Span parseFrom(ByteString data)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Span parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Span parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Span parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Span parseFrom(InputStream input)
          throws IOException {
    return GeneratedMessageV3
            .<Span>parseWithIOException(PARSER, input);
  }
  public static Span parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageV3
            .<Span>parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static Span parseDelimitedFrom(InputStream input)
          throws IOException {
    return GeneratedMessageV3
            .<Span>parseDelimitedWithIOException(PARSER, input);
  }

  public static Span parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageV3
            .<Span>parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static Span parseFrom(CodedInputStream input)
          throws IOException {
    return GeneratedMessageV3
            .<Span>parseWithIOException(PARSER, input);
  }
  public static Span parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageV3
            .<Span>parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Span getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public FieldAccessorTable
  internalGetFieldAccessorTable() {
    return SpanProto.spanFieldAccessorTable
            .ensureFieldAccessorsInitialized(
                    Span.class, SpanBuilder.class);
  }

  /**
   * <code>double start = 1;</code>
   *
   * @return The start.
   */
  public double getStart() {
    return start_;
  }

  /**
   * <code>double end = 2;</code>
   *
   * @return The end.
   */
  public double getEnd() {
    return end_;
  }

  @Override
  public final boolean isInitialized() {
    // Span has no required fields, so the first call caches 1 and later calls return true from the
    // cache.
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
    // Raw bits are zero only for +0.0, so that value is omitted as the proto3 default, while -0.0
    // and NaN are still written.
    if (Double.doubleToRawLongBits(start_) != 0) {
      output.writeDouble(1, start_);
    }
    if (Double.doubleToRawLongBits(end_) != 0) {
      output.writeDouble(2, end_);
    }
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 marks the size as not yet computed. As an example, one nonzero field costs 1 tag byte
    // plus 8 bytes, which is 9, and both fields give 18 plus any unknown fields.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (Double.doubleToRawLongBits(start_) != 0) {
      size += CodedOutputStream
              .computeDoubleSize(1, start_);
    }
    if (Double.doubleToRawLongBits(end_) != 0) {
      size += CodedOutputStream
              .computeDoubleSize(2, end_);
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
    // Other types go to the generic superclass comparison.
    if (!(obj instanceof Span)) {
      return super.equals(obj);
    }
    Span other = (Span) obj;

    // doubleToLongBits collapses all NaN forms into one, so two NaN values compare equal, while
    // +0.0 and -0.0 differ.
    if (Double.doubleToLongBits(getStart())
            != Double.doubleToLongBits(
            other.getStart())) {
      return false;
    }
    if (Double.doubleToLongBits(getEnd())
            != Double.doubleToLongBits(
            other.getEnd())) {
      return false;
    }
    return getUnknownFields().equals(other.getUnknownFields());
  }

  @Override
  public int hashCode() {
    // Zero means the hash is not cached yet. A hash that truly computes to 0 is recomputed on each
    // call but stays correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + 1;
    // Both fields are hashed even at 0.0, matching equals, which also compares them
    // unconditionally.
    hash = (53 * hash) + Internal.hashLong(
            Double.doubleToLongBits(getStart()));
    hash = (37 * hash) + 2;
    hash = (53 * hash) + Internal.hashLong(
            Double.doubleToLongBits(getEnd()));
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  @Override
  public SpanBuilder newBuilderForType() {
    return newBuilder();
  }

  @Override
  public SpanBuilder newBuilderForType(
          GeneratedMessageV3.BuilderParent parent) {
    // The parent gets change notifications when this builder is nested inside another builder.
    SpanBuilder builder = new SpanBuilder(parent);
    return builder;
  }

  @Override
  public SpanBuilder toBuilder() {
    // Merging from the default instance would add nothing, so an empty builder is returned
    // directly.
    return this == DEFAULT_INSTANCE
            ? new SpanBuilder() : new SpanBuilder().mergeFromSpan(this);
  }

  @Override
  public Object newInstance(
          UnusedPrivateParameter unused) {
    // The new instance is empty, with both fields at 0.0.
    return new Span();
  }

  public static final class SpanBuilder extends
          GeneratedMessageV3.Builder<SpanBuilder> implements SpanOrBuilder {
    /**
     * Bit 0x1 records that start was set and 0x2 records that end was set. Only flagged fields are
     * copied into a built Span.
     */
    public int bits;

    SpanBuilder(BuilderParent parent) {
      super(parent);
    }

    public SpanBuilder() {
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
      return SpanProto.spanFieldAccessorTable
              .ensureFieldAccessorsInitialized(
                      Span.class, SpanBuilder.class);
    }

    @Override
    public SpanBuilder clear() {
      super.clear();
      // Clearing the flags makes buildPartial skip the copy, so the next Span built has 0.0 for
      // both fields.
      bits = 0;
      start = 0.0D;
      end = 0.0D;
      return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
      return SpanProto.spanDescriptor;
    }

    @Override
    public Span getDefaultInstanceForType() {
      return Span.getDefaultInstance();
    }

    @Override
    public Span build() {
      // Span has no required fields, so the initialization check passes and build returns the same
      // result as buildPartial.
      Span result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Span buildPartial() {
      // The Span(builder) constructor takes the builder's unknown fields. The flagged field values
      // are then copied in by buildPartial0.
      Span result = new Span(this);
      if (bits != 0) {
        buildPartial0(result);
      }
      onBuilt();
      return result;
    }

    private void buildPartial0(Span result) {
      int from_bitField0_ = bits;
      if ((from_bitField0_ & 0x00000001) != 0) {
        // A field whose bit is clear keeps the message default of 0.0.
        result.start_ = start;
      }
      if ((from_bitField0_ & 0x00000002) != 0) {
        result.end_ = end;
      }
    }

    @Override
    public SpanBuilder mergeFrom(Message other) {
      if (other instanceof Span) {
        // Spans use the typed merge, and other message types fall back to descriptor-based
        // merging.
        return mergeFromSpan((Span) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public SpanBuilder mergeFromSpan(Span other) {
      // The identity check only short-circuits the shared default instance. An equal but distinct
      // empty Span still goes through the merge below.
      if (other == Span.getDefaultInstance()) {
        return this;
      }
      // Comparing raw bits skips only +0.0, so a -0.0 value is still copied.
      if (Double.doubleToRawLongBits(other.getStart()) != 0) {
        // An incoming +0.0 is skipped, so the builder keeps its earlier start value instead of
        // being reset.
        start = other.getStart();
        bits |= 0x00000001;
        onChanged();
      }
      if (Double.doubleToRawLongBits(other.getEnd()) != 0) {
        end = other.getEnd();
        bits |= 0x00000002;
        onChanged();
      }
      // Unknown fields from the other message are combined with this builder's own, not replaced.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // With no required fields there is nothing to check.
      return true;
    }

    @Override
    public SpanBuilder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // A tag of 0 means the end of input. If a field appears more than once, the last value
          // read overwrites the earlier ones, so start bytes 1.0 then 2.0 leave start at 2.0.
          int tag = input.readTag();
          switch (tag) {
            case 0: {
              done = true;
              break;
            }
            case 9: {
              start = input.readDouble();
              bits |= 0x00000001;
              break;
            } // case 9
            case 17: {
              end = input.readDouble();
              bits |= 0x00000002;
              break;
            } // case 17
            default: {
              // Unrecognized tags are kept as unknown fields so they survive re-serialization.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // Errors caused by the underlying stream are rethrown as their original IOException.
        throw e.unwrapIOException();
      } finally {
        // This runs even when parsing fails, so fields read before the error remain set and
        // flagged in the builder.
        onChanged();
      } // finally
      return this;
    }

    /**
     * Assigning this field directly does not set its bit in bits, so buildPartial copies it only
     * if a merge or parse set that bit.
     */
    public double start;

    public double end;

    @Override
    public final SpanBuilder setUnknownFields(
            final UnknownFieldSet unknownFields) {
      // These overrides only narrow the return type to SpanBuilder so that calls can be chained.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final SpanBuilder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }
  }
}
