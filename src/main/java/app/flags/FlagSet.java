/*
 * Holds a protobuf message with one repeated UTF-8 string field, number 1, and the builder that
 * assembles it. Bytes reach a message through PARSER, which fills a fresh builder via
 * mergeFromStream and returns buildPartial. writeTo and getSerializedSize turn the message back
 * into bytes. Builder and message share one LazyStringArrayList: buildPartial freezes the
 * builder's list and hands it over, and mergeFlagSet may adopt a message's list, so
 * ensureFlagsMutable copies it before adding. Size, hash code and initialization state are
 * memoized on the message, which relies on its fields not changing after building.
 */
package app.flags;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import app.hashing.HashCombiner;
import util.MathUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;

public final class FlagSet extends GeneratedMessageV3 implements FlagSetOrBuilder {
  /**
   * Field number of the repeated string field; with wire type 2 it gives tag 10, the value
   * mergeFromStream matches.
   */
  public static final int FLAGS_FIELD_NUMBER = 1;

  /** Static variables */
  private static final long serialVersionUID = 0L;
  /**
   * Each parse goes through a fresh builder and returns buildPartial, so empty input yields a
   * message with no flags.
   */
  public static final Parser<FlagSet> PARSER;
  public static final FlagSet DEFAULT_INSTANCE;

  /** Member variables */
  private byte memoizedIsInitialized = -1;
  /**
   * Replaced by the builder's frozen list in buildPartial; otherwise it stays the shared empty
   * list.
   */
  private LazyStringArrayList flags_ = LazyStringArrayList.emptyList();

  public FlagSet() {
    this.flags_ = LazyStringArrayList.emptyList();
  }

  /**
   * Used only by buildPartial, which assigns flags_ after construction.
   */
  private FlagSet(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  static {
    // Has an empty flag list and no unknown fields; toBuilder and mergeFlagSet check for it by
    // identity and treat it as nothing to copy.
    DEFAULT_INSTANCE = new FlagSet();
    PARSER =
        new AbstractParser<FlagSet>() {
          @Override
          public FlagSet parsePartialFrom(
              CodedInputStream input, ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
            FlagSetBuilder builder = FlagSet.newBuilder();

            try {
              // Any failure below attaches what was read so far, so callers can inspect the
              // partial message from the exception.
              builder.mergeFromStream(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
              throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
              throw e.asInvalidProtocolBufferException()
                  .setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
              // Plain IO errors are wrapped so the parser throws only
              // InvalidProtocolBufferException.
              throw (new InvalidProtocolBufferException(e))
                  .setUnfinishedMessage(builder.buildPartial());
            }

            return builder.buildPartial();
          }
        };
  }

  @Override
  public FieldAccessorTable internalGetFieldAccessorTable() {
    return ProtoDescriptors.fieldAccessorTable.ensureFieldAccessorsInitialized(
        FlagSet.class, FlagSetBuilder.class);
  }

  @Override
  public final boolean isInitialized() {
    // -1 means not yet computed; with no required fields the answer is always true, and 0 is never
    // stored.
    byte isInitialized = this.memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    } else if (isInitialized == 0) {
      return false;
    } else {
      this.memoizedIsInitialized = 1;
      return true;
    }
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // The helper writes the element at i and returns the next index.
    for (int i = 0;
        i < this.flags_.size();
        i = android.support.v4.media.a_2.a(this.flags_, i, output, 1, i, 1)) {}

    // Unknown fields kept from parsing are written after the flags, so a round trip keeps them.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 marks the size as not yet computed.
    int size = this.memoizedSize;
    if (size != -1) {
      return size;
    } else {
      size = 0;

      for (int i = 0; i < this.flags_.size(); ++i) {
        size = MathUtil.addStringSize(flags_, i, size);
      }

      // Each element also needs one tag byte: tag 10, that is (1 << 3) | 2, fits in a single
      // varint byte, so three flags add 3.
      size += 1 * this.getFlagsStringList().size();
      size += this.getUnknownFields().getSerializedSize();
      this.memoizedSize = size;
      return size;
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (!(obj instanceof FlagSet)) {
      return super.equals(obj);
    } else {
      FlagSet other = (FlagSet) obj;
      // List equality is ordered, so the same flags in a different order are unequal.
      if (!this.getFlagsStringList().equals(other.getFlagsStringList())) {
        return false;
      } else {
        if (!this.getUnknownFields().equals(other.getUnknownFields())) {
          return false;
        }

        return true;
      }
    }
  }

  @Override
  public int hashCode() {
    // 0 marks the hash as not computed; a hash that really is 0 is recomputed on every call.
    int hash = memoizedHashCode;
    if (hash != 0) {
      return hash;
    } else {
      hash = 19;
      hash = 41 * hash + getDescriptor().hashCode();
      // An empty flag list leaves the field out of the hash.
      if (this.getFlagsCount() > 0) {
        hash = HashCombiner.combine(hash, 37, 1, 53) + this.getFlagsStringList().hashCode();
      }

      hash = 29 * hash + this.getUnknownFields().hashCode();
      memoizedHashCode = hash;
      return hash;
    }
  }

  @Override
  public Object newInstance(UnusedPrivateParameter unused) {
    return new FlagSet();
  }

  public static FlagSet parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static FlagSet parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static FlagSet parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static FlagSet parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static FlagSet parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static FlagSet parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static FlagSet parseFrom(InputStream input) throws IOException {
    return parseWithIOException(PARSER, input);
  }

  public static FlagSet parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static FlagSet parseDelimitedFrom(InputStream input) throws IOException {
    return parseDelimitedWithIOException(PARSER, input);
  }

  public static FlagSet parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static FlagSet parseFrom(CodedInputStream input) throws IOException {
    return parseWithIOException(PARSER, input);
  }

  public static FlagSet parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public FlagSetBuilder newBuilderForType() {
    return newBuilder();
  }

  public static FlagSetBuilder newBuilder() {
    // Goes through toBuilder, which for the default instance returns a blank builder without
    // merging.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static FlagSetBuilder newBuilder(FlagSet prototype) {
    // The prototype's flags are merged into a blank builder; for a non-empty prototype the builder
    // adopts its list rather than copying.
    return DEFAULT_INSTANCE.toBuilder().mergeFlagSet(prototype);
  }

  @Override
  public FlagSetBuilder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new FlagSetBuilder()
        : new FlagSetBuilder().mergeFlagSet(this);
  }

  @Override
  public FlagSetBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
    return new FlagSetBuilder(parent);
  }

  public static FlagSet getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<FlagSet> parser() {
    return PARSER;
  }

  @Override
  public Parser<FlagSet> getParserForType() {
    return PARSER;
  }

  @Override
  public FlagSet getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Throws IndexOutOfBoundsException for an index outside 0 to getFlagsCount() - 1.
   */
  public String getFlags(int index) {
    return this.flags_.get(index);
  }

  public ByteString getFlagsBytes(int index) {
    return this.flags_.getByteString(index);
  }

  public int getFlagsCount() {
    return this.flags_.size();
  }

  /**
   * Returns the message's own list, not a copy.
   */
  public ProtocolStringList getFlagsStringList() {
    return this.flags_;
  }

  public List getFlagsList() {
    return getFlagsStringList();
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return ProtoDescriptors.descriptor;
  }

  public static final class FlagSetBuilder
      extends GeneratedMessageV3.Builder<FlagSetBuilder> implements FlagSetOrBuilder {
    /**
     * Bit 1 set means flags was written through or adopted and must be handed to the built
     * message.
     */
    public int bitField;
    public LazyStringArrayList flags = LazyStringArrayList.emptyList();

    public FlagSetBuilder() {}

    private FlagSetBuilder(GeneratedMessageV3.BuilderParent parent) {
      super(parent);
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return getDescriptor();
    }

    @Override
    public FieldAccessorTable internalGetFieldAccessorTable() {
      return ProtoDescriptors.fieldAccessorTable.ensureFieldAccessorsInitialized(
          FlagSet.class, FlagSetBuilder.class);
    }

    @Override
    public FlagSet getDefaultInstanceForType() {
      return getDefaultInstance();
    }

    @Override
    public FlagSet build() {
      // Adds only the initialization check to buildPartial, and for this message that check always
      // passes.
      FlagSet result = this.buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      } else {
        return result;
      }
    }

    @Override
    public FlagSet buildPartial() {
      FlagSet result = new FlagSet(this);
      // Without bit 1 the message keeps its default empty list. makeImmutable freezes the list now
      // shared with the result, so later builder edits must copy it first.
      if (this.bitField != 0 && (this.bitField & 1) != 0) {
        this.flags.makeImmutable();
        result.flags_ = this.flags;
      }

      onBuilt();
      return result;
    }

    public final void ensureFlagsMutable() {
      // Copies only when the current list is frozen, as after buildPartial or after mergeFlagSet
      // adopted a message's list; bit 1 is set in every case.
      if (!this.flags.isModifiable()) {
        this.flags = new LazyStringArrayList(this.flags);
      }

      this.bitField |= 1;
    }

    public FlagSetBuilder mergeFlagSet(FlagSet other) {
      if (other == getDefaultInstance()) {
        return this;
      } else {
        if (!other.flags_.isEmpty()) {
          // An empty builder list is replaced by the other message's list without copying;
          // ensureFlagsMutable copies it before any later add.
          if (this.flags.isEmpty()) {
            this.flags = other.flags_;
            this.bitField |= 1;
          } else {
            this.ensureFlagsMutable();
            // Appends after existing flags, so merging [a] into a builder holding [b] gives [b,
            // a].
            this.flags.addAll(other.flags_);
          }

          onChanged();
        }

        this.mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
      }
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    public FlagSetBuilder mergeFromStream(
        CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      // A null registry fails here before any input is read.
      Objects.requireNonNull(extensionRegistry);
      boolean done = false;

      try {
        while (!done) {
          int tag = input.readTag();
          if (tag != 0) {
            // Any tag other than 10 is kept as an unknown field; parseUnknownField returns false
            // on an end-group tag, which stops the loop.
            if (tag != 10) {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              continue;
            }

            String s = input.readStringRequireUtf8();
            this.ensureFlagsMutable();
            this.flags.add(s);
            continue;
          }

          // Tag 0 means the end of input.
          done = true;
        }
      } catch (InvalidProtocolBufferException e) {
        // IO errors wrapped inside the stream are rethrown as their original IOException.
        throw e.unwrapIOException();
      } finally {
        // Runs even on failure, so the builder reports the flags merged so far as changed.
        onChanged();
      }

      return this;
    }

    @Override
    public FlagSetBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      mergeFromStream(input, extensionRegistry);
      return this;
    }

    @Override
    public FlagSetBuilder mergeFrom(Message other) {
      // FlagSet takes the direct merge; other messages fall back to the descriptor-based merge of
      // the base class.
      if (other instanceof FlagSet) {
        mergeFlagSet((FlagSet) other);
      } else {
        super.mergeFrom(other);
      }
      return this;
    }

    @Override
    public final FlagSetBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

    @Override
    public FlagSetBuilder setUnknownFields(UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public FlagSetBuilder clear() {
      resetBuilder();
      return this;
    }

    /**
     * Clears base-class state, including unknown fields, then drops the list and bit 1 so the next
     * build uses the default empty list.
     */
    public FlagSetBuilder resetBuilder() {
      super.clear();
      bitField = 0;
      flags = LazyStringArrayList.emptyList();
      return this;
    }
  }
}
