/*
 * A protocol buffer message that holds one repeated field of AccessLogFilter messages under field
 * number 1, together with its parser and builder. PARSER fills a fresh Builder through
 * mergeFrom(CodedInputStream) and then calls buildPartial, which hands the builder's list over to
 * the new message. The Builder keeps the filters either as a plain list or, once
 * getFiltersFieldBuilder has run, inside a RepeatedFieldBuilderV3. Bit 0 of bitField0 records
 * whether the plain list is a private copy that the builder may change in place. The serialized
 * size and the hash are computed once and cached in inherited fields.
 */
package app.flags;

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

public final class FilterList extends GeneratedMessageV3 implements FilterListOrBuilder {
   public static final int FILTERS_FIELD_NUMBER = 1;
   private static final long serialVersionUID = 0L;
   /**
    * -1 means not checked yet; isInitialized changes it to 1 on its first call.
    */
   private byte memoizedIsInitialized = -1;
   private List<AccessLogFilter> filters_;
   public static final FilterList DEFAULT_INSTANCE = new FilterList();
   /**
    * On any failure the parser attaches what it has decoded so far as the unfinished message, so
    * callers can still inspect partial data. A plain IOException is wrapped so that every failure
    * surfaces as InvalidProtocolBufferException.
    */
   public static final Parser<FilterList> PARSER = new AbstractParser<FilterList>() {
      public FilterList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         FilterList.Builder builder = FilterList.newBuilder();

         try {
            builder.mergeFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
         } catch (UninitializedMessageException e) {
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
         }
         return builder.buildPartial();
      }
   };

   public FilterList(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
   }

   /**
    * Starts with an empty list; DEFAULT_INSTANCE and newInstance use this constructor.
    */
   public FilterList() {
      this.filters_ = Collections.emptyList();
   }

   public static FilterList getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return ComparisonProto.filterListDescriptor;
   }

   public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return ComparisonProto.filterListFieldAccessorTable.ensureFieldAccessorsInitialized(FilterList.class, Builder.class);
   }

   public List<AccessLogFilter> getFiltersList() {
      return this.filters_;
   }

   public List<? extends AccessLogFilterOrBuilder> getFiltersOrBuilderList() {
      return this.filters_;
   }

   public int getFiltersCount() {
      return this.filters_.size();
   }

   public AccessLogFilter getFilters(int index) {
      return this.filters_.get(index);
   }

   public AccessLogFilterOrBuilder getFiltersOrBuilder(int index) {
      return this.filters_.get(index);
   }

   /**
    * Nothing in this type ever stores 0, so after the first call this always returns true.
    */
   public final boolean isInitialized() {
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

   /**
    * Each filter is written as a length-delimited field 1, in list order, and the unknown fields
    * follow, so data this type does not recognize survives a round trip.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      for(int i = 0; i < this.filters_.size(); ++i) {
         output.writeMessage(1, this.filters_.get(i));
      }

      this.getUnknownFields().writeTo(output);
   }

   /**
    * The inherited memoizedSize stays -1 until first computed; after that the cached total is
    * returned, so the message must not change once it has been sized.
    */
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         int total = 0;

         for(int i = 0; i < this.filters_.size(); ++i) {
            total += CodedOutputStream.computeMessageSize(1, this.filters_.get(i));
         }

         total += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = total;
         return total;
      }
   }

   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof FilterList)) {
         // Objects of any other type are handed to the inherited comparison.
         return super.equals(obj);
      } else {
         FilterList other = (FilterList)obj;
         if (!this.getFiltersList().equals(other.getFiltersList())) {
            return false;
         } else if (!this.getUnknownFields().equals(other.getUnknownFields())) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * A memoized value of 0 means not yet computed, so a hash that really works out to 0 is
    * recomputed on every call.
    */
   public int hashCode() {
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 779 + getDescriptor().hashCode();
         // An empty list adds nothing here, so an empty message hashes only its descriptor and
         // unknown fields.
         if (this.getFiltersCount() > 0) {
            hash = HashCombiner.combine(hash, 37, 1, 53) + this.getFiltersList().hashCode();
         }

         hash = hash * 29 + this.getUnknownFields().hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   public static FilterList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static FilterList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static FilterList parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static FilterList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static FilterList parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static FilterList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static FilterList parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static FilterList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public static FilterList parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static FilterList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static FilterList parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static FilterList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public FilterList.Builder newBuilderForType() {
      return newBuilder();
   }

   public static FilterList.Builder newBuilder() {
      // The default instance takes the branch in toBuilder that skips merging, which yields an
      // empty builder.
      return DEFAULT_INSTANCE.toBuilder();
   }

   public static FilterList.Builder newBuilder(FilterList prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFilterList(prototype);
   }

   /**
    * The default instance has no content, so its builder skips the merge.
    */
   public FilterList.Builder toBuilder() {
      FilterList.Builder builder;
      if (this == DEFAULT_INSTANCE) {
         builder = new FilterList.Builder();
      } else {
         builder = new FilterList.Builder();
         builder.mergeFilterList(this);
      }

      return builder;
   }

   public FilterList.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      // The parent is notified of changes when this builder is nested inside another builder.
      FilterList.Builder builder = new FilterList.Builder(parent);
      return builder;
   }

   public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new FilterList();
   }

   public static Parser<FilterList> parser() {
      return PARSER;
   }

   public Parser<FilterList> getParserForType() {
      return PARSER;
   }

   public FilterList getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   public static final class Builder extends GeneratedMessageV3.Builder<FilterList.Builder> implements FilterListOrBuilder {
      /**
       * When bit 0 is set, filters is this builder's own ArrayList and may be edited. When it is
       * clear, the list may be shared (an empty list, a list handed out by buildPartial, or
       * another message's list) and must be copied before any write.
       */
      public int bitField0;
      public List<AccessLogFilter> filters;
      /**
       * While this is non-null it holds the elements and filters is null.
       */
      public RepeatedFieldBuilderV3<AccessLogFilter, AccessLogFilter.Builder, AccessLogFilterOrBuilder> filtersBuilder;

      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return ComparisonProto.filterListFieldAccessorTable.ensureFieldAccessorsInitialized(FilterList.class, FilterList.Builder.class);
      }

      public Builder() {
         super((GeneratedMessageV3.BuilderParent)null);
         this.filters = Collections.emptyList();
      }

      public Builder(GeneratedMessageV3.BuilderParent parent) {
         super(parent);
         this.filters = Collections.emptyList();
      }

      public FilterList.Builder clear() {
         super.clear();
         this.bitField0 = 0;
         // With no field builder, the list is simply reset; otherwise the field builder keeps
         // ownership and is emptied.
         if (this.filtersBuilder == null) {
            this.filters = Collections.emptyList();
         } else {
            this.filters = null;
            this.filtersBuilder.clear();
         }

         this.bitField0 &= -2;
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return ComparisonProto.filterListDescriptor;
      }

      public FilterList getDefaultInstanceForType() {
         return FilterList.getDefaultInstance();
      }

      /**
       * FilterList.isInitialized always returns true, so this never throws.
       */
      public FilterList build() {
         FilterList result = this.buildPartial();
         if (!result.isInitialized()) {
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      public FilterList buildPartial() {
         FilterList result = new FilterList(this);
         if (this.filtersBuilder == null) {
            // Wrapping the list and clearing the bit makes the next write copy it. For example,
            // after two adds the list is frozen into the message; a third add then copies into a
            // new 3-element ArrayList, while the built message still sees 2.
            if ((this.bitField0 & 1) != 0) {
               this.filters = Collections.unmodifiableList(this.filters);
               this.bitField0 &= -2;
            }

            result.filters_ = this.filters;
         } else {
            result.filters_ = this.filtersBuilder.build();
         }

         this.onBuilt();
         return result;
      }

      public FilterList.Builder mergeFrom(Message other) {
         // Other message types go through the generic, descriptor-based merge.
         if (other instanceof FilterList) {
            return this.mergeFilterList((FilterList)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      public FilterList.Builder mergeFilterList(FilterList other) {
         // Merging the default instance changes nothing, so it returns early.
         if (other == FilterList.getDefaultInstance()) {
            return this;
         } else {
            if (this.filtersBuilder == null) {
               if (!other.filters_.isEmpty()) {
                  // An empty builder list adopts the other message's list by reference, without
                  // copying. The bit is cleared so that a later write copies it first.
                  if (this.filters.isEmpty()) {
                     this.filters = other.filters_;
                     this.bitField0 &= -2;
                  } else {
                     this.ensureFiltersIsMutable();
                     this.filters.addAll(other.filters_);
                  }

                  this.onChanged();
               }
            } else if (!other.filters_.isEmpty()) {
               // An empty field builder is discarded and the other list adopted, rather than
               // copying each message into it.
               if (this.filtersBuilder.isEmpty()) {
                  this.filtersBuilder.dispose();
                  this.filtersBuilder = null;
                  this.filters = other.filters_;
                  this.bitField0 &= -2;
                  // The field builder is rebuilt right away only when the inherited
                  // alwaysUseFieldBuilders flag is set.
                  this.filtersBuilder = GeneratedMessageV3.alwaysUseFieldBuilders ? this.getFiltersFieldBuilder() : null;
               } else {
                  this.filtersBuilder.addAllMessages(other.filters_);
               }
            }

            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }
      }

      public final boolean isInitialized() {
         return true;
      }

      public FilterList.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         // Fails fast on a null registry, which is needed when nested filters are read.
         Objects.requireNonNull(extensionRegistry);
         try {
            boolean done = false;

            while(!done) {
               int tag = input.readTag();
               switch(tag) {
               // Tag 0 means the input has ended.
               case 0:
                  done = true;
                  break;
               // 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited encoding of
               // each filter.
               case 10:
                  AccessLogFilter filter = input.readMessage(AccessLogFilter.parser(), extensionRegistry);
                  if (this.filtersBuilder == null) {
                     this.ensureFiltersIsMutable();
                     this.filters.add(filter);
                  } else {
                     this.filtersBuilder.addMessage(filter);
                  }
                  break;
               default:
                  // Unrecognized fields are kept in the unknown-field set; a false return (for
                  // example an end-group tag) stops the loop.
                  if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                     done = true;
                  }
               }
            }

            return this;
         } catch (InvalidProtocolBufferException e) {
            // An I/O error that was wrapped during parsing is rethrown as the original
            // IOException.
            throw e.unwrapIOException();
         } finally {
            // Runs even when parsing fails, so listeners see the entries already added.
            this.onChanged();
         }
      }

      /**
       * Copy-on-write: only the first write after adopting or freezing a list copies it, and later
       * writes reuse the copy.
       */
      public final void ensureFiltersIsMutable() {
         if ((this.bitField0 & 1) == 0) {
            this.filters = new ArrayList<>(this.filters);
            this.bitField0 |= 1;
         }

      }

      private RepeatedFieldBuilderV3<AccessLogFilter, AccessLogFilter.Builder, AccessLogFilterOrBuilder> getFiltersFieldBuilder() {
         if (this.filtersBuilder == null) {
            // The field builder receives the current list together with whether this builder may
            // change it. filters is then set to null so only one holder owns the elements.
            this.filtersBuilder = new RepeatedFieldBuilderV3<>(this.filters, (bitField0 & 1) != 0, this.getParentForChildren(), this.isClean());
            this.filters = null;
         }

         return this.filtersBuilder;
      }

      public final FilterList.Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return (FilterList.Builder)super.setUnknownFields(unknownFields);
      }

      public final FilterList.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return (FilterList.Builder)super.mergeUnknownFields(unknownFields);
      }
   }
}
