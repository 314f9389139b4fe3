/*
 * Defines a protobuf message type with no declared fields, so all of its content is the set of
 * unknown fields kept through parsing, merging and serialization. The static parseFrom methods
 * pass their input to the shared PARSER, which fills a fresh builder through its tag loop and
 * returns buildPartial. The builder merges other instances or raw streams into its unknown fields,
 * and build produces the immutable message. One default instance, created in the static
 * initializer, is the starting point for newBuilder and a shortcut in toBuilder and in merging.
 * Size and hash are computed once and cached in inherited fields.
 */
package app.filelocation;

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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class EmptyMessage extends GeneratedMessageV3
    implements
    EmptyMessageOrBuilder {
private static final long serialVersionUID = 0L;
  // Use EmptyMessage.newBuilder() to construct.
  public EmptyMessage(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  public EmptyMessage() {
  }

  /**
   * Three-state cache: -1 means not yet checked, 1 means initialized, 0 means not initialized.
   * Only 1 is ever stored, so every instance reports itself initialized.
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
    // The wire form is exactly the unknown fields kept from parsing or merging, because the type
    // declares no fields.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize holds -1 until the first call and the cached value after that. A message with
    // no unknown fields reports 0 bytes.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Objects of any other type go to the base class comparison instead of returning false at
    // once.
    if (!(obj instanceof EmptyMessage)) {
      return super.equals(obj);
    }
    EmptyMessage other = (EmptyMessage) obj;

    // Two EmptyMessage instances are equal exactly when their unknown-field sets are equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero marks the cache as empty, so a hash that happens to compute to 0 is recalculated on
    // every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes the descriptor and the unknown fields with fixed multipliers. For example, hash starts
    // at 41 and becomes 19*41 + descriptorHash = 779 + descriptorHash, and that result times 29,
    // plus the unknown-fields hash, is cached.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return EmptyMessageProto.emptyMessageDescriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    return EmptyMessageProto.emptyMessageFieldAccessorTable
        .ensureFieldAccessorsInitialized(
            EmptyMessage.class, EmptyMessage.EmptyMessageBuilder.class);
  }

  @Override
  public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
    return new EmptyMessage();
  }

  public static EmptyMessage parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static EmptyMessage parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static EmptyMessage parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static EmptyMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static EmptyMessage parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static EmptyMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static EmptyMessage parseFrom(InputStream input) throws IOException {
    // The stream variants go through parseWithIOException, so an IOException from the stream
    // reaches the caller unwrapped.
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static EmptyMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static EmptyMessage parseDelimitedFrom(InputStream input) throws IOException {
    // Reads a varint length prefix first, so several messages can be read one after another from
    // one stream.
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static EmptyMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static EmptyMessage parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static EmptyMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public EmptyMessageBuilder newBuilderForType() { return newBuilder(); }

  public static EmptyMessageBuilder newBuilder() {
    // Starts from the shared default instance, whose toBuilder returns an empty builder without
    // merging.
    return defaultInstance.toBuilder();
  }

  public static EmptyMessageBuilder newBuilder(EmptyMessage prototype) {
    EmptyMessageBuilder builder = defaultInstance.toBuilder();
    builder.mergeFrom(prototype);
    return builder;
  }

  @Override
  public EmptyMessageBuilder toBuilder() {
    // Compared by identity. The default instance has nothing to copy, so a bare builder is enough,
    // while any other instance has its unknown fields merged in.
    return this == defaultInstance
        ? new EmptyMessageBuilder() : new EmptyMessageBuilder().mergeFrom(this);
  }

  @Override
  public EmptyMessageBuilder newBuilderForType(
      BuilderParent parent) {
    // The builder is attached to a parent, so later changes are reported upward through onChanged.
    return new EmptyMessageBuilder(parent);
  }

  /**
   * Mutable companion of EmptyMessage whose only state is the inherited unknown-field set. It is
   * filled by merges or by the stream loop and turned into a message by build or buildPartial.
   */
  public static final class EmptyMessageBuilder extends
      GeneratedMessageV3.Builder<EmptyMessageBuilder> implements
      EmptyMessageOrBuilder {
        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return EmptyMessageProto.emptyMessageFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            EmptyMessage.class, EmptyMessage.EmptyMessageBuilder.class);
        }

      // Construct using EmptyMessage.newBuilder()
      public EmptyMessageBuilder() {
      }

      public EmptyMessageBuilder(
          BuilderParent parent) {
        super(parent);
      }
    @Override
      public EmptyMessageBuilder clear() {
        super.clear();
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return EmptyMessageProto.emptyMessageDescriptor;
      }

      @Override
      public EmptyMessage getDefaultInstanceForType() {
        return EmptyMessage.getDefaultInstance();
      }

      @Override
      public EmptyMessage build() {
        // The check after buildPartial cannot throw here, because isInitialized on the result only
        // ever returns true.
        EmptyMessage result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public EmptyMessage buildPartial() {
        // The new message takes the builder's unknown fields through the base constructor, and
        // onBuilt then records that a message was built.
        EmptyMessage result = new EmptyMessage(this);
        onBuilt();
        return result;
      }

      @Override
      public EmptyMessageBuilder mergeFrom(Message other) {
        // Input of the same type takes the direct unknown-field merge, and any other Message goes
        // through the base builder's generic merge.
        if (other instanceof EmptyMessage) {
          return mergeFrom((EmptyMessage)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public EmptyMessageBuilder mergeFrom(EmptyMessage other) {
        // The identity check against the default instance skips both the merge and the change
        // notification, since that instance holds no unknown fields.
        if (other == EmptyMessage.getDefaultInstance()) return this;
        this.mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public EmptyMessageBuilder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
          // Fails with NullPointerException before any bytes are read if no registry is given.
          Objects.requireNonNull(extensionRegistry);
          try {
              boolean done = false;
              while (!done) {
                  // readTag returns 0 at the end of input, which ends the loop. Every other tag,
                  // whatever its field number, is kept as an unknown field.
                  int tag = input.readTag();
                  switch (tag) {
                      case 0:
                          done = true;
                          break;
                      default: {
                          // parseUnknownField returns false on an end-group tag, which also ends
                          // this message.
                          if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                              done = true;
                          }
                          break;
                      }
                  }
              }  // while (!done)
          }
          catch(InvalidProtocolBufferException e) {
              // An exception that wraps an IOException from the stream is rethrown as that
              // IOException, and any other is rethrown as it is.
              throw e.unwrapIOException();
          }
          finally {
              // Runs on failure too, so a parent still learns of the fields read before the error.
              onChanged();
          }
        return this;

      }
      @Override
      public EmptyMessageBuilder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final EmptyMessageBuilder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }

  /**
   * Shared empty instance, assigned in the static initializer below after PARSER has been created.
   */
  public static final EmptyMessage defaultInstance;
  public static final Parser<EmptyMessage>
      PARSER = new AbstractParser<EmptyMessage>() {
    @Override
    public EmptyMessage parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
          // Each parse gets a fresh builder. On any error, the partly read message is attached to
          // the thrown exception so callers can see what was decoded.
          EmptyMessage.EmptyMessageBuilder builder = EmptyMessage.newBuilder();
          try {
              builder.mergeFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
              throw e.setUnfinishedMessage(builder.buildPartial());
          } catch (UninitializedMessageException e) {
              // Converted so that parsePartialFrom only ever throws
              // InvalidProtocolBufferException.
              throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
          } catch (IOException e) {
              // Plain IOExceptions are wrapped for the same reason, with the partial message
              // attached.
              throw new InvalidProtocolBufferException(e)
                      .setUnfinishedMessage(builder.buildPartial());
          }
          // Returns without an initialization check, which loses nothing here because every
          // instance counts as initialized.
          return builder.buildPartial();
        }
  };

  public static EmptyMessage getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public EmptyMessage getDefaultInstanceForType() {
    return defaultInstance;
  }

  static {
    // Created once when the class is initialized. newBuilder, toBuilder and the merge shortcut all
    // compare against this same object.
    defaultInstance = new EmptyMessage();
  }

  public static com.google.protobuf.Parser<EmptyMessage> parser() {
    return PARSER;
  }

  @Override
  public Parser<EmptyMessage> getParserForType() {
    return PARSER;
  }

  }
