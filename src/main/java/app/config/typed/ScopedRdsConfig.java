/*
 * Holds a protobuf message with two fields, a nested ConfigSource under field number 1 and a UTF-8
 * string locator under field number 2, plus any unknown fields met while reading. Bytes enter
 * through PARSER, which runs a fresh builder's mergeFrom loop and returns what buildPartial makes
 * of it; code-built values go through ScopedRdsConfigBuilder, whose bitField0_ records which
 * fields were set so buildPartial0 copies only those. After first use the message caches its
 * serialized size, hash code and initialization state, and the locator flips lazily between String
 * and ByteString, keeping whichever form was last converted to.
 */
package app.config.typed;

import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.ConfigSource;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.core.v3.ConfigSourceOrBuilder;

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
 * Message with field 1, a nested ConfigSource, and field 2, a string locator. Instances come
 * from the builder or from PARSER.
 */
public final class ScopedRdsConfig extends GeneratedMessageV3 implements ScopedRdsConfigOrBuilder {
   private static final long serialVersionUID = 0L;
   public static final int SCOPED_RDS_CONFIG_SOURCE_FIELD_NUMBER = 1;
   /**
    * Null means field 1 is absent; the getters substitute ConfigSource's default instance, so
    * presence can only be told apart through hasScopedRdsConfigSource.
    */
   private ConfigSource scopedRdsConfigSource_;
   public static final int SRDS_RESOURCES_LOCATOR_FIELD_NUMBER = 2;
   /**
    * Holds either a String or a ByteString; volatile so a conversion cached by one getter is seen
    * by other threads reading the same instance.
    */
   private volatile Object srdsResourcesLocator_ = "";
   /**
    * Tri-state cache: -1 not yet checked, 1 initialized, 0 not initialized.
    */
   private byte memoizedIsInitialized = -1;

   public static final ScopedRdsConfig DEFAULT_INSTANCE = new ScopedRdsConfig();

   /**
    * Shared parser behind every static parseFrom overload; on any failure it attaches the partly
    * built message to the thrown exception so callers can inspect what was read before the error.
    */
   public static final Parser<ScopedRdsConfig> PARSER = new AbstractParser<ScopedRdsConfig>() {
      public ScopedRdsConfig parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         ScopedRdsConfig.ScopedRdsConfigBuilder builder = ScopedRdsConfig.newBuilder();
         try {
            builder.mergeFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
         } catch (UninitializedMessageException e) {
            // A missing required field surfaces as UninitializedMessageException and is converted
            // so callers only see InvalidProtocolBufferException.
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
         } catch (IOException e) {
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
         }
         // buildPartial rather than build, so parsing itself does not reject uninitialized
         // content.
         return builder.buildPartial();
      }
   };

   /**
    * Used by buildPartial; the superclass takes the builder's unknown fields, and the two declared
    * fields are filled afterwards by buildPartial0.
    */
   public ScopedRdsConfig(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
   }

   public ScopedRdsConfig() {
      this.srdsResourcesLocator_ = "";
   }

   /**
    * Called reflectively by GeneratedMessageV3 to make new empty instances.
    */
   public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new ScopedRdsConfig();
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return ScopedRdsProto.scopedRdsConfigDescriptor;
   }

   public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      // The accessor table is shared with the builder, which passes the same two classes.
      return ScopedRdsProto.scopedRdsConfigFieldAccessorTable.ensureFieldAccessorsInitialized(ScopedRdsConfig.class, ScopedRdsConfig.ScopedRdsConfigBuilder.class);
   }

   public boolean hasScopedRdsConfigSource() {
      return this.scopedRdsConfigSource_ != null;
   }

   public ConfigSource getScopedRdsConfigSource() {
      return this.scopedRdsConfigSource_ == null ? ConfigSource.getDefaultInstance() : this.scopedRdsConfigSource_;
   }

   public ConfigSourceOrBuilder getScopedRdsConfigSourceOrBuilder() {
      return (ConfigSourceOrBuilder)(this.scopedRdsConfigSource_ == null ? ConfigSource.getDefaultInstance() : this.scopedRdsConfigSource_);
   }

   public String getSrdsResourcesLocator() {
      // Whichever form is stored, the decoded String is cached back into the field, so later calls
      // skip UTF-8 decoding.
      Object ref = this.srdsResourcesLocator_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.srdsResourcesLocator_ = s;
         return s;
      }
   }

   public ByteString getSrdsResourcesLocatorBytes() {
      Object ref = this.srdsResourcesLocator_;
      if (ref instanceof String) {
         // Encodes once and caches the bytes, which serialization and getSerializedSize can then
         // write directly.
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.srdsResourcesLocator_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   public final boolean isInitialized() {
      // No field here has required content, so the first check stores 1 and every later call
      // returns true from the cache.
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

   public void writeTo(CodedOutputStream output) throws IOException {
      // Field 1 is written only when present, even if the nested message is empty, so presence
      // survives a round trip.
      if (this.scopedRdsConfigSource_ != null) {
         output.writeMessage(1, this.getScopedRdsConfigSource());
      }

      // isStringEmpty accepts either stored form; an empty locator is omitted, as proto3 does for
      // default scalar values.
      if (!GeneratedMessageV3.isStringEmpty(this.srdsResourcesLocator_)) {
         GeneratedMessageV3.writeString(output, 2, this.srdsResourcesLocator_);
      }

      // Unknown fields are appended last, preserving data from fields this class does not know.
      this.getUnknownFields().writeTo(output);
   }

   public int getSerializedSize() {
      // memoizedSize is inherited and starts at -1, meaning not yet computed; the message is
      // immutable so the cached value stays valid.
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (this.scopedRdsConfigSource_ != null) {
            size += CodedOutputStream.computeMessageSize(1, this.getScopedRdsConfigSource());
         }

         if (!GeneratedMessageV3.isStringEmpty(this.srdsResourcesLocator_)) {
            size += GeneratedMessageV3.computeStringSize(2, this.srdsResourcesLocator_);
         }

         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof ScopedRdsConfig)) {
         // Non-ScopedRdsConfig objects fall through to the generic descriptor-based comparison in
         // the superclass.
         return super.equals(obj);
      } else {
         ScopedRdsConfig other = (ScopedRdsConfig)obj;
         // An absent source and a present-but-default source compare unequal, matching the
         // presence check used when serializing.
         if (this.hasScopedRdsConfigSource() != other.hasScopedRdsConfigSource()) {
            return false;
         } else if (this.hasScopedRdsConfigSource() && !this.getScopedRdsConfigSource().equals(other.getScopedRdsConfigSource())) {
            return false;
         } else if (!this.getSrdsResourcesLocator().equals(other.getSrdsResourcesLocator())) {
            return false;
         } else {
            return this.getUnknownFields().equals(other.getUnknownFields());
         }
      }
   }

   public int hashCode() {
      int result;
      // Zero marks the hash as not yet computed; a hash that happens to compute to 0 is recomputed
      // on each call.
      if (this.memoizedHashCode != 0) {
         result = this.memoizedHashCode;
      } else {
         int hash = 41;
         // Mixing in the descriptor hash keeps messages of different types with equal field values
         // from colliding as often.
         hash = 19 * hash + getDescriptor().hashCode();
         // Field 1 contributes only when present, so absent and present-default give different
         // hashes, consistent with equals.
         if (this.hasScopedRdsConfigSource()) {
            hash = HashCombiner.combine(hash, 37, 1, 53);
            hash += this.getScopedRdsConfigSource().hashCode();
         }

         // The locator is always mixed in, even when empty, since equals always compares it.
         hash = HashCombiner.combine(hash, 37, 2, 53);
         hash = 29 * (hash + this.getSrdsResourcesLocator().hashCode());
         hash += this.getUnknownFields().hashCode();
         result = hash;
         this.memoizedHashCode = hash;
      }

      return result;
   }

   public static ScopedRdsConfig parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (ScopedRdsConfig)PARSER.parseFrom(data);
   }

   public static ScopedRdsConfig parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (ScopedRdsConfig)PARSER.parseFrom(data, extensionRegistry);
   }

   public static ScopedRdsConfig parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (ScopedRdsConfig)PARSER.parseFrom(data);
   }

   public static ScopedRdsConfig parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (ScopedRdsConfig)PARSER.parseFrom(data, extensionRegistry);
   }

   public static ScopedRdsConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (ScopedRdsConfig)PARSER.parseFrom(data);
   }

   public static ScopedRdsConfig parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (ScopedRdsConfig)PARSER.parseFrom(data, extensionRegistry);
   }

   public static ScopedRdsConfig parseFrom(InputStream input) throws IOException {
      return (ScopedRdsConfig)GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static ScopedRdsConfig parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (ScopedRdsConfig)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public static ScopedRdsConfig parseDelimitedFrom(InputStream input) throws IOException {
      return (ScopedRdsConfig)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static ScopedRdsConfig parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (ScopedRdsConfig)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static ScopedRdsConfig parseFrom(CodedInputStream input) throws IOException {
      return (ScopedRdsConfig)GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static ScopedRdsConfig parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (ScopedRdsConfig)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public ScopedRdsConfigBuilder newBuilderForType() {
      return newBuilder();
   }

   public static ScopedRdsConfigBuilder newBuilder() {
      // Starting from DEFAULT_INSTANCE routes through toBuilder, which hands back a blank builder
      // without merging anything.
      return DEFAULT_INSTANCE.toBuilder();
   }

   public static ScopedRdsConfigBuilder newBuilder(ScopedRdsConfig prototype) {
      // Merges the prototype into a blank builder; only non-default fields of the prototype are
      // copied.
      return DEFAULT_INSTANCE.toBuilder().mergeFromScopedRdsConfig(prototype);
   }

   public ScopedRdsConfigBuilder toBuilder() {
      // Skipping the merge for the default instance avoids work, since merging it would change
      // nothing.
      return this == DEFAULT_INSTANCE ? new ScopedRdsConfig.ScopedRdsConfigBuilder() : (new ScopedRdsConfig.ScopedRdsConfigBuilder()).mergeFromScopedRdsConfig(this);
   }

   public ScopedRdsConfigBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      // The parent is notified of changes so an enclosing builder can invalidate its own cached
      // state.
      ScopedRdsConfig.ScopedRdsConfigBuilder builder = new ScopedRdsConfig.ScopedRdsConfigBuilder(parent);
      return builder;
   }

   public static ScopedRdsConfig getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<ScopedRdsConfig> parser() {
      return PARSER;
   }

   public Parser<ScopedRdsConfig> getParserForType() {
      return PARSER;
   }

   public ScopedRdsConfig getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   public static final class ScopedRdsConfigBuilder extends GeneratedMessageV3.Builder<ScopedRdsConfig.ScopedRdsConfigBuilder> implements ScopedRdsConfigOrBuilder {
      /**
       * Bit 1 marks the config source as set, bit 2 the locator; buildPartial0 copies only flagged
       * fields.
       */
      public int bitField0_;
      /**
       * Used only until getScopedRdsConfigSourceFieldBuilder is first called; after that the
       * nested builder owns the value and this field is null.
       */
      public ConfigSource scopedRdsConfigSource_;
      public SingleFieldBuilderV3<ConfigSource, ConfigSource.Builder, ConfigSourceOrBuilder> scopedRdsConfigSourceBuilder_;
      /**
       * Like the message's field, may hold a String or a ByteString; merge copies whichever form
       * the source message holds.
       */
      public Object srdsResourcesLocator_ = "";

      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return ScopedRdsProto.scopedRdsConfigFieldAccessorTable.ensureFieldAccessorsInitialized(ScopedRdsConfig.class, ScopedRdsConfig.ScopedRdsConfigBuilder.class);
      }

      public ScopedRdsConfigBuilder() {
      }

      public ScopedRdsConfigBuilder(GeneratedMessageV3.BuilderParent parent) {
         super(parent);
      }

      public ScopedRdsConfig.ScopedRdsConfigBuilder clear() {
         super.clear();
         this.bitField0_ = 0;
         this.scopedRdsConfigSource_ = null;
         // The nested builder is disposed so it stops reporting changes to this builder before
         // being dropped.
         if (this.scopedRdsConfigSourceBuilder_ != null) {
            this.scopedRdsConfigSourceBuilder_.dispose();
            this.scopedRdsConfigSourceBuilder_ = null;
         }

         this.srdsResourcesLocator_ = "";
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return ScopedRdsProto.scopedRdsConfigDescriptor;
      }

      public ScopedRdsConfig getDefaultInstanceForType() {
         return ScopedRdsConfig.getDefaultInstance();
      }

      public ScopedRdsConfig build() {
         ScopedRdsConfig result = this.buildPartial();
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      public ScopedRdsConfig buildPartial() {
         ScopedRdsConfig result = new ScopedRdsConfig(this);
         // With no bits set the result keeps its constructor defaults, so buildPartial0 is
         // skipped; for example after setting only the locator bitField0_ is 2 and only the second
         // copy in buildPartial0 runs.
         if (this.bitField0_ != 0) {
            this.buildPartial0(result);
         }

         // onBuilt lets the superclass mark the builder clean so later edits notify the parent
         // again.
         this.onBuilt();
         return result;
      }

      private void buildPartial0(ScopedRdsConfig result) {
         int from_bitField0_ = this.bitField0_;
         if ((from_bitField0_ & 1) != 0) {
            // Prefers the nested builder when one exists, because once it is created the plain
            // field has been cleared.
            result.scopedRdsConfigSource_ = this.scopedRdsConfigSourceBuilder_ == null ? this.scopedRdsConfigSource_ : (ConfigSource)this.scopedRdsConfigSourceBuilder_.build();
         }

         if ((from_bitField0_ & 2) != 0) {
            result.srdsResourcesLocator_ = this.srdsResourcesLocator_;
         }

      }

      public ScopedRdsConfig.ScopedRdsConfigBuilder mergeFrom(Message other) {
         if (other instanceof ScopedRdsConfig) {
            return this.mergeFromScopedRdsConfig((ScopedRdsConfig)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      public ScopedRdsConfig.ScopedRdsConfigBuilder mergeFromScopedRdsConfig(ScopedRdsConfig other) {
         // Merging the default instance cannot change anything, so it returns at once.
         if (other == ScopedRdsConfig.getDefaultInstance()) {
            return this;
         } else {
            if (other.hasScopedRdsConfigSource()) {
               ConfigSource value = other.getScopedRdsConfigSource();
               if (this.scopedRdsConfigSourceBuilder_ == null) {
                  // When this builder already holds a non-default source, the incoming one is
                  // merged field by field through a nested builder; otherwise it simply replaces
                  // the stored reference.
                  if ((this.bitField0_ & 1) != 0 && this.scopedRdsConfigSource_ != null && this.scopedRdsConfigSource_ != ConfigSource.getDefaultInstance()) {
                     this.bitField0_ |= 1;
                     this.onChanged();
                     this.getScopedRdsConfigSourceFieldBuilder().getBuilder().mergeFrom(value);
                  } else {
                     this.scopedRdsConfigSource_ = value;
                  }
               } else {
                  // A live nested builder always takes the merge, since it is the sole owner of
                  // the value.
                  this.scopedRdsConfigSourceBuilder_.mergeFrom(value);
               }

               this.bitField0_ |= 1;
               this.onChanged();
            }

            // An empty locator in the source is treated as unset and does not overwrite a locator
            // already in this builder.
            if (!other.getSrdsResourcesLocator().isEmpty()) {
               this.srdsResourcesLocator_ = other.srdsResourcesLocator_;
               this.bitField0_ |= 2;
               this.onChanged();
            }

            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }
      }

      public final boolean isInitialized() {
         return true;
      }

      public ScopedRdsConfig.ScopedRdsConfigBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         // Fails fast on a null registry before anything is read.
         Objects.requireNonNull(extensionRegistry);

         try {
            boolean done = false;
            while (!done) {
               // readTag returns 0 at end of input, which ends the loop in case 0.
               int tag = input.readTag();
               // tag 10: field 1 (message), tag 18: field 2 (string)
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  // Tag is field number times 8 plus wire type; field 1 with length-delimited type
                  // 2 gives 1*8+2 = 10, and field 2 gives 2*8+2 = 18.
                  case 10:
                     // Reads into the nested builder, so a repeated field 1 on the wire merges
                     // into the earlier value instead of replacing it.
                     input.readMessage((MessageLite.Builder)this.getScopedRdsConfigSourceFieldBuilder().getBuilder(), extensionRegistry);
                     this.bitField0_ |= 1;
                     break;
                  case 18:
                     // Rejects bytes that are not valid UTF-8 rather than storing them.
                     this.srdsResourcesLocator_ = input.readStringRequireUtf8();
                     this.bitField0_ |= 2;
                     break;
                  default:
                     // parseUnknownField keeps unrecognized fields and returns false on an
                     // end-group tag, which stops parsing this message.
                     if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                        done = true;
                     }
                     break;
               }
            }
         } catch (InvalidProtocolBufferException e) {
            // Rethrows the underlying IOException when the protobuf exception only wraps one.
            throw e.unwrapIOException();
         } finally {
            // Runs even when parsing fails, so the parent learns of fields merged before the
            // error.
            this.onChanged();
         }

         return this;
      }

      /**
       * Lazily switches field 1 to builder mode, seeding the nested builder with the current value
       * or the default instance.
       */
      public final SingleFieldBuilderV3<ConfigSource, ConfigSource.Builder, ConfigSourceOrBuilder> getScopedRdsConfigSourceFieldBuilder() {
         if (this.scopedRdsConfigSourceBuilder_ == null) {
            this.scopedRdsConfigSourceBuilder_ = new SingleFieldBuilderV3<>(this.scopedRdsConfigSource_ == null ? ConfigSource.getDefaultInstance() : this.scopedRdsConfigSource_, this.getParentForChildren(), this.isClean());
            // Cleared so the nested builder is the only holder of the value; buildPartial0 and the
            // merge code depend on exactly one of the two being in use.
            this.scopedRdsConfigSource_ = null;
         }

         return this.scopedRdsConfigSourceBuilder_;
      }

      public final ScopedRdsConfig.ScopedRdsConfigBuilder setUnknownFields(UnknownFieldSet unknownFields) {
         return (ScopedRdsConfig.ScopedRdsConfigBuilder)super.setUnknownFields(unknownFields);
      }

      public final ScopedRdsConfig.ScopedRdsConfigBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return (ScopedRdsConfig.ScopedRdsConfigBuilder)super.mergeUnknownFields(unknownFields);
      }
   }
}
