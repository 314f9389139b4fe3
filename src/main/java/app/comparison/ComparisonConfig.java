/*
 * Defines a protocol buffer message that holds one optional nested ComparisonFilter as field 1,
 * together with its builder. Input bytes reach the static parseFrom and parseDelimitedFrom
 * overloads, which hand off to PARSER. PARSER creates a builder, reads tags in mergeFromStream and
 * turns the builder into a message with buildPartial. Output goes through writeTo and
 * getSerializedSize, which both emit field 1 only when it is present and then the preserved
 * unknown fields. Inside the builder, the field lives either as a plain message or in a lazily
 * made nested field builder, never both at once, and bitField records its presence.
 */
package app.comparison;

import io.grpc.xds.shaded.io.envoyproxy.envoy.config.accesslog.v3.ComparisonFilter;
import io.grpc.xds.shaded.io.envoyproxy.envoy.config.accesslog.v3.ComparisonFilterOrBuilder;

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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import app.hashing.HashCombiner;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class ComparisonConfig extends GeneratedMessageV3
implements ComparisonConfigOrBuilder {
  public static final int COMPARISON_FIELD_NUMBER = 1;
  private static final long serialVersionUID = 0L;
  /**
   * Empty message shared by getDefaultInstance, newBuilder and toBuilder; toBuilder and
   * mergeFromMessage recognise it by identity, not by equals.
   */
  public static final ComparisonConfig DEFAULT_INSTANCE = new ComparisonConfig();
  /**
   * Every failure is turned into an InvalidProtocolBufferException carrying buildPartial() of what
   * was read so far, so callers can inspect the partly parsed message through
   * getUnfinishedMessage.
   */
  public static final Parser<ComparisonConfig> PARSER = new AbstractParser() {
    @Override
    public Object parsePartialFrom(CodedInputStream codeInDecryptStream,
        ExtensionRegistryLite extensionRegistrylite)
    throws InvalidProtocolBufferException {
      ComparisonConfigBuilder comparisonConfigBuilder = ComparisonConfig
          .newBuilder();
      try {
        comparisonConfigBuilder
            .mergeFromStream(codeInDecryptStream,
                extensionRegistrylite);
      }
      catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(comparisonConfigBuilder
            .buildPartial());
      }
      catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException()
            .setUnfinishedMessage(comparisonConfigBuilder
                 .buildPartial());
      }
      catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e)
            .setUnfinishedMessage(comparisonConfigBuilder
                .buildPartial());
      }
      // Returns the unchecked message; AbstractParser's parseFrom methods then call isInitialized,
      // which for this message returns true.
      return comparisonConfigBuilder.buildPartial();
    }
  };
  /**
   * Null means field 1 is absent; the getters substitute ComparisonFilter's default instance, so
   * only hasComparison can tell unset apart from set to an empty filter.
   */
  private ComparisonFilter comparison_;
  /**
   * -1 means not yet checked and 1 means checked and initialized; no other value is assigned in
   * this class.
   */
  private byte memoizedIsInitialized;

  public ComparisonConfig() {
    memoizedIsInitialized = -1;
  }

  /**
   * The superclass constructor takes the builder's unknown fields; buildPartial sets comparison_
   * afterwards.
   */
  private ComparisonConfig(
      Builder builder) {
    super(builder);
    memoizedIsInitialized = -1;
  }

  public static ComparisonConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return ComparisonProto.descriptor;
  }

  public static ComparisonConfigBuilder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static ComparisonConfig parseDelimitedFrom(InputStream inputStream)
  throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(
            PARSER, inputStream);
  }

  public static ComparisonConfig parseFrom(ByteBuffer byteBuffer)
  throws InvalidProtocolBufferException {
    return PARSER
        .parseFrom(byteBuffer);
  }

  public static Parser<ComparisonConfig> parser() {
    return PARSER;
  }

  /**
   * Presence is compared before content, so a message with an explicitly set empty filter is not
   * equal to one with the field unset, even though both return the same getComparison(). Objects
   * of other types fall back to the superclass comparison.
   */
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    else if (!(object instanceof
          ComparisonConfig)) {
      return super.equals(object);
    }
    else {
      ComparisonConfig comparisonConfig = 
          (ComparisonConfig) object;
      if (hasComparison() != comparisonConfig.hasComparison()) {
        return false;
      }
      else if (hasComparison() &&
          !getComparison()
          .equals(comparisonConfig.getComparison())) {
        return false;
      }
      else if (!getUnknownFields()
          .equals(comparisonConfig.getUnknownFields())) {
        return false;
      }
      else {
        return true;
      }
    }
  }

  public ComparisonFilter getComparison() {
    ComparisonFilter comparison = this.comparison_;
    if (comparison == null) {
      comparison = ComparisonFilter
          .getDefaultInstance();
    }
    return comparison;
  }

  public ComparisonFilterOrBuilder getComparisonOrBuilder() {
    ComparisonFilter comparison = this.comparison_;
    if (comparison == null) {
      comparison = ComparisonFilter
          .getDefaultInstance();
    }
    return comparison;
  }

  public Parser<ComparisonConfig> getParserForType() {
    return PARSER;
  }

  /**
   * The size is computed once and cached, which relies on the message never changing after build.
   * Field 1 costs one tag byte, a length varint and the nested size: a 5-byte filter gives 1 + 1 +
   * 5 = 7 bytes, plus the unknown fields.
   */
  public int getSerializedSize() {
    int memoizedSize = this.memoizedSize;
    if (memoizedSize != -1) {
      return memoizedSize;
    }
    int finalMemoizedSize = 0;
    if (comparison_ != null) {
      finalMemoizedSize = CodedOutputStream
          .computeMessageSize(
              1, getComparison());
    }
    finalMemoizedSize += getUnknownFields()
        .getSerializedSize();
    this.memoizedSize = finalMemoizedSize;
    return finalMemoizedSize;
  }

  public boolean hasComparison() {
    return comparison_ != null;
  }

  /**
   * A cached value of 0 counts as not computed, so a hash that really comes out as 0 is recomputed
   * on every call. The seed mixes in the descriptor, and the unknown fields are folded in last.
   */
  public int hashCode() {
    int memoizedHashCode = this.memoizedHashCode;
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hashValue = getDescriptor()
        .hashCode() + 779;
    if (hasComparison()) {
      // mixes in the field number of the comparison field
      hashValue = HashCombiner.combine(hashValue, 37, 1, 53) + getComparison()
              .hashCode();
    }
    hashValue = (29 * hashValue) + getUnknownFields()
        .hashCode();
    this.memoizedHashCode = hashValue;
    return hashValue;
  }

  /**
   * Reflection table that maps the descriptor's fields to this class and its builder; it is set up
   * on first use.
   */
  public FieldAccessorTable internalGetFieldAccessorTable() {
    return ComparisonProto.fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ComparisonConfig.class,
            (Class) ComparisonConfigBuilder.class);
  }

  /**
   * The message has no required fields, so the check can only succeed; the result is cached as 1.
   */
  public final boolean isInitialized() {
    byte memoizedIsInitialized = this.memoizedIsInitialized;
    if (memoizedIsInitialized == 1) {
      return true;
    }
    else if (memoizedIsInitialized == 0) {
      return false;
    }
    else {
      this.memoizedIsInitialized = 1;
      return true;
    }
  }

  /**
   * Called by the protobuf runtime when it needs a fresh empty instance of this type.
   */
  public Object newInstance(
      UnusedPrivateParameter unusedPrivateParameter) {
    return new ComparisonConfig();
  }

  /**
   * Must write exactly what getSerializedSize counts, in the same order, because enclosing
   * messages use that cached size as this message's length prefix.
   */
  public void writeTo(CodedOutputStream codeInEncryptStream)
  throws IOException {
    if (comparison_ != null) {
      codeInEncryptStream
          .writeMessage(1, getComparison());
    }
    getUnknownFields()
        .writeTo(codeInEncryptStream);
  }

  /**
   * Starts from an empty builder and merges the prototype into it, so later edits to the builder
   * leave the prototype untouched.
   */
  public static ComparisonConfigBuilder newBuilder(ComparisonConfig prototype) {
    ComparisonConfigBuilder comparisonConfigBuilder = DEFAULT_INSTANCE.toBuilder();
    comparisonConfigBuilder.mergeFromMessage(prototype);
    return comparisonConfigBuilder;
  }

  public static ComparisonConfig parseFrom(ByteBuffer byteBuffer,
      ExtensionRegistryLite extensionRegistryLite)
  throws InvalidProtocolBufferException {
    return PARSER
        .parseFrom(byteBuffer, extensionRegistryLite);
  }

  public static ComparisonConfig parseDelimitedFrom(InputStream inputStream,
      ExtensionRegistryLite extensionRegistryLite)
  throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(
            PARSER, inputStream, extensionRegistryLite);
  }

  public static ComparisonConfig parseFrom(ByteString byteString)
  throws InvalidProtocolBufferException {
    return PARSER
        .parseFrom(byteString);
  }

  public ComparisonConfig getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  /**
   * The default instance has nothing to copy, so it gets a bare builder; any other message is
   * merged into a new builder field by field.
   */
  public ComparisonConfigBuilder toBuilder() {
    ComparisonConfigBuilder comparisonConfigBuilder;
    if (this == DEFAULT_INSTANCE) {
      comparisonConfigBuilder = new ComparisonConfigBuilder();
    }
    else {
      comparisonConfigBuilder = new ComparisonConfigBuilder();
      comparisonConfigBuilder.mergeFromMessage(this);
    }
    return comparisonConfigBuilder;
  }

  public static ComparisonConfig parseFrom(ByteString byteString,
      ExtensionRegistryLite extensionRegistryLite)
  throws InvalidProtocolBufferException {
    return PARSER
        .parseFrom(byteString, extensionRegistryLite);
  }

  public ComparisonConfigBuilder newBuilderForType() {
    return newBuilder();
  }

  public static ComparisonConfig parseFrom(byte[] bytes)
  throws InvalidProtocolBufferException {
    return PARSER
        .parseFrom(bytes);
  }

  /**
   * Builder attached to a parent builder, which is notified through onChanged when this child is
   * modified.
   */
  public ComparisonConfigBuilder newBuilderForType(
      BuilderParent builderParent) {
    return new ComparisonConfigBuilder(builderParent);
  }

  public static ComparisonConfig parseFrom(byte[] bytes,
      ExtensionRegistryLite extensionRegistryLite)
  throws InvalidProtocolBufferException {
    return PARSER
        .parseFrom(bytes, extensionRegistryLite);
  }

  public static ComparisonConfig parseFrom(InputStream inputStream)
  throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(
            PARSER, inputStream);
  }

  public static ComparisonConfig parseFrom(InputStream inputStream,
      ExtensionRegistryLite extensionRegistryLite)
  throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(
            PARSER, inputStream, extensionRegistryLite);
  }

  public static ComparisonConfig parseFrom(CodedInputStream codedInputStream)
  throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(
            PARSER, codedInputStream);
  }

  public static ComparisonConfig parseFrom(CodedInputStream codedInputStream,
      ExtensionRegistryLite extensionRegistryLite)
  throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(
            PARSER, codedInputStream, extensionRegistryLite);
  }

  /**
   * Mutable counterpart of ComparisonConfig. The field is kept in comparison until
   * getComparisonFieldBuilder is first called, and from then on in comparisonBuilder; bit value 1
   * of bitField marks the field as present.
   */
  public static  final class ComparisonConfigBuilder   extends Builder
     implements ComparisonConfigOrBuilder {
    public int bitField;
    public ComparisonFilter comparison;
    public SingleFieldBuilderV3<ComparisonFilter, ComparisonFilter.Builder, ComparisonFilterOrBuilder> comparisonBuilder;

    public ComparisonConfigBuilder() {
      super();
    }
    
    private ComparisonConfigBuilder(
        BuilderParent builderParent) {
      super(builderParent);
    }
    
    /**
     * Disposing the nested builder detaches it from this parent before the reference is dropped,
     * and resetting bitField marks field 1 absent.
     */
    public ComparisonConfigBuilder clear() {
      super.clear();
      this.bitField = 0;
      this.comparison = null;
      if (this.comparisonBuilder != null) {
        this.comparisonBuilder.dispose();
        this.comparisonBuilder = null;
      }
      return this;
    }
    
    public Descriptors.Descriptor getDescriptorForType() {
      return ComparisonProto.descriptor;
    }
    
    public FieldAccessorTable internalGetFieldAccessorTable() {
      return ComparisonProto.fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ComparisonConfig.class,
              (Class) ComparisonConfigBuilder.class);
    }
    
    public ComparisonConfig getDefaultInstanceForType() {
      return ComparisonConfig.getDefaultInstance();
    }
    
    /**
     * Differs from buildPartial only by the isInitialized check on the result, which throws
     * UninitializedMessageException on failure.
     */
    public ComparisonConfig build() {
      ComparisonConfig comparisonConfig = buildPartial();
      if (!comparisonConfig.isInitialized()) {
        throw AbstractMessage.Builder
            .newUninitializedMessageException(comparisonConfig);
      }
      return comparisonConfig;
    }
    
    /**
     * Lazily creates the nested builder for the comparison field.
     */
    public  SingleFieldBuilderV3<ComparisonFilter, ComparisonFilter.Builder, ComparisonFilterOrBuilder> getComparisonFieldBuilder() {
      // Seeds the nested builder with the current plain value, or the default filter when there is
      // none; isClean() tells the new builder whether changes must still be reported to the
      // parent.
      if (this.comparisonBuilder == null) {
        if (this.comparisonBuilder == null) { 
         ComparisonFilter initialComparison = comparison;
          if (initialComparison == null) {
            initialComparison = ComparisonFilter.getDefaultInstance();
          }
         this.comparisonBuilder = new SingleFieldBuilderV3<ComparisonFilter, ComparisonFilter.Builder, ComparisonFilterOrBuilder>(initialComparison, getParentForChildren(), isClean());
        }
        else {
         ComparisonFilter initialComparison = this.comparisonBuilder.getMessage();
         this.comparisonBuilder = new SingleFieldBuilderV3<ComparisonFilter, ComparisonFilter.Builder, ComparisonFilterOrBuilder>(initialComparison, getParentForChildren(), isClean());
        }
        // Clearing the plain value leaves comparisonBuilder as the field's only owner, which
        // buildPartial and mergeFromMessage rely on when choosing where to read.
        this.comparison = null;
      }
     SingleFieldBuilderV3<ComparisonFilter, ComparisonFilter.Builder, ComparisonFilterOrBuilder> returnType = this.comparisonBuilder;
      return returnType;
    }
    
    /**
     * Reads tags until tag 0 at end of input, or until parseUnknownField returns false. A repeated
     * field 1 merges into the same nested builder instead of replacing it, and unrecognised tags
     * are kept as unknown fields so that writing the message out again keeps them.
     */
    public  ComparisonConfigBuilder mergeFromStream(
        CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
      Objects.requireNonNull(extensionRegistryLite);
      try {
        boolean isDone = false;
        while ( ! isDone) {
          int tagConst = codedInputStream.readTag();
          switch (tagConst) {
            case 0:
              isDone = true;
              break;
            case 10:
              // field 1, length-delimited
              codedInputStream.readMessage(getComparisonFieldBuilder().getBuilder(), extensionRegistryLite);
              bitField |= 0x00000001;
              break;
            default:
              if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, tagConst)) {
                isDone = true;
              }
              break;
          }
        }
      }
      catch (InvalidProtocolBufferException invalidProtocolBufferException) {
        // When the protobuf exception wraps an underlying IOException, that original exception is
        // rethrown; PARSER then wraps it again with the partial message.
        throw invalidProtocolBufferException.unwrapIOException();
      }
      finally {
        // Runs even when parsing fails partway, because fields may already have been changed and
        // the parent must hear about it.
        onChanged();
      }
      return this;
    }

    /**
     * Merging the shared default instance changes nothing, so it returns at once. When this
     * builder already holds a non-default filter, the incoming one is merged into it field by
     * field: if one filter sets one field and the incoming filter sets another, the result carries
     * both. Otherwise the incoming filter is simply stored.
     */
    public  ComparisonConfigBuilder mergeFromMessage(ComparisonConfig comparisonConfig) {
      ComparisonFilter mergedComparison;
      if (comparisonConfig == ComparisonConfig.getDefaultInstance()) {
        return this;
      }
      else {
        if (comparisonConfig.hasComparison()) {
          mergedComparison = comparisonConfig.getComparison();
          if (comparisonBuilder == null) {
            if ((bitField & 1) != 0L) {
              if (comparison != null && comparison != ComparisonFilter.getDefaultInstance()) {
                bitField |= 1;
                onChanged();
                getComparisonFieldBuilder().getBuilder().mergeFrom(mergedComparison);
              }
              else {
                // A null or default filter adds nothing when merged, so keeping the incoming
                // message directly gives the same result.
                comparison = mergedComparison;
              }
            }
            else {
              this.comparison = mergedComparison;
            }
          }
          else {
            this.comparisonBuilder
                .mergeFrom(mergedComparison);
          }
          bitField |= 1;
          onChanged();
        }
        // Unknown fields are merged even when the incoming message has no comparison set.
        this.mergeUnknownSet(
            comparisonConfig.getUnknownFields());
        onChanged();
        return this;
      }
    }
    
    public final ComparisonConfigBuilder mergeUnknownSet(UnknownFieldSet unknownFieldSet) {
      return (ComparisonConfigBuilder) super
            .mergeUnknownFields(unknownFieldSet);
    }
    
    public  ComparisonConfigBuilder setUnknownFields(UnknownFieldSet unknownFieldSet) {
      return (ComparisonConfigBuilder) super
            .setUnknownFields(unknownFieldSet);
    }
    
    public  ComparisonConfigBuilder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
      return (ComparisonConfigBuilder) super
            .mergeUnknownFields(unknownFieldSet);
    }
    
    /**
     * The field is copied only when its presence bit is set, and it is taken from the nested
     * builder whenever one exists, because the plain field is null by then. onBuilt marks the
     * builder clean, so its next change notifies the parent again.
     */
    public  ComparisonConfig buildPartial() {
      ComparisonConfig temp = new ComparisonConfig((Builder) this);
      int bitOffset = 1;
      int bitFieldVal = bitField;
      if (bitFieldVal != 0) {
        if ((bitFieldVal & bitOffset) != 0) {
          SingleFieldBuilderV3 compFieldBuilder = comparisonBuilder;
          temp.comparison_ = (compFieldBuilder == null
              ? comparison
              : (ComparisonFilter) compFieldBuilder
                  .build());
        }
      }
      onBuilt();
      return temp;
    }
    
    /**
     * Nothing in this message is required, so every builder can be built.
     */
    public final boolean isInitialized() {
       return true;
    }
    
    /**
     * Same-type messages use the typed merge above; any other message goes through the
     * superclass's descriptor-driven merge.
     */
    public  ComparisonConfigBuilder mergeFrom(Message message) {
    	if (message instanceof ComparisonConfig) {
    		return mergeFromMessage((ComparisonConfig) message);
    	} else {
    		return (ComparisonConfigBuilder) super.mergeFrom(message);
    	}
    }
    
    /**
     * Delegates so that PARSER and direct callers share a single tag-reading loop.
     */
    public  ComparisonConfigBuilder mergeFrom(CodedInputStream codeInStream,
        ExtensionRegistryLite extensionRegistryLite) throws IOException {
       return mergeFromStream(codeInStream, extensionRegistryLite);
    }
  }

}
