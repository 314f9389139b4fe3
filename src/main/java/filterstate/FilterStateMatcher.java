/*
 * Holds a protobuf message with a string key and an optional one-of matcher whose only case is a
 * StringMatcher, and converts it to and from the wire format. Instances come from the nested
 * Builder. The Builder gathers the key, marked present by a bit, and the matcher, kept either as a
 * plain message or inside a lazily created SingleFieldBuilderV3. buildPartial copies both into a
 * new instance. PARSER runs Builder.mergeFrom over a coded stream, so every static parseFrom
 * overload shares one tag loop. Reflection and field layout come from FilterStateProto's
 * descriptor and accessor table.
 */
package filterstate;

import com.google.protobuf.AbstractMessageLite;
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
import stringmatch.StringMatcher;
import stringmatch.StringMatcherOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Field values don't change after buildPartial fills them in. getKey and getKeyBytes only swap
 * key_ between equivalent String and ByteString forms, which is why memoizedSize and
 * memoizedHashCode can be cached safely.
 */
public final class FilterStateMatcher extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:filterstate.FilterStateMatcher)
    FilterStateMatcherOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use FilterStateMatcher.newBuilder() to construct.
  public FilterStateMatcher(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Used for DEFAULT_INSTANCE and newInstance. matcherCase_ keeps its initial 0, so such an
   * instance has an empty key and no matcher.
   */
  public FilterStateMatcher() {
    key_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      UnusedPrivateParameter unused) {
    return new FilterStateMatcher();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return FilterStateProto.DESCRIPTOR;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    return FilterStateProto.FIELD_ACCESSOR_TABLE
        .ensureFieldAccessorsInitialized(
            FilterStateMatcher.class, Builder.class);
  }

  /**
   * One-of state. matcherCase_ holds the field number of the set case, 2 for string_match and 0
   * for none. matcher_ is read as a StringMatcher only after a check that the case is 2.
   */
  private int matcherCase_ = 0;
  private Object matcher_;
  public enum MatcherCase
      implements Internal.EnumLite, AbstractMessageLite.InternalOneOfEnum {
    STRING_MATCH(2),
    MATCHER_NOT_SET(0);
    private final int value;
    private MatcherCase(int value) {
      this.value = value;
    }
    
    @Deprecated
    public static MatcherCase valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Any number other than 2 or 0 maps to null, so equals, which calls getMatcherCase().equals,
     * relies on the case staying 0 or 2.
     */
    public static MatcherCase forNumber(int value) {
      switch (value) {
        case 2: return STRING_MATCH;
        case 0: return MATCHER_NOT_SET;
        default: return null;
      }
    }
    @Override
    public int getNumber() {
      return this.value;
    }
  };

  public MatcherCase
  getMatcherCase() {
    return MatcherCase.forNumber(
        matcherCase_);
  }

  public static final int KEY_FIELD_NUMBER = 1;
  /**
   * Holds either a String or its UTF-8 ByteString. Each getter converts on demand and writes the
   * converted form back here, so repeated calls of the same kind skip the conversion.
   */
  private volatile Object key_ = "";

  public String getKey() {
    Object ref = key_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      // Decodes the bytes once; later getKey calls take the String branch until getKeyBytes swaps
      // the field back.
      String s = bs.toStringUtf8();
      key_ = s;
      return s;
    }
  }

  public ByteString
      getKeyBytes() {
    Object ref = key_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      key_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int STRING_MATCH_FIELD_NUMBER = 2;

  /**
   * getStringMatch returns the default instance when unset, so this is the only way to tell
   * "unset" from "set to an empty StringMatcher".
   */
  public boolean hasStringMatch() {
    return matcherCase_ == 2;
  }

  public StringMatcher getStringMatch() {
    if (matcherCase_ == 2) {
       return (StringMatcher) matcher_;
    }
    return StringMatcher.getDefaultInstance();
  }

  public StringMatcherOrBuilder
      getStringMatchOrBuilder() {
    if (matcherCase_ == 2) {
       return (StringMatcher) matcher_;
    }
    return StringMatcher.getDefaultInstance();
  }

  /**
   * -1 means not yet computed, 1 true, 0 false. No field is checked, so the first call stores 1
   * and every later call returns true.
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

  /**
   * Emits field 1 only for a non-empty key, as proto3 omits default values, and field 2 only when
   * the case is 2. Unknown fields kept from parsing are written last, so they survive a parse and
   * write round trip.
   */
  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    if (!GeneratedMessageV3.isStringEmpty(key_)) {
      GeneratedMessageV3.writeString(output, 1, key_);
    }
    if (matcherCase_ == 2) {
      output.writeMessage(2, (StringMatcher) matcher_);
    }
    getUnknownFields().writeTo(output);
  }

  /**
   * memoizedSize of -1 means not yet computed. The conditions must mirror writeTo exactly, or
   * callers that size a buffer from this value get a length that differs from the bytes written.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!GeneratedMessageV3.isStringEmpty(key_)) {
      size += GeneratedMessageV3.computeStringSize(1, key_);
    }
    if (matcherCase_ == 2) {
      size += CodedOutputStream
          .computeMessageSize(2, (StringMatcher) matcher_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Compares key text, matcher case, the matcher itself only when both are in case 2, and unknown
   * fields. Any object that is not a FilterStateMatcher goes to the superclass comparison.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof FilterStateMatcher)) {
      return super.equals(obj);
    }
    FilterStateMatcher other = (FilterStateMatcher) obj;

    if (!getKey()
        .equals(other.getKey())) return false;
    // Checking the case first guarantees the switch below compares matchers only when both sides
    // hold one.
    if (!getMatcherCase().equals(other.getMatcherCase())) return false;
    switch (matcherCase_) {
      case 2:
        if (!getStringMatch()
            .equals(other.getStringMatch())) return false;
        break;
      case 0:
      default:
    }
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  /**
   * Mixes the descriptor, each set field's number and value, and the unknown fields with fixed
   * multipliers, covering the same fields as equals so equal messages hash alike. Because 0 marks
   * "not cached", a hash that happens to compute to 0 is recomputed on every call.
   */
  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + KEY_FIELD_NUMBER;
    hash = (53 * hash) + getKey().hashCode();
    switch (matcherCase_) {
      case 2:
        hash = (37 * hash) + STRING_MATCH_FIELD_NUMBER;
        hash = (53 * hash) + getStringMatch().hashCode();
        break;
      case 0:
      default:
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * The byte-oriented overloads report malformed input as InvalidProtocolBufferException. The
   * InputStream and CodedInputStream overloads go through parseWithIOException and can also
   * surface plain IOException from the stream.
   */
  public static FilterStateMatcher parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static FilterStateMatcher parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static FilterStateMatcher parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static FilterStateMatcher parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static FilterStateMatcher parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static FilterStateMatcher parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static FilterStateMatcher parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static FilterStateMatcher parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first, then parses exactly that many bytes, so several messages
   * can be read in sequence from one stream.
   */
  public static FilterStateMatcher parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static FilterStateMatcher parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static FilterStateMatcher parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static FilterStateMatcher parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from the default instance, which toBuilder turns into a fresh empty Builder.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies only the prototype's non-default key, its matcher if set, and its unknown fields into
   * the new builder.
   */
  public static Builder newBuilder(FilterStateMatcher prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFromFilterState(prototype);
  }
  /**
   * The identity check skips a pointless merge for the shared empty instance.
   */
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFromFilterState(this);
  }

  /**
   * A builder with a parent passes its onChanged notifications up, so an enclosing builder learns
   * of edits made through this nested one.
   */
  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code filterstate.FilterStateMatcher}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:filterstate.FilterStateMatcher)
      FilterStateMatcherOrBuilder {

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return FilterStateProto.FIELD_ACCESSOR_TABLE
          .ensureFieldAccessorsInitialized(
              FilterStateMatcher.class, Builder.class);
    }

    // Construct using FilterStateMatcher.newBuilder()
    public Builder() {
    }

    public Builder(
        BuilderParent parent) {
      super(parent);
    }
    /**
     * Resets the key, its presence bit and the one-of. The nested stringMatchBuilder is cleared
     * but kept, so a later getStringMatchFieldBuilder reuses it instead of creating a new one.
     */
    @Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      key_ = "";

      if (stringMatchBuilder != null) {
        stringMatchBuilder.clear();
      }
      matcherCase_ = 0;
      matcher_ = null;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return FilterStateProto.DESCRIPTOR;
    }

    @Override
    public FilterStateMatcher getDefaultInstanceForType() {
      return FilterStateMatcher.getDefaultInstance();
    }

    /**
     * The message's isInitialized always returns true, so in practice this returns what
     * buildPartial returns.
     */
    @Override
    public FilterStateMatcher build() {
      FilterStateMatcher result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Copies the key only when presence bit 0x1 is set; otherwise the result keeps "" from its
     * field initializer. For example, parsing key "x" sets the bit and yields "x", while a cleared
     * builder yields "". When a nested builder exists and the case is 2, its build() replaces
     * matcher_, which is null in that state.
     */
    @Override
    public FilterStateMatcher buildPartial() {
      FilterStateMatcher result = new FilterStateMatcher(this);
      int from_bitField0_ = bitField0_;
      if (from_bitField0_ != 0 && (from_bitField0_ & 0x00000001) != 0) {
        result.key_ = key_;
      }
      result.matcherCase_ = matcherCase_;
      result.matcher_ = matcher_;
      if (matcherCase_ == 2) {
        if (stringMatchBuilder != null) {
          result.matcher_ = stringMatchBuilder.build();
        }
      }
      onBuilt();
      return result;
    }

    /**
     * The same message type takes the field-by-field merge below; any other Message falls back to
     * the superclass's reflective merge.
     */
    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof FilterStateMatcher) {
        return mergeFromFilterState((FilterStateMatcher)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Returns at once, with no change, for the default instance. A non-empty key overwrites this
     * one, but an empty key leaves it alone, so a merge cannot clear a key. A set matcher is
     * merged into any existing one rather than replacing it, and unknown fields are appended.
     */
    public Builder mergeFromFilterState(FilterStateMatcher other) {
      if (other == FilterStateMatcher.getDefaultInstance()) return this;
      if (!other.getKey().isEmpty()) {
        key_ = other.key_;
        bitField0_ |= 0x00000001;
        onChanged();
      }
      switch (other.getMatcherCase()) {
        case STRING_MATCH: {
          mergeStringMatch(other.getStringMatch());
          break;
        }
        case MATCHER_NOT_SET: {
          break;
        }
      }
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Reads tags until tag 0, the end of input, or until parseUnknownField declines a tag, such as
     * an end-group marker. Tags are field number shifted left 3 bits plus wire type: 10 is field 1
     * and 18 is field 2, both length-delimited. The finally block runs onChanged even when parsing
     * fails, so partially merged state is still reported.
     */
    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry fails here with NullPointerException before any bytes are consumed.
      Objects.requireNonNull(extensionRegistry);
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // Invalid UTF-8 raises InvalidProtocolBufferException instead of storing a malformed
              // key.
              key_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000001;
              break;
            }
            case 18: {
              // Reads into the nested builder, so if field 2 appears twice, both occurrences merge
              // into one StringMatcher, as the protobuf wire format requires.
              input.readMessage(
                  getStringMatchFieldBuilder().getBuilder(),
                  extensionRegistry);
              matcherCase_ = 2;
              break;
            }
            default: {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Errors wrapped as InvalidProtocolBufferException around an underlying IOException are
        // rethrown as that IOException.
        throw e.unwrapIOException();
      } finally {
        onChanged();
      }
      return this;
    }
    /**
     * Bit 0x1 marks that the key was set by a merge or a parse; buildPartial reads it to decide
     * whether to copy key_.
     */
    public int bitField0_;

    /**
     * Mirrors the message's one-of. While stringMatchBuilder exists and the case is 2, matcher_ is
     * null and the value lives in the nested builder.
     */
    public int matcherCase_ = 0;
    public Object matcher_;

    public Object key_ = "";

    /**
     * Created lazily by getStringMatchFieldBuilder. Once it exists, mergeStringMatch and
     * buildPartial work through it instead of through matcher_.
     */
    public SingleFieldBuilderV3<
        StringMatcher, StringMatcher.StringMatcherBuilder, StringMatcherOrBuilder> stringMatchBuilder;

    /**
     * With no nested builder, a non-default matcher already in case 2 is merged with value through
     * a copy and stored as a partial build; otherwise value simply replaces matcher_. With a
     * nested builder, value is merged in case 2 and set in any other case. In every path the case
     * ends as 2.
     */
    public Builder mergeStringMatch(StringMatcher value) {
      if (stringMatchBuilder == null) {
        if (matcherCase_ == 2 &&
            matcher_ != StringMatcher.getDefaultInstance()) {
          StringMatcher.StringMatcherBuilder merged = StringMatcher.newBuilder((StringMatcher) matcher_);
          merged.mergeFromMatcher(value);
          matcher_ = merged.buildPartial();
        } else {
          matcher_ = value;
        }
        onChanged();
      } else {
        if (matcherCase_ == 2) {
          stringMatchBuilder.mergeFrom(value);
        } else {
          stringMatchBuilder.setMessage(value);
        }
      }
      matcherCase_ = 2;
      return this;
    }

    /**
     * On the first call, seeds the nested builder with the current matcher, or the default
     * instance if another case or none is set. It then hands ownership over by nulling matcher_.
     * Every call sets the case to 2, so on a fresh builder, calling this and then buildPartial
     * yields hasStringMatch() true with an empty StringMatcher.
     */
    public final SingleFieldBuilderV3<
        StringMatcher, StringMatcher.StringMatcherBuilder, StringMatcherOrBuilder>
        getStringMatchFieldBuilder() {
      if (stringMatchBuilder == null) {
        if (!(matcherCase_ == 2)) {
          matcher_ = StringMatcher.getDefaultInstance();
        }
        stringMatchBuilder = new SingleFieldBuilderV3<
            StringMatcher, StringMatcher.StringMatcherBuilder, StringMatcherOrBuilder>(
                (StringMatcher) matcher_,
                getParentForChildren(),
                isClean());
        matcher_ = null;
      }
      matcherCase_ = 2;
      onChanged();;
      return stringMatchBuilder;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }
  }
  /**
   * The shared empty message. newBuilder starts from it, and mergeFromFilterState compares against
   * it by identity to skip no-op merges.
   */
  public static final FilterStateMatcher DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new FilterStateMatcher();
  }

  public static FilterStateMatcher getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Parses through a fresh Builder. On any failure, the partly built message is attached to the
   * thrown InvalidProtocolBufferException, and a plain IOException is wrapped into one. Success
   * returns buildPartial without an initialization check.
   */
  public static final Parser<FilterStateMatcher>
      PARSER = new AbstractParser<FilterStateMatcher>() {
    @Override
    public FilterStateMatcher parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  public static Parser<FilterStateMatcher> parser() {
    return PARSER;
  }

  @Override
  public Parser<FilterStateMatcher> getParserForType() {
    return PARSER;
  }

  @Override
  public FilterStateMatcher getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
