/*
 * Holds an immutable protobuf message whose one declared field is a repeated list of
 * AccessLogFilter at field number 2, with unrecognized fields kept alongside. Messages are made
 * through the nested Builder. Parsing runs the static parser, which feeds a fresh builder through
 * mergeFromStream and then buildPartial. toBuilder goes the other way by merging a message into a
 * new builder. The builder keeps the list either as a plain list guarded by bit 1 of bitField or
 * inside a RepeatedFieldBuilderV3. Serialized size and hash are computed once and then cached on
 * the message.
 */
package app.comparison;

import io.grpc.xds.shaded.io.envoyproxy.envoy.config.accesslog.v3.AccessLogFilter;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.accesslog.v3.AccessLogFilterOrBuilder;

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
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.hashing.HashCombiner;

/**
 * Immutable message holding a repeated list of AccessLogFilter in field 2, plus unknown fields.
 */
public final class FilterList2 extends GeneratedMessageV3 implements FilterListOrBuilder2 {
  public static final int FILTERS_FIELD_NUMBER = 2;

  /**
   * Empty message returned by getDefaultInstance; mergeFilterList and toBuilder compare against it
   * by identity to skip work.
   */
  public static final FilterList2 defaultInstance;

  public static final Parser<FilterList2> messageParser;

  private static final long serialVersionUID = 0L;

  /**
   * Either an empty list or a list handed over by the builder; buildPartial wraps a builder-owned
   * list as unmodifiable before handing it here.
   */
  private List<AccessLogFilter> filters_;

  /**
   * Cache for isInitialized: -1 means not yet computed, 1 means initialized.
   */
  private byte memoizedIsInitialized = -1;

  static {
    defaultInstance = new FilterList2();
    messageParser = new AbstractParser<FilterList2>() {
      @Override
      public FilterList2 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
        // Each parse starts from an empty builder, so nothing carries over between calls.
        Builder builder = newBuilder();
        try {
          builder.mergeFromStream(input, lite);
          return builder.buildPartial();
        } catch (InvalidProtocolBufferException e) {
          // Attaching buildPartial() lets callers see whatever filters were read before the
          // failure.
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          // Plain I/O errors are wrapped so every failure leaves this method as
          // InvalidProtocolBufferException carrying the partial message.
          throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
        }
      }
    };
  }

  private FilterList2(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  public static FilterList2 getDefaultInstance() {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return ComparisonProto.filterListDescriptor;
  }

  public static Builder newBuilder() {
    // Because defaultInstance.toBuilder() returns a new Builder, each call gives an independent
    // empty builder.
    return defaultInstance.toBuilder();
  }

  public static FilterList2 parseDelimitedFrom(InputStream in) throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(messageParser, in);
  }

  public static FilterList2 parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return messageParser.parseFrom(data);
  }

  public static Parser<FilterList2> parser() {
    return messageParser;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Objects of other types fall back to the inherited comparison rather than returning false
    // directly.
    if (!(obj instanceof FilterList2)) {
      return super.equals(obj);
    }
    FilterList2 other = (FilterList2) obj;
    // Two messages are equal only when their filter lists match element by element and their
    // unknown fields match too.
    if (!(getFiltersList().equals(other.getFiltersList()) ? true : false) || !getUnknownFields().equals(other.getUnknownFields())) {
      return false;
    }
    return true;
  }

  public AccessLogFilter getFilters(int index) {
    return filters_.get(index);
  }

  public int getFiltersCount() {
    return filters_.size();
  }

  public List<AccessLogFilter> getFiltersList() {
    return filters_;
  }

  public AccessLogFilterOrBuilder getFiltersOrBuilder(int index) {
    return filters_.get(index);
  }

  public List<? extends AccessLogFilterOrBuilder> getFiltersOrBuilderList() {
    return filters_;
  }

  @Override
  public Parser<FilterList2> getParserForType() {
    return messageParser;
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize holds -1 until the first call; after that the cached value is returned without
    // walking the list again.
    int i = this.memoizedSize;
    if (i != -1) {
      return i;
    }
    int serializedSize = 0;
    for (int i2 = 0; i2 < this.filters_.size(); i2++) {
      // Each filter costs one tag byte for field 2, a length varint and its body; a filter whose
      // body is 10 bytes adds 1 + 1 + 10 = 12.
      serializedSize += CodedOutputStream.computeMessageSize(2, this.filters_.get(i2));
    }
    int serializedSize2 = serializedSize + getUnknownFields().getSerializedSize();
    this.memoizedSize = serializedSize2;
    return serializedSize2;
  }

  @Override
  public int hashCode() {
    // A cached value of 0 is read as not yet computed, so a hash that works out to 0 is recomputed
    // on every call.
    int i = this.memoizedHashCode;
    if (i != 0) {
      return i;
    }
    int hash = getDescriptor().hashCode() + 779;
    // Filters only affect the hash when the list is non-empty, so an empty list hashes the same as
    // the default message with matching unknown fields.
    if (getFiltersCount() > 0) {
      hash = HashCombiner.combine(hash, 37, 2, 53) + getFiltersList().hashCode();
    }
    int hash2 = (hash * 29) + getUnknownFields().hashCode();
    this.memoizedHashCode = hash2;
    return hash2;
  }

  @Override
  public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    return ComparisonProto.filterListAccessorTable.ensureFieldAccessorsInitialized(FilterList2.class, Builder.class);
  }

  public final boolean isInitialized() {
    byte isInitialized = this.memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }
    // The message declares no required fields, so the check succeeds and the result 1 is cached.
    this.memoizedIsInitialized = (byte) 1;
    return true;
  }

  public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
    return new FilterList2();
  }

  public void writeTo(CodedOutputStream output) throws IOException {
    // Filters are written in list order, each as a length-delimited field 2, followed by any
    // unknown fields so they round-trip.
    for (int i = 0; i < this.filters_.size(); i++) {
      output.writeMessage(2, this.filters_.get(i));
    }
    getUnknownFields().writeTo(output);
  }

  public static Builder newBuilder(FilterList2 filterList) {
    // Merging into a fresh builder means the returned builder starts as a copy of the given
    // message's filters and unknown fields.
    Builder builderMergeFilterList = defaultInstance.toBuilder();
    builderMergeFilterList.mergeFilterList(filterList);
    return builderMergeFilterList;
  }

  public static FilterList2 parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return messageParser.parseFrom(data, extensionRegistry);
  }

  public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements FilterListOrBuilder2 {
    /**
     * Bit 1 set means filters is an ArrayList owned by this builder and safe to mutate; cleared
     * means it may be shared or unmodifiable.
     */
    public int bitField;

    public RepeatedFieldBuilderV3<AccessLogFilter, AccessLogFilter.Builder, AccessLogFilterOrBuilder> filtersBuilder;
    /**
     * Starts as the shared empty list; ensureFiltersIsMutable copies it before the first add.
     */
    public List<AccessLogFilter> filters = Collections.emptyList();

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return ComparisonProto.filterListDescriptor;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return ComparisonProto.filterListAccessorTable.ensureFieldAccessorsInitialized(FilterList2.class, Builder.class);
    }

    public Builder() {
    }

    private Builder(GeneratedMessageV3.BuilderParent builderParent) {
      super(builderParent);
    }

    public Builder reset() {
      super.clear();
      this.bitField = 0;
      // When a field builder is in use it owns the elements, so the plain list is nulled and the
      // field builder cleared instead.
      RepeatedFieldBuilderV3<AccessLogFilter, AccessLogFilter.Builder, AccessLogFilterOrBuilder> repeatedFieldBuilderV3 = this.filtersBuilder;
      if (repeatedFieldBuilderV3 == null) {
        this.filters = Collections.emptyList();
      } else {
        this.filters = null;
        repeatedFieldBuilderV3.clear();
      }
      this.bitField &= -2;
      return this;
    }

    @Override
    public Builder clear() {
      reset();
      return this;
    }

    public FilterList2 build() {
      FilterList2 result = buildPartial();
      if (result.isInitialized()) {
        return result;
      }
      // Never reached while isInitialized on the message returns true, but kept as the standard
      // path for uninitialized results.
      throw AbstractMessage.Builder.newUninitializedMessageException(result);
    }

    public FilterList2 buildPartial() {
      FilterList2 result = new FilterList2(this);
      RepeatedFieldBuilderV3<AccessLogFilter, AccessLogFilter.Builder, AccessLogFilterOrBuilder> repeatedFieldBuilderV3 = this.filtersBuilder;
      if (repeatedFieldBuilderV3 == null) {
        // A builder-owned list is wrapped unmodifiable and the bit cleared, so later edits through
        // this builder copy it instead of changing the built message.
        if ((this.bitField & 1) != 0) {
          this.filters = Collections.unmodifiableList(this.filters);
          this.bitField &= -2;
        }
        result.filters_ = this.filters;
      } else {
        result.filters_ = repeatedFieldBuilderV3.build();
      }
      onBuilt();
      return result;
    }

    public final void ensureFiltersIsMutable() {
      // Copy-on-write: only the first mutation after sharing pays for a copy; later adds reuse the
      // private ArrayList.
      if ((this.bitField & 1) == 0) {
        this.filters = new ArrayList(this.filters);
        this.bitField |= 1;
      }
    }

    @Override
    public FilterList2 getDefaultInstanceForType() {
      return FilterList2.getDefaultInstance();
    }

    public Builder mergeFilterList(FilterList2 other) {
      // Merging the default instance adds nothing, so it returns at once without marking the
      // builder changed.
      if (other == FilterList2.getDefaultInstance()) {
        return this;
      }
      if (this.filtersBuilder == null) {
        if (!other.filters_.isEmpty()) {
          // With an empty local list the other message's list is adopted as is, with bit 1 cleared
          // so a later add copies it first.
          if (this.filters.isEmpty()) {
            this.filters = other.filters_;
            this.bitField &= -2;
          } else {
            ensureFiltersIsMutable();
            this.filters.addAll(other.filters_);
          }
          onChanged();
        }
      } else if (!other.filters_.isEmpty()) {
        // An empty field builder is discarded and the other list adopted; a new field builder
        // wrapping it is made only when alwaysUseFieldBuilders is set, otherwise filtersBuilder
        // stays null.
        if (this.filtersBuilder.isEmpty()) {
          this.filtersBuilder.dispose();
          RepeatedFieldBuilderV3<AccessLogFilter, AccessLogFilter.Builder, AccessLogFilterOrBuilder> repeatedFieldBuilderV3 = null;
          this.filtersBuilder = null;
          this.filters = other.filters_;
          this.bitField &= -2;
          if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            if (this.filtersBuilder == null) {
              this.filtersBuilder = new RepeatedFieldBuilderV3<>(this.filters, (this.bitField & 1) != 0, getParentForChildren(), isClean());
              this.filters = null;
            }
            repeatedFieldBuilderV3 = this.filtersBuilder;
          }
          this.filtersBuilder = repeatedFieldBuilderV3;
        } else {
          this.filtersBuilder.addAllMessages(other.filters_);
        }
      }
      // Unknown fields from the other message are merged even when it carries no filters.
      mergeUnknownFieldSet(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public Builder mergeFrom(Message other) {
      // A FilterList2 takes the typed merge path; any other message goes through the generic
      // descriptor-based merge.
      if (other instanceof FilterList2) {
        return mergeFilterList((FilterList2) other);
      }
      super.mergeFrom(other);
      return this;
    }

    @Override
    public Builder setUnknownFields(UnknownFieldSet unknownFields) {
      return (Builder) super.setUnknownFields(unknownFields);
    }

    @Override
    public Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
      return (Builder) super.mergeUnknownFields(unknownFields);
    }

    public final Builder mergeUnknownFieldSet(UnknownFieldSet unknownFields) {
      return (Builder) super.mergeUnknownFields(unknownFields);
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(CodedInputStream in, ExtensionRegistryLite extensionRegistry) throws IOException {
      mergeFromStream(in, extensionRegistry);
      return this;
    }

    public Builder mergeFromStream(CodedInputStream in, ExtensionRegistryLite extensionRegistry) throws IOException {
      // A null registry fails here with NullPointerException before any bytes are read.
      Objects.requireNonNull(extensionRegistry);
      boolean done = false;
      while (!done) {
        try {
          try {
            int tag = in.readTag();
            // Tag 0 marks the end of input, which ends the loop normally.
            if (tag == 0) {
              done = true;
            } else if (tag != 18) {
              if (!super.parseUnknownField(in, extensionRegistry, tag)) {
                done = true;
              }
            } else {
              AccessLogFilter m = in.readMessage(AccessLogFilter.parser(), extensionRegistry);
              RepeatedFieldBuilderV3<AccessLogFilter, AccessLogFilter.Builder, AccessLogFilterOrBuilder> repeatedFieldBuilderV3 = this.filtersBuilder;
              if (repeatedFieldBuilderV3 == null) {
                // Each parsed filter is appended, so repeated occurrences of field 2 accumulate
                // rather than replace one another.
                ensureFiltersIsMutable();
                this.filters.add(m);
              } else {
                repeatedFieldBuilderV3.addMessage(m);
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Unwrapping returns the underlying IOException when there is one, so the parser above
            // sees the original I/O error.
            throw e.unwrapIOException();
          }
        } catch (Throwable th) {
          // Filters read before the failure stay in the builder, and listeners are notified before
          // the error is rethrown.
          onChanged();
          throw th;
        }
      }
      onChanged();
      return this;
    }
  }

  public FilterList2() {
    this.filters_ = Collections.emptyList();
  }

  public static FilterList2 parseDelimitedFrom(InputStream in, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(messageParser, in, extensionRegistry);
  }

  public static FilterList2 parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return messageParser.parseFrom(data);
  }

  @Override
  public FilterList2 getDefaultInstanceForType() {
    return defaultInstance;
  }

  @Override
  public Builder toBuilder() {
    // The default instance needs no merge since it holds nothing; any other message is copied in
    // through mergeFilterList.
    return this == defaultInstance ? new Builder() : new Builder().mergeFilterList(this);
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  @Override
  public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
    // A parent-attached builder reports its changes to the parent through the inherited builder
    // machinery.
    return new Builder(parent);
  }

  public static FilterList2 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return messageParser.parseFrom(data, extensionRegistry);
  }

  public static FilterList2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return messageParser.parseFrom(data);
  }

  public static FilterList2 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return messageParser.parseFrom(data, extensionRegistry);
  }

  public static FilterList2 parseFrom(InputStream input) throws IOException {
    return GeneratedMessageV3.parseWithIOException(messageParser, input);
  }

  public static FilterList2 parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageV3.parseWithIOException(messageParser, input, extensionRegistry);
  }

  public static FilterList2 parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageV3.parseWithIOException(messageParser, input);
  }

  public static FilterList2 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageV3.parseWithIOException(messageParser, input, extensionRegistry);
  }
}
