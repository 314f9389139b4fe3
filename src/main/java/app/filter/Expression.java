/*
 * Holds a recursive protobuf message tree: an Expression carries at most one of four alternatives
 * tracked by typeCase_, namely a Constraint, one of two ExpressionList fields, or a single nested
 * Expression, and each ExpressionList holds an ordered list of Expressions. A Constraint pairs a
 * string key with at most one of a string value or an empty Exists message. Data comes in through
 * each type's PARSER, which runs the matching builder's tag loop and then buildPartial, or through
 * builders whose merge methods fold one message into another. Built messages write themselves back
 * out with writeTo and cache their size and hash. Builders keep a oneof value either as a plain
 * message in the shared slot or inside a field builder created on demand, and buildPartial takes
 * the field builder's output for the active case.
 */
package app.filter;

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
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Read-side message for one node of the tree; its getters never return null for a sub-message and
 * give the type's default instance when that alternative is not the active one.
 */
public final class Expression extends GeneratedMessageV3 implements ExpressionOrBuilder {

   private static final long serialVersionUID = 0L;

   /**
    * Number of the active oneof alternative: 0 when none is set, otherwise the field number 1 to 4
    * of the one message stored in type_, so at most one alternative is ever present.
    */
   private int typeCase_;

   // Message of the oneof case that typeCase_ names
   private Object type_;

   /**
    * Cache for isInitialized: -1 means not yet computed and 1 means initialized; the shown code
    * never stores 0.
    */
   private byte memoizedIsInitialized;

   /**
    * Used by buildPartial, which overwrites typeCase_ and type_ right after this constructor
    * returns; the superclass constructor takes the builder's unknown fields.
    */
   public Expression(GeneratedMessageV3.Builder builder) {
      super(builder);
      this.typeCase_ = 0;
      this.memoizedIsInitialized = -1;
   }

   /**
    * Produces an empty message with no alternative set; this is how DEFAULT_INSTANCE and
    * newInstance obtain their instances.
    */
   public Expression() {
      this.typeCase_ = 0;
      this.memoizedIsInitialized = -1;
   }

   /**
    * Hook the protobuf runtime calls to create a blank instance of this type without going through
    * a builder.
    */
   @Override
   public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new Expression();
   }

   /**
    * Descriptor held by ExpressionProto; hashCode also mixes its hash in, so every Expression hash
    * depends on it.
    */
   public static final Descriptors.Descriptor
   getDescriptor() {
      return ExpressionProto
            .expressionDescriptor;
   }

   /**
    * Binds the reflective field accessors to this class and its builder on first use, so
    * reflection-based access such as getField works on Expression.
    */
   @Override
   public GeneratedMessageV3.FieldAccessorTable
   internalGetFieldAccessorTable() {
      return ExpressionProto
            .expressionFieldAccessorTable
            .ensureFieldAccessorsInitialized(
                  Expression.class, ExpressionBuilder.class);
   }

   /**
    * Maps each alternative to its field number so typeCase_ can be turned into a value that can be
    * switched on; TYPE_NOT_SET stands for 0.
    */
   public enum TypeCase implements
         Internal.EnumLite,
         AbstractMessageLite.InternalOneOfEnum {
      CONSTRAINT(1),
      OR_CONSTRAINTS(2),
      AND_CONSTRAINTS(3),
      NOT_CONSTRAINTS(4),
      TYPE_NOT_SET(0);
      private final int value;

      private TypeCase(int value) {
         this.value = value;
      }

      /**
       * @param value The number of the enum to look for.
       * @return The enum associated with the given number.
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static TypeCase valueOf(int value) {
         return forNumber(value);
      }

      /**
       * Reverse lookup from a field number to its case; any number outside 0 to 4, for example 5,
       * yields null rather than an exception.
       */
      public static TypeCase forNumber(int value) {
         switch (value) {
            case 1:
               return CONSTRAINT;
            case 2:
               return OR_CONSTRAINTS;
            case 3:
               return AND_CONSTRAINTS;
            case 4:
               return NOT_CONSTRAINTS;
            case 0:
               return TYPE_NOT_SET;
            default:
               return null;
         }
      }

      public int getNumber() {
         return this.value;
      }
   }

   /**
    * Turns the raw typeCase_ into the enum; the result is null only if typeCase_ holds a number
    * that forNumber does not map.
    */
   public TypeCase
   getTypeCase() {
      return TypeCase.forNumber(
            this.typeCase_);
   }

   /**
    * Field numbers shared by writeTo, getSerializedSize, hashCode and the parse loop; changing one
    * changes the wire format.
    */
   public static final int CONSTRAINT_FIELD_NUMBER = 1;

   /**
    * True only while the constraint alternative is active; setting any other alternative makes
    * this false again.
    */
   public boolean hasConstraint() {
      return this.typeCase_ == 1;
   }

   /**
    * Returns the stored Constraint when case 1 is active; with, say, typeCase_ 2 it returns the
    * empty Constraint default instance, so callers cannot tell unset from empty without
    * hasConstraint.
    */
   public app.filter.Expression.Constraint getConstraint() {
      if (this.typeCase_ == 1) {
         return (app.filter.Expression.Constraint) this.type_;
      }
      return app.filter.Expression.Constraint.getDefaultInstance();
   }

   /**
    * Same lookup as getConstraint, typed as the read-only interface so builders and messages share
    * it.
    */
   public app.filter.Expression.ConstraintOrBuilder getConstraintOrBuilder() {
      if (this.typeCase_ == 1) {
         return (app.filter.Expression.Constraint) this.type_;
      }
      return app.filter.Expression.Constraint.getDefaultInstance();
   }

   /**
    * Number of the OR list field, which is written as tag 18 in the stream.
    */
   public static final int OR_CONSTRAINTS_FIELD_NUMBER = 2;

   /**
    * True only while case 2 is active; an empty list still counts as set when the case is 2.
    */
   public boolean hasOrConstraints() {
      return this.typeCase_ == 2;
   }

   /**
    * Stored list when case 2 is active, otherwise the shared empty ExpressionList default.
    */
   public app.filter.Expression.ExpressionList getOrConstraints() {
      if (this.typeCase_ == 2) {
         return (app.filter.Expression.ExpressionList) this.type_;
      }
      return app.filter.Expression.ExpressionList.getDefaultInstance();
   }

   /**
    * Interface-typed view of the same value getOrConstraints returns.
    */
   public app.filter.Expression.ExpressionListOrBuilder getOrConstraintsOrBuilder() {
      if (this.typeCase_ == 2) {
         return (app.filter.Expression.ExpressionList) this.type_;
      }
      return app.filter.Expression.ExpressionList.getDefaultInstance();
   }

   /**
    * Number of the AND list field; it has the same ExpressionList type as field 2 and differs only
    * by number.
    */
   public static final int AND_CONSTRAINTS_FIELD_NUMBER = 3;

   /**
    * True only while case 3 is active.
    */
   public boolean hasAndConstraints() {
      return this.typeCase_ == 3;
   }

   /**
    * Stored list for case 3, or the empty default instance when another case or none is set.
    */
   public app.filter.Expression.ExpressionList getAndConstraints() {
      if (this.typeCase_ == 3) {
         return (app.filter.Expression.ExpressionList) this.type_;
      }
      return app.filter.Expression.ExpressionList.getDefaultInstance();
   }

   /**
    * Interface-typed view of the same value getAndConstraints returns.
    */
   public app.filter.Expression.ExpressionListOrBuilder getAndConstraintsOrBuilder() {
      if (this.typeCase_ == 3) {
         return (app.filter.Expression.ExpressionList) this.type_;
      }
      return app.filter.Expression.ExpressionList.getDefaultInstance();
   }

   /**
    * Number of the field whose value is itself an Expression, which makes the type recursive.
    */
   public static final int NOT_CONSTRAINTS_FIELD_NUMBER = 4;

   /**
    * True only while case 4 is active.
    */
   public boolean hasNotConstraints() {
      return this.typeCase_ == 4;
   }

   /**
    * Nested Expression for case 4, otherwise Expression's own DEFAULT_INSTANCE, which itself has
    * typeCase_ 0.
    */
   public app.filter.Expression getNotConstraints() {
      if (this.typeCase_ == 4) {
         return (app.filter.Expression) this.type_;
      }
      return app.filter.Expression.getDefaultInstance();
   }

   /**
    * Interface-typed view of the same value getNotConstraints returns.
    */
   public app.filter.ExpressionOrBuilder getNotConstraintsOrBuilder() {
      if (this.typeCase_ == 4) {
         return (app.filter.Expression) this.type_;
      }
      return app.filter.Expression.getDefaultInstance();
   }

   /**
    * No field here is required, so after the first call caches 1 this always reports true.
    */
   @Override
   public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
         return true;
      }
      if (isInitialized == 0) {
         return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
   }

   /**
    * Writes at most one field because typeCase_ names exactly one case, then appends unknown
    * fields so data this type does not understand survives a round trip.
    */
   @Override
   public void writeTo(
         CodedOutputStream output)
         throws IOException {
      if (this.typeCase_ == 1) {
         output.writeMessage(1, (app.filter.Expression.Constraint) this.type_);
      }
      if (this.typeCase_ == 2) {
         output.writeMessage(2, (app.filter.Expression.ExpressionList) this.type_);
      }
      if (this.typeCase_ == 3) {
         output.writeMessage(3, (app.filter.Expression.ExpressionList) this.type_);
      }
      if (this.typeCase_ == 4) {
         output.writeMessage(4, (app.filter.Expression) this.type_);
      }
      this.getUnknownFields().writeTo(output);
   }

   /**
    * Caches its result in memoizedSize, where -1 means not yet computed; the sum covers the active
    * alternative's tag, length prefix and body plus the unknown fields.
    */
   @Override
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      }

      size = 0;
      if (this.typeCase_ == 1) {
         size += CodedOutputStream.computeMessageSize(1, (app.filter.Expression.Constraint) this.type_);
      }
      if (this.typeCase_ == 2) {
         size += CodedOutputStream.computeMessageSize(2, (app.filter.Expression.ExpressionList) this.type_);
      }
      if (this.typeCase_ == 3) {
         size += CodedOutputStream.computeMessageSize(3, (app.filter.Expression.ExpressionList) this.type_);
      }
      if (this.typeCase_ == 4) {
         size += CodedOutputStream.computeMessageSize(4, (app.filter.Expression) this.type_);
      }
      size += this.getUnknownFields().getSerializedSize();
      this.memoizedSize = size;
      return size;
   }

   /**
    * Two Expressions are equal when they have the same active case, equal values for that case,
    * and equal unknown fields; objects of any other type are handed to the superclass.
    */
   @Override
   public boolean equals(
         final Object obj) {
      if (obj == this) {
         return true;
      }
      if (!(obj instanceof app.filter.Expression)) {
         return super.equals(obj);
      }
      Expression other = (app.filter.Expression) obj;

      // Comparing the cases first lets the switch below read only the field both sides hold;
      // without it case 1 could be compared against a default Constraint from the other side.
      if (!this.getTypeCase().equals(other.getTypeCase())) {
         return false;
      }
      switch (this.typeCase_) {
         case 1:
            if (!this.getConstraint()
                  .equals(other.getConstraint())) {
               return false;
            }
            break;
         case 2:
            if (!this.getOrConstraints()
                  .equals(other.getOrConstraints())) {
               return false;
            }
            break;
         case 3:
            if (!this.getAndConstraints()
                  .equals(other.getAndConstraints())) {
               return false;
            }
            break;
         case 4:
            if (!this.getNotConstraints()
                  .equals(other.getNotConstraints())) {
               return false;
            }
            break;
         // With no alternative set only the unknown fields decide equality.
         case 0:
         default:
      }
      if (!this.getUnknownFields().equals(other.getUnknownFields())) {
         return false;
      }
      return true;
   }

   /**
    * Memoized in memoizedHashCode, where 0 means not yet computed, so a hash that really comes out
    * as 0 is recomputed on each call.
    */
   @Override
   public int hashCode() {
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      }
      // Mixing order: start at 41, fold in the descriptor with 19, then the field number with 37
      // and its value with 53, then the unknown fields with 29; int overflow simply wraps.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      switch (this.typeCase_) {
         case 1:
            hash = (37 * hash) + 1;
            hash = (53 * hash) + this.getConstraint()
                  .hashCode();
            break;
         case 2:
            hash = (37 * hash) + 2;
            hash = (53 * hash) + this.getOrConstraints()
                  .hashCode();
            break;
         case 3:
            hash = (37 * hash) + 3;
            hash = (53 * hash) + this.getAndConstraints()
                  .hashCode();
            break;
         case 4:
            hash = (37 * hash) + 4;
            hash = (53 * hash) + this.getNotConstraints()
                  .hashCode();
            break;
         case 0:
         default:
      }
      hash = (29 * hash) + this.getUnknownFields().hashCode();
      this.memoizedHashCode = hash;
      return hash;
   }

   /**
    * Each parseFrom overload hands its input to PARSER, which throws
    * InvalidProtocolBufferException on malformed data and carries the partly read message with it.
    */
   public static app.filter.Expression parseFrom(
         ByteBuffer data)
         throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static app.filter.Expression parseFrom(
         ByteBuffer data,
         ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static app.filter.Expression parseFrom(
         ByteString data)
         throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static app.filter.Expression parseFrom(
         ByteString data,
         ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static app.filter.Expression parseFrom(
         byte[] data)
         throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static app.filter.Expression parseFrom(
         byte[] data,
         ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * Stream variants go through parseWithIOException, so plain read failures come out as
    * IOException rather than being wrapped as a parse error.
    */
   public static app.filter.Expression parseFrom(
         InputStream input)
         throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static app.filter.Expression parseFrom(
         InputStream input,
         ExtensionRegistryLite extensionRegistry)
         throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix first and then exactly that many bytes, which lets several
    * messages sit one after another in a single stream.
    */
   public static app.filter.Expression parseDelimitedFrom(
         InputStream input)
         throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static app.filter.Expression parseDelimitedFrom(
         InputStream input,
         ExtensionRegistryLite extensionRegistry)
         throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * CodedInputStream variant; the caller's stream position advances past the parsed message.
    */
   public static app.filter.Expression parseFrom(
         CodedInputStream input)
         throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static app.filter.Expression parseFrom(
         CodedInputStream input,
         ExtensionRegistryLite extensionRegistry)
         throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Builders made this way have no parent, so their changes notify no enclosing builder.
    */
   @Override
   public ExpressionBuilder newBuilderForType() {
      return newBuilder();
   }

   /**
    * Starts from the default instance, which toBuilder turns into a fresh empty ExpressionBuilder.
    */
   public static ExpressionBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Copies a prototype by merging it into a fresh builder; passing DEFAULT_INSTANCE gives an
    * empty builder because mergeExpression returns early on it.
    */
   public static ExpressionBuilder newBuilder(
         app.filter.Expression prototype) {
      return DEFAULT_INSTANCE.
            toBuilder().
            mergeExpression(prototype);
   }

   /**
    * The identity check avoids a pointless merge of the empty default; any other message is copied
    * in through mergeExpression.
    */
   @Override
   public ExpressionBuilder toBuilder() {
      return (this == DEFAULT_INSTANCE)
            ? new ExpressionBuilder()
            : new ExpressionBuilder().mergeExpression(this);
   }

   /**
    * Parent-linked builder used when this message is edited as a nested field, so edits mark the
    * enclosing builder as changed.
    */
   @Override
   public ExpressionBuilder newBuilderForType(
         GeneratedMessageV3.BuilderParent parent) {
      ExpressionBuilder builder = new ExpressionBuilder(parent);
      return builder;
   }

   public static app.filter.Expression getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<Expression> parser() {
      return PARSER;
   }

   @Override
   public Parser<Expression>
   getParserForType() {
      return PARSER;
   }

   @Override
   public app.filter.Expression
   getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Shared empty Expression used as the fallback from getters and as an identity marker in merge
    * methods; it must never be changed.
    */
   public static final Expression DEFAULT_INSTANCE;

   static {
      DEFAULT_INSTANCE = new app.filter.Expression();
   }

   public static final Parser<Expression> PARSER;

   static {
      // Parses by merging the stream into a new builder and then calling buildPartial, so no
      // initialization check runs.
      PARSER = new AbstractParser<Expression>() {
         @Override
         public Expression parsePartialFrom(
               CodedInputStream input,
               ExtensionRegistryLite extensionRegistry)
               throws InvalidProtocolBufferException {
            Expression.ExpressionBuilder builder = Expression.newBuilder();
            try {
               builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               // Attaches whatever was read before the failure, so callers can still inspect the
               // partial message.
               throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
               // Turns a missing-required-field failure into the same parse exception type, again
               // with the partial message attached.
               throw e.asInvalidProtocolBufferException()
                     .setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
               // Wraps any other I/O failure in a parse exception so parsePartialFrom throws only
               // the one checked type it declares.
               throw new InvalidProtocolBufferException(e)
                     .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
         }
      };
   }

   /**
    * Leaf test of the tree: a string key that is always present plus a second oneof holding either
    * a string value (field 2) or an Exists message (field 3).
    */
   public static final class Constraint extends GeneratedMessageV3 implements ConstraintOrBuilder {

      private static final long serialVersionUID = 0L;

      /**
       * Active case of the second oneof: 0 for none, 2 for a value, 3 for Exists; there is no 1
       * because field 1 is the key, which lies outside the oneof.
       */
      private int constraintTypeCase_;

      // Value or Exists message, depending on constraintTypeCase_
      private Object constraintType_;

      /**
       * key_ holds either a String or the UTF-8 ByteString read from the wire; volatile so the
       * lazy swap between the two forms done by the getters is seen by other threads.
       */
      public static final int KEY_FIELD_NUMBER = 1;
      private volatile Object key_ = "";
      public static final int VALUE_FIELD_NUMBER = 2;
      public static final int EXISTS_FIELD_NUMBER = 3;
      /**
       * isInitialized cache with the same -1 and 1 meanings as in Expression.
       */
      private byte memoizedIsInitialized;

      /**
       * Builder path; key_ keeps its empty-string field initializer unless buildPartial copies a
       * key over it.
       */
      public Constraint(GeneratedMessageV3.Builder builder) {
         super(builder);
         this.constraintTypeCase_ = 0;
         this.memoizedIsInitialized = -1;
      }

      /**
       * Empty Constraint with an empty key and no oneof case; DEFAULT_INSTANCE is made here.
       */
      public Constraint() {
         this.constraintTypeCase_ = 0;
         this.memoizedIsInitialized = -1;
         this.key_ = "";
      }

      @Override
      public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
         return new Constraint();
      }

      /**
       * Descriptor of this nested type, also folded into hashCode.
       */
      public static final Descriptors.Descriptor
      getDescriptor() {
         return ExpressionProto.constraintDescriptor;
      }

      /**
       * Binds reflective accessors to Constraint and ConstraintBuilder on first use.
       */
      @Override
      public GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
         return ExpressionProto.constraintFieldAccessorTable
               .ensureFieldAccessorsInitialized(
                     app.filter.Expression.Constraint.class, app.filter.Expression.Constraint.ConstraintBuilder.class);
      }

      /**
       * Enum for the value-or-Exists oneof; the numbers match field numbers 2 and 3.
       */
      public enum ConstraintTypeCase
            implements Internal.EnumLite,
            AbstractMessageLite.InternalOneOfEnum {
         VALUE(2),
         EXISTS(3),
         CONSTRAINTTYPE_NOT_SET(0);
         private final int value;

         private ConstraintTypeCase(int value) {
            this.value = value;
         }

         /**
          * @param value The number of the enum to look for.
          * @return The enum associated with the given number.
          * @deprecated Use {@link #forNumber(int)} instead.
          */
         @Deprecated
         public static ConstraintTypeCase valueOf(int value) {
            return forNumber(value);
         }

         /**
          * Maps 2, 3 and 0 to cases; any other number, including the key's 1, yields null.
          */
         public static ConstraintTypeCase forNumber(int value) {
            switch (value) {
               case 2:
                  return VALUE;
               case 3:
                  return EXISTS;
               case 0:
                  return CONSTRAINTTYPE_NOT_SET;
               default:
                  return null;
            }
         }

         public int getNumber() {
            return this.value;
         }
      }

      /**
       * Enum view of constraintTypeCase_, null only for a number forNumber does not map.
       */
      public ConstraintTypeCase
      getConstraintTypeCase() {
         return ConstraintTypeCase.forNumber(
               this.constraintTypeCase_);
      }

      /**
       * If key_ still holds wire bytes, decodes them as UTF-8 once and stores the String, so later
       * calls skip the decode.
       */
      public String getKey() {
         Object ref = this.key_;
         if (ref instanceof String) {
            return (String) ref;
         } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.key_ = s;
            return s;
         }
      }

      /**
       * Inverse of getKey: encodes a String key to UTF-8 once and caches the ByteString, so
       * writeTo and size computation can reuse the bytes.
       */
      public ByteString
      getKeyBytes() {
         Object ref = this.key_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                  (String) ref);
            this.key_ = b;
            return b;
         } else {
            return (ByteString) ref;
         }
      }

      /**
       * True only while case 2 is active; an empty-string value still counts as set in that case.
       */
      public boolean hasValue() {
         return this.constraintTypeCase_ == 2;
      }

      /**
       * Starts from "" so a call without case 2 returns the empty string; the decoded String is
       * cached back only when case 2 owns constraintType_, which leaves an Exists message
       * untouched.
       */
      public String getValue() {
         Object ref = "";
         if (this.constraintTypeCase_ == 2) {
            ref = this.constraintType_;
         }
         if (ref instanceof String) {
            return (String) ref;
         } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (this.constraintTypeCase_ == 2) {
               this.constraintType_ = s;
            }
            return s;
         }
      }

      /**
       * Same guard as getValue: bytes are cached into constraintType_ only in case 2, and
       * otherwise the empty string is encoded and returned without storing it.
       */
      public ByteString
      getValueBytes() {
         Object ref = "";
         if (this.constraintTypeCase_ == 2) {
            ref = this.constraintType_;
         }
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                  (String) ref);
            if (this.constraintTypeCase_ == 2) {
               this.constraintType_ = b;
            }
            return b;
         } else {
            return (ByteString) ref;
         }
      }

      /**
       * True only while case 3 is active.
       */
      public boolean hasExists() {
         return this.constraintTypeCase_ == 3;
      }

      /**
       * Stored Exists for case 3, otherwise the empty Exists default instance.
       */
      public app.filter.Expression.Constraint.Exists getExists() {
         if (this.constraintTypeCase_ == 3) {
            return (app.filter.Expression.Constraint.Exists) this.constraintType_;
         }
         return app.filter.Expression.Constraint.Exists.getDefaultInstance();
      }

      /**
       * Interface-typed view of the same value getExists returns.
       */
      public app.filter.Expression.Constraint.ExistsOrBuilder getExistsOrBuilder() {
         if (this.constraintTypeCase_ == 3) {
            return (app.filter.Expression.Constraint.Exists) this.constraintType_;
         }
         return app.filter.Expression.Constraint.Exists.getDefaultInstance();
      }

      /**
       * No required fields, so this reports true after the first call caches 1.
       */
      @Override
      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         }
         if (isInitialized == 0) {
            return false;
         }
         this.memoizedIsInitialized = 1;
         return true;
      }

      /**
       * Field order on the wire is key, then value or Exists, then unknown fields.
       */
      @Override
      public void writeTo(
            CodedOutputStream output)
            throws IOException {
         // An empty key is left out entirely, so "" and an absent key look the same on the wire
         // and after parsing.
         if (!GeneratedMessageV3.isStringEmpty(this.key_)) {
            GeneratedMessageV3.writeString(output, 1, this.key_);
         }
         // Written even when the value is empty, because being in case 2 is what marks the value
         // as present.
         if (this.constraintTypeCase_ == 2) {
            GeneratedMessageV3.writeString(output, 2, this.constraintType_);
         }
         if (this.constraintTypeCase_ == 3) {
            output.writeMessage(3, (app.filter.Expression.Constraint.Exists) this.constraintType_);
         }
         this.getUnknownFields().writeTo(output);
      }

      /**
       * Mirrors writeTo step for step so the cached size matches the bytes written; -1 in
       * memoizedSize means not yet computed.
       */
      @Override
      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         }

         size = 0;
         if (!GeneratedMessageV3.isStringEmpty(this.key_)) {
            size += GeneratedMessageV3.computeStringSize(1, this.key_);
         }
         if (this.constraintTypeCase_ == 2) {
            size += GeneratedMessageV3.computeStringSize(2, this.constraintType_);
         }
         if (this.constraintTypeCase_ == 3) {
            size += CodedOutputStream.computeMessageSize(3, (app.filter.Expression.Constraint.Exists) this.constraintType_);
         }
         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = size;
         return size;
      }

      /**
       * The key is compared first in every case, then the oneof case, then only the field of the
       * shared case, then unknown fields.
       */
      @Override
      public boolean equals(
            final Object obj) {
         if (obj == this) {
            return true;
         }
         if (!(obj instanceof app.filter.Expression.Constraint)) {
            return super.equals(obj);
         }
         Constraint other = (app.filter.Expression.Constraint) obj;

         if (!this.getKey()
               .equals(other.getKey())) {
            return false;
         }
         if (!this.getConstraintTypeCase().equals(other.getConstraintTypeCase())) {
            return false;
         }
         switch (this.constraintTypeCase_) {
            case 2:
               if (!this.getValue()
                     .equals(other.getValue())) {
                  return false;
               }
               break;
            case 3:
               if (!this.getExists()
                     .equals(other.getExists())) {
                  return false;
               }
               break;
            case 0:
            default:
         }
         if (!this.getUnknownFields().equals(other.getUnknownFields())) {
            return false;
         }
         return true;
      }

      /**
       * The key always contributes under field number 1, even when empty, before the active oneof
       * field is mixed in.
       */
      @Override
      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = (19 * hash) + getDescriptor().hashCode();
         hash = (37 * hash) + 1;
         hash = (53 * hash) + this.getKey().hashCode();
         switch (this.constraintTypeCase_) {
            case 2:
               hash = (37 * hash) + 2;
               hash = (53 * hash) + this.getValue()
                     .hashCode();
               break;
            case 3:
               hash = (37 * hash) + 3;
               hash = (53 * hash) + this.getExists()
                     .hashCode();
               break;
            case 0:
            default:
         }
         hash = (29 * hash) + this.getUnknownFields().hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      /**
       * Parse entry points for a lone Constraint, all running through this type's PARSER.
       */
      public static app.filter.Expression.Constraint parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static app.filter.Expression.Constraint parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static app.filter.Expression.Constraint parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static app.filter.Expression.Constraint parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static app.filter.Expression.Constraint parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static app.filter.Expression.Constraint parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      /**
       * Stream variants report plain read failures as IOException.
       */
      public static app.filter.Expression.Constraint parseFrom(
            InputStream input)
            throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static app.filter.Expression.Constraint parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      /**
       * Length-prefixed read, for Constraints stored one after another in a stream.
       */
      public static app.filter.Expression.Constraint parseDelimitedFrom(
            InputStream input)
            throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static app.filter.Expression.Constraint parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static app.filter.Expression.Constraint parseFrom(
            CodedInputStream input)
            throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static app.filter.Expression.Constraint parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      /**
       * New builder without a parent, started from the default instance.
       */
      @Override
      public ConstraintBuilder newBuilderForType() {
         return newBuilder();
      }

      public static ConstraintBuilder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      /**
       * Copies a prototype by merging it into a fresh builder.
       */
      public static ConstraintBuilder newBuilder(
            app.filter.Expression.Constraint prototype) {
         return DEFAULT_INSTANCE.
               toBuilder()
               .mergeConstraint(prototype);
      }

      /**
       * Returns an empty builder for the default instance and a populated copy for anything else.
       */
      @Override
      public ConstraintBuilder toBuilder() {
         return (this == DEFAULT_INSTANCE)
               ? new ConstraintBuilder()
               : new ConstraintBuilder().mergeConstraint(this);
      }

      /**
       * Parent-linked builder for editing a Constraint nested in an Expression builder.
       */
      @Override
      public ConstraintBuilder newBuilderForType(
            GeneratedMessageV3.BuilderParent parent) {
         ConstraintBuilder builder = new ConstraintBuilder(parent);
         return builder;
      }

      public static app.filter.Expression.Constraint getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      /**
       * Mutable counterpart of Constraint; bit 0x1 of bitField_ records that a key was set, and
       * the Exists value lives either in constraintType_ or in existsBuilder_, never in both once
       * the builder exists.
       */
      public static final class ConstraintBuilder
            extends GeneratedMessageV3.Builder<ConstraintBuilder> implements
            ConstraintOrBuilder {
         /**
          * Bit 0x1 tells buildPartial to copy key_; without it the built message keeps its own
          * empty key.
          */
         public int bitField_;
         /**
          * Active case in the builder, using the same 0, 2, 3 numbering as the message.
          */
         public int constraintTypeCase_ = 0;
         /**
          * Holds the value String, a ByteString, or an Exists message, depending on
          * constraintTypeCase_; set to null once existsBuilder_ takes over.
          */
         public Object constraintType_;
         public Object key_ = "";
         /**
          * Created on first use by getExistsFieldBuilder; from then on it is the sole owner of the
          * Exists value.
          */
         public SingleFieldBuilderV3<
               app.filter.Expression.Constraint.Exists, app.filter.Expression.Constraint.Exists.ExistsBuilder, app.filter.Expression.Constraint.ExistsOrBuilder> existsBuilder_;

         @Override
         public GeneratedMessageV3.FieldAccessorTable
         internalGetFieldAccessorTable() {
            return ExpressionProto.constraintFieldAccessorTable
                  .ensureFieldAccessorsInitialized(
                        app.filter.Expression.Constraint.class, app.filter.Expression.Constraint.ConstraintBuilder.class);
         }

         public ConstraintBuilder() {

         }

         public ConstraintBuilder(
               GeneratedMessageV3.BuilderParent parent) {
            super(parent);

         }

         /**
          * Resets the key, the bit and the oneof; an existing existsBuilder_ is cleared and kept
          * rather than dropped.
          */
         @Override
         public ConstraintBuilder clear() {
            super.clear();
            this.bitField_ = 0;
            this.key_ = "";
            if (this.existsBuilder_ != null) {
               this.existsBuilder_.clear();
            }
            this.constraintTypeCase_ = 0;
            this.constraintType_ = null;
            return this;
         }

         @Override
         public Descriptors.Descriptor
         getDescriptorForType() {
            return ExpressionProto.constraintDescriptor;
         }

         @Override
         public app.filter.Expression.Constraint
         getDefaultInstanceForType() {
            return app.filter.Expression.Constraint.getDefaultInstance();
         }

         /**
          * Same as buildPartial followed by an initialization check, which cannot fail here
          * because isInitialized is always true.
          */
         @Override
         public app.filter.Expression.Constraint build() {
            app.filter.Expression.Constraint result = buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         /**
          * Copies the key only when its bit is set, then the oneof; in case 3 a live
          * existsBuilder_ replaces whatever is in constraintType_ with its built result.
          */
         @Override
         public app.filter.Expression.Constraint buildPartial() {
            app.filter.Expression.Constraint result = new app.filter.Expression.Constraint(this);
            int from_bitField_ = this.bitField_;
            // The first test is a quick check for an all-zero bitField_ before the bit test; both
            // must hold for the key to be copied.
            if (from_bitField_ != 0 && (from_bitField_ & 0x00000001) != 0) {
               result.key_ = this.key_;
            }
            result.constraintTypeCase_ = this.constraintTypeCase_;
            result.constraintType_ = this.constraintType_;
            if (this.constraintTypeCase_ == 3 &&
                  this.existsBuilder_ != null) {
               result.constraintType_ = this.existsBuilder_.build();
            }
            this.onBuilt();
            return result;
         }

         /**
          * Same-type messages take the typed merge; any other Message goes through the
          * superclass's descriptor-based merge.
          */
         @Override
         public ConstraintBuilder mergeFrom(
               Message other) {
            if (other instanceof app.filter.Expression.Constraint) {
               return mergeConstraint((app.filter.Expression.Constraint) other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         /**
          * Proto3-style merge: a non-empty key overwrites, a value replaces whatever the oneof
          * held, and an Exists is merged field by field into an existing Exists.
          */
         public ConstraintBuilder mergeConstraint(
               app.filter.Expression.Constraint other) {
            // Merging the shared default changes nothing, so it returns at once without marking
            // the builder changed.
            if (other == app.filter.Expression.Constraint.getDefaultInstance()) {
               return this;
            }
            // An empty key in the source is treated as absent and cannot clear a key already in
            // this builder.
            if (!other.getKey()
                  .isEmpty()) {
               this.key_ = other.key_;
               this.bitField_ |= 0x00000001;
               this.onChanged();
            }
            switch (other.getConstraintTypeCase()) {
               case VALUE: {
                  this.constraintTypeCase_ = 2;
                  // Takes the source's stored object as is, whether it is still a String or a
                  // ByteString.
                  this.constraintType_ = other.constraintType_;
                  this.onChanged();
                  break;
               }
               case EXISTS: {
                  app.filter.Expression.Constraint.Exists exists = other.getExists();
                  if (this.existsBuilder_ == null) {
                     // When an Exists already sits in the plain slot and is not the default, the
                     // two are merged through a temporary builder; otherwise the incoming one is
                     // simply taken.
                     if (this.constraintTypeCase_ == 3 &&
                           this.constraintType_ != app.filter.Expression.Constraint.Exists.getDefaultInstance()) {
                        this.constraintType_ = app.filter.Expression.Constraint.Exists.newBuilder(
                              (app.filter.Expression.Constraint.Exists) this.constraintType_)
                              .mergeExists(exists)
                              .buildPartial();
                     } else {
                        this.constraintType_ = exists;
                     }
                     this.onChanged();
                  } else if (this.constraintTypeCase_ == 3) {
                     this.existsBuilder_.mergeFrom(exists);
                  } else {
                     // The field builder exists but another case was active, so its contents are
                     // replaced instead of merged.
                     this.existsBuilder_.setMessage(exists);
                  }
                  this.constraintTypeCase_ = 3;
                  break;
               }
               default:
                  break;
            }
            // Unknown fields from the source are appended, so unrecognized data is not lost in
            // merging.
            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }

         @Override
         public final boolean isInitialized() {
            return true;
         }

         /**
          * Reads fields until end of input or an end-group tag; each tag is the field number
          * shifted left by 3 with wire type 2 for length-delimited data.
          */
         @Override
         public ConstraintBuilder mergeFrom(
               CodedInputStream input,
               ExtensionRegistryLite extensionRegistry)
               throws IOException {
            // Rejected up front so a null registry never reaches the nested readMessage calls.
            if (extensionRegistry == null) {
               throw new NullPointerException();
            }
            try {
               boolean done = false;
               while (!done) {
                  // readTag returns 0 at end of input, which ends the loop below.
                  int tag = input.readTag();
                  if (tag != 0) {
                     // Tag 10 is field 1 (1 << 3 | 2); a repeated key simply overwrites the
                     // earlier one.
                     if (tag == 10) {
                        this.key_ = input.readStringRequireUtf8();
                        this.bitField_ |= 0x00000001;
                     } else if (tag == 18) {
                        // Tag 18 is field 2; reading a value switches the oneof to case 2 and
                        // drops any Exists held in constraintType_.
                        String s = input.readStringRequireUtf8();
                        this.constraintTypeCase_ = 2;
                        this.constraintType_ = s;
                     } else if (tag == 26) {
                        // Tag 26 is field 3; reading into the field builder merges with an Exists
                        // that was already read, and obtaining that builder also sets case 3.
                        input.readMessage(
                              getExistsFieldBuilder().getBuilder(),
                              extensionRegistry);
                        this.constraintTypeCase_ = 3;
                     } else {
                        // parseUnknownField stores unrecognized fields and returns false only for
                        // an end-group tag, which ends this message.
                        if (super.parseUnknownField(input, extensionRegistry, tag)) {
                           continue;
                        }
                        done = true;
                     }
                  } else {
                     done = true;
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               // Rethrows the underlying I/O error when the parse exception merely wrapped one, so
               // callers see the original failure.
               throw e.unwrapIOException();
            } finally {
               // Runs even on failure, so a parent builder still learns that fields may already
               // have changed.
               this.onChanged();
            }
            return this;
         }

         /**
          * Moves the Exists value into a field builder on first call, seeded with the current
          * Exists in case 3 or the default otherwise; calling it always makes case 3 active.
          */
         public final SingleFieldBuilderV3<
               app.filter.Expression.Constraint.Exists, app.filter.Expression.Constraint.Exists.ExistsBuilder, app.filter.Expression.Constraint.ExistsOrBuilder>
         getExistsFieldBuilder() {
            if (this.existsBuilder_ == null) {
               if (!(this.constraintTypeCase_ == 3)) {
                  this.constraintType_ = app.filter.Expression.Constraint.Exists.getDefaultInstance();
               }
               this.existsBuilder_ = new SingleFieldBuilderV3<
                     app.filter.Expression.Constraint.Exists, app.filter.Expression.Constraint.Exists.ExistsBuilder, app.filter.Expression.Constraint.ExistsOrBuilder>(
                     (app.filter.Expression.Constraint.Exists) this.constraintType_,
                     this.getParentForChildren(),
                     this.isClean());
               // The field builder now owns the value, so the plain slot is cleared to keep a
               // single source of truth.
               this.constraintType_ = null;
            }
            this.constraintTypeCase_ = 3;
            this.onChanged();
            return this.existsBuilder_;
         }

         @Override
         public final ConstraintBuilder setUnknownFields(
               final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
         }

         @Override
         public final ConstraintBuilder mergeUnknownFields(
               final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
         }

      }

      /**
       * Same parse flow as Expression's PARSER: merge into a new builder, attach partial results
       * to any failure, and skip the initialization check.
       */
      public static final Parser<Constraint> PARSER =
            new AbstractParser<Constraint>() {
               @Override
               public Constraint parsePartialFrom(
                     CodedInputStream input,
                     ExtensionRegistryLite extensionRegistry)
                     throws InvalidProtocolBufferException {
                  Constraint.ConstraintBuilder builder = Constraint.newBuilder();
                  try {
                     builder.mergeFrom(input, extensionRegistry);
                  } catch (InvalidProtocolBufferException e) {
                     throw e.setUnfinishedMessage(builder.buildPartial());
                  } catch (UninitializedMessageException e) {
                     throw e.asInvalidProtocolBufferException()
                           .setUnfinishedMessage(builder.buildPartial());
                  } catch (IOException e) {
                     throw new InvalidProtocolBufferException(e)
                           .setUnfinishedMessage(builder.buildPartial());
                  }
                  return builder.buildPartial();
               }
            };

      /**
       * Static access to the shared parser, for example for readMessage calls from other types.
       */
      public static Parser<Constraint> parser() {
         return PARSER;
      }

      @Override
      public Parser<Constraint>
      getParserForType() {
         return PARSER;
      }

      @Override
      public app.filter.Expression.Constraint
      getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      /**
       * Shared empty Constraint used by getters and merge identity checks.
       */
      public static final Constraint DEFAULT_INSTANCE;

      static {
         DEFAULT_INSTANCE = new app.filter.Expression.Constraint();
      }

      /**
       * Message with no declared fields; its content consists only of unknown fields, so its
       * presence in the oneof is what carries meaning.
       */
      public static final class Exists extends GeneratedMessageV3 implements ExistsOrBuilder {

         private static final long serialVersionUID = 0L;

         /**
          * isInitialized cache; with no fields this ends up 1 on the first call.
          */
         private byte memoizedIsInitialized;

         /**
          * Takes only the builder's unknown fields through the superclass constructor.
          */
         public Exists(GeneratedMessageV3.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
         }

         public Exists() {
            this.memoizedIsInitialized = -1;
         }

         @Override
         public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Exists();
         }

         public static final Descriptors.Descriptor
         getDescriptor() {
            return ExpressionProto.existsDescriptor;
         }

         @Override
         public GeneratedMessageV3.FieldAccessorTable
         internalGetFieldAccessorTable() {
            return ExpressionProto.existsFieldAccessorTable
                  .ensureFieldAccessorsInitialized(
                        app.filter.Expression.Constraint.Exists.class, app.filter.Expression.Constraint.Exists.ExistsBuilder.class);
         }

         /**
          * Always true after the first call, since there are no fields to check.
          */
         @Override
         public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
               return true;
            }
            if (isInitialized == 0) {
               return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
         }

         /**
          * Only unknown fields are written, so a plain Exists serializes to zero bytes.
          */
         @Override
         public void writeTo(
               CodedOutputStream output)
               throws IOException {
            this.getUnknownFields().writeTo(output);
         }

         /**
          * Size is just the unknown fields' size, 0 for a plain instance, cached in memoizedSize.
          */
         @Override
         public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
               return size;
            }

            size = 0;
            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
         }

         /**
          * With no declared fields, two Exists are equal exactly when their unknown fields are
          * equal.
          */
         @Override
         public boolean equals(
               final Object obj) {
            if (obj == this) {
               return true;
            }
            if (!(obj instanceof app.filter.Expression.Constraint.Exists)) {
               return super.equals(obj);
            }
            Exists other = (app.filter.Expression.Constraint.Exists) obj;

            if (!this.getUnknownFields().equals(other.getUnknownFields())) {
               return false;
            }
            return true;
         }

         /**
          * Combines the descriptor hash and the unknown fields; 0 in memoizedHashCode means not
          * yet computed.
          */
         @Override
         public int hashCode() {
            if (this.memoizedHashCode != 0) {
               return this.memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (29 * hash) + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }

         /**
          * Parse entry points for a lone Exists, all running through this type's PARSER.
          */
         public static app.filter.Expression.Constraint.Exists parseFrom(
               ByteBuffer data)
               throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
         }

         public static app.filter.Expression.Constraint.Exists parseFrom(
               ByteBuffer data,
               ExtensionRegistryLite extensionRegistry)
               throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
         }

         public static app.filter.Expression.Constraint.Exists parseFrom(
               ByteString data)
               throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
         }

         public static app.filter.Expression.Constraint.Exists parseFrom(
               ByteString data,
               ExtensionRegistryLite extensionRegistry)
               throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
         }

         public static app.filter.Expression.Constraint.Exists parseFrom(
               byte[] data)
               throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
         }

         public static app.filter.Expression.Constraint.Exists parseFrom(
               byte[] data,
               ExtensionRegistryLite extensionRegistry)
               throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
         }

         /**
          * Stream variants report plain read failures as IOException.
          */
         public static app.filter.Expression.Constraint.Exists parseFrom(
               InputStream input)
               throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
         }

         public static app.filter.Expression.Constraint.Exists parseFrom(
               InputStream input,
               ExtensionRegistryLite extensionRegistry)
               throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
         }

         /**
          * Length-prefixed read for Exists messages stored one after another.
          */
         public static app.filter.Expression.Constraint.Exists parseDelimitedFrom(
               InputStream input)
               throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
         }

         public static app.filter.Expression.Constraint.Exists parseDelimitedFrom(
               InputStream input,
               ExtensionRegistryLite extensionRegistry)
               throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
         }

         public static app.filter.Expression.Constraint.Exists parseFrom(
               CodedInputStream input)
               throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
         }

         public static app.filter.Expression.Constraint.Exists parseFrom(
               CodedInputStream input,
               ExtensionRegistryLite extensionRegistry)
               throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
         }

         @Override
         public ExistsBuilder newBuilderForType() {
            return newBuilder();
         }

         /**
          * New builder from the shared default, which toBuilder turns into an empty builder.
          */
         public static ExistsBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
         }

         /**
          * Copies a prototype's unknown fields into a fresh builder.
          */
         public static ExistsBuilder newBuilder(
               app.filter.Expression.Constraint.Exists prototype) {
            return DEFAULT_INSTANCE.
                  toBuilder()
                  .mergeExists(prototype);
         }

         /**
          * Returns an empty builder for the default instance and a copying merge for any other.
          */
         @Override
         public ExistsBuilder toBuilder() {
            return (this == DEFAULT_INSTANCE)
                  ? new ExistsBuilder()
                  : new ExistsBuilder().mergeExists(this);
         }

         /**
          * Parent-linked builder, used when Exists is edited inside a ConstraintBuilder.
          */
         @Override
         public ExistsBuilder newBuilderForType(
               GeneratedMessageV3.BuilderParent parent) {
            ExistsBuilder builder = new ExistsBuilder(parent);
            return builder;
         }

         public static app.filter.Expression.Constraint.Exists getDefaultInstance() {
            return DEFAULT_INSTANCE;
         }

         /**
          * Builder for Exists; its only state is the unknown fields kept by the superclass.
          */
         public static final class ExistsBuilder
               extends GeneratedMessageV3.Builder<ExistsBuilder> implements
               ExistsOrBuilder {

            @Override
            public GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
               return ExpressionProto.existsFieldAccessorTable
                     .ensureFieldAccessorsInitialized(
                           app.filter.Expression.Constraint.Exists.class, app.filter.Expression.Constraint.Exists.ExistsBuilder.class);
            }

            public ExistsBuilder() {

            }

            public ExistsBuilder(
                  GeneratedMessageV3.BuilderParent parent) {
               super(parent);

            }

            /**
             * Clears the unknown fields through the superclass; there is nothing else to reset.
             */
            @Override
            public ExistsBuilder clear() {
               super.clear();
               return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
               return ExpressionProto.existsDescriptor;
            }

            @Override
            public app.filter.Expression.Constraint.Exists
            getDefaultInstanceForType() {
               return app.filter.Expression.Constraint.Exists.getDefaultInstance();
            }

            /**
             * buildPartial plus a check that cannot fail, since isInitialized is always true.
             */
            @Override
            public app.filter.Expression.Constraint.Exists build() {
               app.filter.Expression.Constraint.Exists result = buildPartial();
               if (!result.isInitialized()) {
                  throw newUninitializedMessageException(result);
               }
               return result;
            }

            /**
             * The new message takes the builder's unknown fields through its constructor; onBuilt
             * then tells the builder its state has been handed out.
             */
            @Override
            public app.filter.Expression.Constraint.Exists buildPartial() {
               app.filter.Expression.Constraint.Exists result = new app.filter.Expression.Constraint.Exists(this);
               this.onBuilt();
               return result;
            }

            /**
             * Same-type messages use mergeExists; any other Message goes through the superclass's
             * descriptor-based merge.
             */
            @Override
            public ExistsBuilder mergeFrom(
                  Message other) {
               if (other instanceof app.filter.Expression.Constraint.Exists) {
                  return mergeExists((app.filter.Expression.Constraint.Exists) other);
               } else {
                  super.mergeFrom(other);
                  return this;
               }
            }

            /**
             * Merging only combines unknown fields; the default instance is skipped because it has
             * none.
             */
            public ExistsBuilder mergeExists(
                  app.filter.Expression.Constraint.Exists other) {
               if (other == app.filter.Expression.Constraint.Exists.getDefaultInstance()) {
                  return this;
               }
               this.mergeUnknownFields(other.getUnknownFields());
               this.onChanged();
               return this;
            }

            @Override
            public final boolean isInitialized() {
               return true;
            }

            /**
             * Every tag is unknown here, so each is stored as an unknown field until end of input
             * or an end-group tag stops the loop.
             */
            @Override
            public ExistsBuilder mergeFrom(
                  CodedInputStream input,
                  ExtensionRegistryLite extensionRegistry)
                  throws IOException {
               if (extensionRegistry == null) {
                  throw new NullPointerException();
               }
               try {
                  boolean done = false;
                  while (!done) {
                     int tag = input.readTag();
                     if (tag != 0) {
                        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                           done = true;
                        }
                     } else {
                        done = true;
                     }
                  }
               } catch (InvalidProtocolBufferException e) {
                  throw e.unwrapIOException();
               } finally {
                  // Runs on every exit so a parent builder is told of the change even after a
                  // failed read.
                  this.onChanged();
               }
               return this;
            }

            @Override
            public final ExistsBuilder setUnknownFields(
                  final UnknownFieldSet unknownFields) {
               return super.setUnknownFields(unknownFields);
            }

            @Override
            public final ExistsBuilder mergeUnknownFields(
                  final UnknownFieldSet unknownFields) {
               return super.mergeUnknownFields(unknownFields);
            }

         }

         /**
          * Parses through a fresh ExistsBuilder and attaches partial results to any failure, like
          * the other parsers.
          */
         public static final Parser<Exists> PARSER =
               new AbstractParser<Exists>() {
                  @Override
                  public Exists parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                     Exists.ExistsBuilder builder = Exists.newBuilder();
                     try {
                        builder.mergeFrom(input, extensionRegistry);
                     } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(builder.buildPartial());
                     } catch (UninitializedMessageException e) {
                        throw e.asInvalidProtocolBufferException()
                              .setUnfinishedMessage(builder.buildPartial());
                     } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e)
                              .setUnfinishedMessage(builder.buildPartial());
                     }
                     return builder.buildPartial();
                  }
               };

         public static Parser<Exists> parser() {
            return PARSER;
         }

         @Override
         public Parser<Exists>
         getParserForType() {
            return PARSER;
         }

         @Override
         public app.filter.Expression.Constraint.Exists
         getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
         }

         /**
          * Shared empty Exists, returned by Constraint.getExists when case 3 is not active.
          */
         public static final Exists DEFAULT_INSTANCE;

         static {
            DEFAULT_INSTANCE = new app.filter.Expression.Constraint.Exists();
         }

      }

      /**
       * Read-only interface shared by Exists and its builder; it adds nothing to MessageOrBuilder.
       */
      public interface ExistsOrBuilder extends MessageOrBuilder {
      }
   }

   /**
    * Read-only interface shared by Constraint and its builder; it adds nothing to
    * MessageOrBuilder.
    */
   public interface ConstraintOrBuilder extends MessageOrBuilder {
   }

   /**
    * Ordered list of Expressions under field 1; this is how an Expression nests any number of
    * child Expressions.
    */
   public static final class ExpressionList extends GeneratedMessageV3 implements ExpressionListOrBuilder {

      private static final long serialVersionUID = 0L;

      /**
       * isInitialized cache with -1 for not yet computed and 1 for true.
       */
      private byte memoizedIsInitialized;

      /**
       * Leaves constraints_ unset; buildPartialRepeatedFields assigns it right after, so the list
       * must not be read before that.
       */
      public ExpressionList(GeneratedMessageV3.Builder builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      /**
       * Empty list by default; this is the form DEFAULT_INSTANCE takes.
       */
      public ExpressionList() {
         this.memoizedIsInitialized = -1;
         this.constraints_ = Collections.emptyList();
      }

      @Override
      public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
         return new ExpressionList();
      }

      public static final Descriptors.Descriptor
      getDescriptor() {
         return ExpressionProto.expressionListDescriptor;
      }

      @Override
      public GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
         return ExpressionProto.expressionListFieldAccessorTable
               .ensureFieldAccessorsInitialized(
                     app.filter.Expression.ExpressionList.class, app.filter.Expression.ExpressionList.ExpressionListBuilder.class);
      }

      public static final int CONSTRAINTS_FIELD_NUMBER = 1;
      /**
       * Either an empty list or an unmodifiable list handed over by the builder, so callers cannot
       * add to it through the getters.
       */
      @SuppressWarnings("serial")
      private List<app.filter.Expression> constraints_;

      /**
       * Returns the stored list itself, not a copy; elements are in wire order.
       */
      public List<app.filter.Expression> getConstraintsList() {
         return this.constraints_;
      }

      /**
       * Same list typed as read-only interfaces, again without copying.
       */
      public List<? extends app.filter.ExpressionOrBuilder>
      getConstraintsOrBuilderList() {
         return this.constraints_;
      }

      public int getConstraintsCount() {
         return this.constraints_.size();
      }

      /**
       * Plain list access, so an index outside 0 to count-1 throws IndexOutOfBoundsException.
       */
      public app.filter.Expression getConstraints(int index) {
         return this.constraints_.get(index);
      }

      public app.filter.ExpressionOrBuilder getConstraintsOrBuilder(
            int index) {
         return this.constraints_.get(index);
      }

      /**
       * No required fields, so this reports true after the first call caches 1.
       */
      @Override
      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         }
         if (isInitialized == 0) {
            return false;
         }
         this.memoizedIsInitialized = 1;
         return true;
      }

      /**
       * Writes each element as its own field-1 entry in list order; an empty list writes nothing
       * but the unknown fields.
       */
      @Override
      public void writeTo(
            CodedOutputStream output)
            throws IOException {
         for (int i = 0; i < this.constraints_.size(); i++) {
            output.writeMessage(1, this.constraints_.get(i));
         }
         this.getUnknownFields().writeTo(output);
      }

      /**
       * Adds tag, length prefix and body size for each element; for an empty list the size is just
       * the unknown fields' size.
       */
      @Override
      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         }

         size = 0;
         for (int i = 0; i < this.constraints_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, this.constraints_.get(i));
         }
         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = size;
         return size;
      }

      /**
       * List equality is order-sensitive, so the same Expressions in a different order are not
       * equal.
       */
      @Override
      public boolean equals(
            final Object obj) {
         if (obj == this) {
            return true;
         }
         if (!(obj instanceof app.filter.Expression.ExpressionList)) {
            return super.equals(obj);
         }
         ExpressionList other = (app.filter.Expression.ExpressionList) obj;

         if (!this.getConstraintsList()
               .equals(other.getConstraintsList())) {
            return false;
         }
         if (!this.getUnknownFields().equals(other.getUnknownFields())) {
            return false;
         }
         return true;
      }

      /**
       * The list is mixed in only when non-empty, so an empty list hashes as 29 * (19 * 41 +
       * descriptor hash) + unknown-field hash, with wrapping overflow.
       */
      @Override
      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = (19 * hash) + getDescriptor().hashCode();
         if (this.getConstraintsCount() > 0) {
            hash = (37 * hash) + CONSTRAINTS_FIELD_NUMBER;
            hash = (53 * hash) + this.getConstraintsList()
                  .hashCode();
         }
         hash = (29 * hash) + this.getUnknownFields().hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      /**
       * Parse entry points for a lone ExpressionList, all running through this type's PARSER.
       */
      public static app.filter.Expression.ExpressionList parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static app.filter.Expression.ExpressionList parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static app.filter.Expression.ExpressionList parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static app.filter.Expression.ExpressionList parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static app.filter.Expression.ExpressionList parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static app.filter.Expression.ExpressionList parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      /**
       * Stream variants report plain read failures as IOException.
       */
      public static app.filter.Expression.ExpressionList parseFrom(
            InputStream input)
            throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static app.filter.Expression.ExpressionList parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      /**
       * Length-prefixed read for lists stored one after another.
       */
      public static app.filter.Expression.ExpressionList parseDelimitedFrom(
            InputStream input)
            throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static app.filter.Expression.ExpressionList parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static app.filter.Expression.ExpressionList parseFrom(
            CodedInputStream input)
            throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static app.filter.Expression.ExpressionList parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      @Override
      public ExpressionListBuilder newBuilderForType() {
         return newBuilder();
      }

      /**
       * New builder from the shared default, which toBuilder turns into an empty builder.
       */
      public static ExpressionListBuilder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      /**
       * Copies a prototype by merging it into a fresh builder; the prototype's list is shared
       * until a later add copies it.
       */
      public static ExpressionListBuilder newBuilder(
            app.filter.Expression.ExpressionList prototype) {
         return DEFAULT_INSTANCE.
               toBuilder()
               .mergeExpressionList(prototype);
      }

      /**
       * Returns an empty builder for the default instance and a merge-based copy for any other.
       */
      @Override
      public ExpressionListBuilder toBuilder() {
         return (this == DEFAULT_INSTANCE)
               ? new ExpressionListBuilder()
               : new ExpressionListBuilder().mergeExpressionList(this);
      }

      /**
       * Parent-linked builder for editing a list held inside an Expression builder.
       */
      @Override
      public ExpressionListBuilder newBuilderForType(
            GeneratedMessageV3.BuilderParent parent) {
         ExpressionListBuilder builder = new ExpressionListBuilder(parent);
         return builder;
      }

      public static app.filter.Expression.ExpressionList getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      /**
       * Mutable list builder that shares lists copy-on-write: bit 0x1 of bitField_ set means
       * constraints_ is a private ArrayList this builder may change in place.
       */
      public static final class ExpressionListBuilder
            extends GeneratedMessageV3.Builder<ExpressionListBuilder> implements
            ExpressionListOrBuilder {
         /**
          * Only bit 0x1 is used: set when constraints_ is this builder's own mutable copy, clear
          * when the list may be shared with a built message or another list.
          */
         public int bitField_;

         /**
          * Holds the elements while constraintsBuilder_ is null; set to null once that field
          * builder takes over.
          */
         public List<app.filter.Expression> constraints_ =
               Collections.emptyList();

         /**
          * Created on demand by getConstraintsFieldBuilder; when present it owns the elements and
          * constraints_ is null.
          */
         public RepeatedFieldBuilderV3<
               app.filter.Expression, app.filter.Expression.ExpressionBuilder, app.filter.ExpressionOrBuilder> constraintsBuilder_;

         @Override
         public GeneratedMessageV3.FieldAccessorTable
         internalGetFieldAccessorTable() {
            return ExpressionProto.expressionListFieldAccessorTable
                  .ensureFieldAccessorsInitialized(
                        app.filter.Expression.ExpressionList.class, app.filter.Expression.ExpressionList.ExpressionListBuilder.class);
         }

         public ExpressionListBuilder() {

         }

         public ExpressionListBuilder(
               GeneratedMessageV3.BuilderParent parent) {
            super(parent);

         }

         /**
          * Resets to a shared empty list, or empties an existing field builder and keeps it;
          * either way the mutable bit ends up clear.
          */
         @Override
         public ExpressionListBuilder clear() {
            super.clear();
            this.bitField_ = 0;
            if (this.constraintsBuilder_ == null) {
               this.constraints_ = Collections.emptyList();
            } else {
               this.constraints_ = null;
               this.constraintsBuilder_.clear();
            }
            this.bitField_ = (this.bitField_ & ~0x00000001);
            return this;
         }

         @Override
         public Descriptors.Descriptor
         getDescriptorForType() {
            return ExpressionProto.expressionListDescriptor;
         }

         @Override
         public app.filter.Expression.ExpressionList
         getDefaultInstanceForType() {
            return app.filter.Expression.ExpressionList.getDefaultInstance();
         }

         /**
          * buildPartial plus a check that cannot fail here because isInitialized is always true.
          */
         @Override
         public app.filter.Expression.ExpressionList build() {
            app.filter.Expression.ExpressionList result = buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         /**
          * Creates the message and then hands the list over; the message's list must be assigned
          * before the result is used.
          */
         @Override
         public app.filter.Expression.ExpressionList buildPartial() {
            app.filter.Expression.ExpressionList result = new app.filter.Expression.ExpressionList(this);
            this.buildPartialRepeatedFields(result);
            this.onBuilt();
            return result;
         }

         /**
          * Freezes a private list and clears its bit, so the built message and the builder share
          * one unmodifiable list and the next add copies it; with a field builder its build()
          * supplies the list instead.
          */
         private void buildPartialRepeatedFields(
               app.filter.Expression.ExpressionList result) {
            if (this.constraintsBuilder_ == null) {
               if ((this.bitField_ & 0x00000001) != 0) {
                  this.constraints_ = Collections.unmodifiableList(this.constraints_);
                  this.bitField_ = (this.bitField_ & ~0x00000001);
               }
               result.constraints_ = this.constraints_;
            } else {
               result.constraints_ = this.constraintsBuilder_.build();
            }
         }

         /**
          * Same-type messages use mergeExpressionList; any other Message goes through the
          * superclass's descriptor-based merge.
          */
         @Override
         public ExpressionListBuilder mergeFrom(
               Message other) {
            if (other instanceof app.filter.Expression.ExpressionList) {
               return mergeExpressionList((app.filter.Expression.ExpressionList) other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         /**
          * Appends the other list's elements after this builder's, keeping order; an empty source
          * changes nothing but unknown fields.
          */
         public ExpressionListBuilder mergeExpressionList(
               app.filter.Expression.ExpressionList other) {
            if (other == app.filter.Expression.ExpressionList.getDefaultInstance()) {
               return this;
            }
            if (this.constraintsBuilder_ == null) {
               if (!other.constraints_.isEmpty()) {
                  if (this.constraints_.isEmpty()) {
                     // When this builder is still empty it adopts the source's list without
                     // copying and clears the bit, so a later add copies it first.
                     this.constraints_ = other.constraints_;
                     this.bitField_ = (this.bitField_ & ~0x00000001);
                  } else {
                     // Both sides hold elements, so a private copy is made before appending; for
                     // example 2 here plus 3 there gives 5 in order.
                     this.ensureConstraintsIsMutable();
                     this.constraints_.addAll(other.constraints_);
                  }
                  this.onChanged();
               }
            } else {
               if (!other.constraints_.isEmpty()) {
                  if (this.constraintsBuilder_.isEmpty()) {
                     // An empty field builder is dropped so the source list can be adopted without
                     // copying, as on the plain path.
                     this.constraintsBuilder_.dispose();
                     this.constraintsBuilder_ = null;
                     this.constraints_ = other.constraints_;
                     this.bitField_ = (this.bitField_ & ~0x00000001);
                     // A new field builder is created again only when the runtime's
                     // alwaysUseFieldBuilders flag is set; otherwise the plain list path stays in
                     // use.
                     this.constraintsBuilder_ =
                           GeneratedMessageV3.alwaysUseFieldBuilders ?
                                 this.getConstraintsFieldBuilder() : null;
                  } else {
                     // A non-empty field builder receives the source's elements appended in order.
                     this.constraintsBuilder_.addAllMessages(other.constraints_);
                  }
               }
            }
            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }

         @Override
         public final boolean isInitialized() {
            return true;
         }

         /**
          * Every tag-10 entry (field 1, length-delimited) is parsed as a full Expression and
          * appended, so repeated entries build up the list in stream order.
          */
         @Override
         public ExpressionListBuilder mergeFrom(
               CodedInputStream input,
               ExtensionRegistryLite extensionRegistry)
               throws IOException {
            if (extensionRegistry == null) {
               throw new NullPointerException();
            }
            try {
               boolean done = false;
               while (!done) {
                  int tag = input.readTag();
                  if (tag != 0) {
                     if (tag == 10) {
                        // Each element is parsed through Expression's parser, which can in turn
                        // parse further lists, so nesting depth is bounded only by the input
                        // stream's recursion limit.
                        app.filter.Expression m =
                              input.readMessage(
                                    app.filter.Expression.parser(),
                                    extensionRegistry);
                        if (this.constraintsBuilder_ == null) {
                           // Copies a shared list before the add so a list already handed to a
                           // built message is never changed.
                           this.ensureConstraintsIsMutable();
                           this.constraints_.add(m);
                        } else {
                           this.constraintsBuilder_.addMessage(m);
                        }
                     } else {
                        // Unrecognized fields are kept as unknown fields; a false return means an
                        // end-group tag, which ends this message.
                        if (super.parseUnknownField(input, extensionRegistry, tag)) {
                           continue;
                        }
                        done = true;
                     }
                  } else {
                     done = true;
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               // Rethrows the wrapped I/O error itself rather than the parse wrapper.
               throw e.unwrapIOException();
            } finally {
               // Notifies a parent builder even when parsing stopped early.
               this.onChanged();
            }
            return this;
         }

         /**
          * Copy-on-write step: if the bit is clear, the current list, shared or empty, is copied
          * into a new ArrayList and the bit is set, so repeated calls copy only once.
          */
         public final void ensureConstraintsIsMutable() {
            if ((this.bitField_ & 0x00000001) == 0) {
               this.constraints_ = new ArrayList<app.filter.Expression>(this.constraints_);
               this.bitField_ |= 0x00000001;
            }
         }

         /**
          * Moves the elements into a RepeatedFieldBuilderV3, telling it whether the current list
          * is already private so it can skip a copy, then clears constraints_ since the field
          * builder now owns them.
          */
         private RepeatedFieldBuilderV3<
               app.filter.Expression, app.filter.Expression.ExpressionBuilder, app.filter.ExpressionOrBuilder>
         getConstraintsFieldBuilder() {
            if (this.constraintsBuilder_ == null) {
               this.constraintsBuilder_ = new RepeatedFieldBuilderV3<
                     app.filter.Expression, app.filter.Expression.ExpressionBuilder, app.filter.ExpressionOrBuilder>(
                     this.constraints_,
                     (this.bitField_ & 0x00000001) != 0,
                     this.getParentForChildren(),
                     this.isClean());
               this.constraints_ = null;
            }
            return this.constraintsBuilder_;
         }

         @Override
         public final ExpressionListBuilder setUnknownFields(
               final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
         }

         @Override
         public final ExpressionListBuilder mergeUnknownFields(
               final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
         }

      }

      /**
       * Parses through a fresh list builder and attaches partial results to any failure, like the
       * other parsers.
       */
      public static final Parser<ExpressionList> PARSER =
            new AbstractParser<ExpressionList>() {
               @Override
               public ExpressionList parsePartialFrom(
                     CodedInputStream input,
                     ExtensionRegistryLite extensionRegistry)
                     throws InvalidProtocolBufferException {
                  ExpressionList.ExpressionListBuilder builder = ExpressionList.newBuilder();
                  try {
                     builder.mergeFrom(input, extensionRegistry);
                  } catch (InvalidProtocolBufferException e) {
                     throw e.setUnfinishedMessage(builder.buildPartial());
                  } catch (UninitializedMessageException e) {
                     throw e.asInvalidProtocolBufferException()
                           .setUnfinishedMessage(builder.buildPartial());
                  } catch (IOException e) {
                     throw new InvalidProtocolBufferException(e)
                           .setUnfinishedMessage(builder.buildPartial());
                  }
                  return builder.buildPartial();
               }
            };

      /**
       * Static access to the shared parser.
       */
      public static Parser<ExpressionList> parser() {
         return PARSER;
      }

      @Override
      public Parser<ExpressionList>
      getParserForType() {
         return PARSER;
      }

      @Override
      public app.filter.Expression.ExpressionList
      getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      /**
       * Shared empty list returned by Expression getters when an OR or AND case is not active.
       */
      public static final ExpressionList DEFAULT_INSTANCE;

      static {
         DEFAULT_INSTANCE = new app.filter.Expression.ExpressionList();
      }
   }

   /**
    * Read-only interface shared by ExpressionList and its builder; it adds nothing to
    * MessageOrBuilder.
    */
   public interface ExpressionListOrBuilder extends MessageOrBuilder {
   }

   /**
    * Mutable Expression; one shared slot type_ holds the active alternative as a plain message
    * until that alternative's field builder is created, after which the field builder owns it and
    * type_ is null.
    */
   public static final class ExpressionBuilder extends GeneratedMessageV3.Builder<ExpressionBuilder> implements
         ExpressionOrBuilder {
      /**
       * Active case, 0 to 4 as in the message; buildPartial copies it unchanged, so it must match
       * whatever type_ or the field builder holds.
       */
      public int typeCase_ = 0;
      public Object type_;

      /**
       * Field builders, one per alternative and each created on demand; only the one matching
       * typeCase_ is read by buildPartial, and the others may keep stale contents.
       */
      public SingleFieldBuilderV3<
            Constraint, Constraint.ConstraintBuilder, app.filter.Expression.ConstraintOrBuilder> constraintBuilder_;

      public SingleFieldBuilderV3<
            ExpressionList, app.filter.Expression.ExpressionList.ExpressionListBuilder, app.filter.Expression.ExpressionListOrBuilder> orConstraintsBuilder_;

      public SingleFieldBuilderV3<
            ExpressionList, app.filter.Expression.ExpressionList.ExpressionListBuilder, app.filter.Expression.ExpressionListOrBuilder> andConstraintsBuilder_;

      public SingleFieldBuilderV3<
            app.filter.Expression, app.filter.Expression.ExpressionBuilder, app.filter.ExpressionOrBuilder> notConstraintsBuilder_;

      @Override
      public GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
         return ExpressionProto.expressionFieldAccessorTable
               .ensureFieldAccessorsInitialized(
                     app.filter.Expression.class, app.filter.Expression.ExpressionBuilder.class);
      }

      public ExpressionBuilder() {

      }

      public ExpressionBuilder(
            GeneratedMessageV3.BuilderParent parent) {
         super(parent);

      }

      /**
       * Clears each existing field builder but keeps it, then drops the plain value and sets no
       * case.
       */
      @Override
      public ExpressionBuilder clear() {
         super.clear();
         if (this.constraintBuilder_ != null) {
            this.constraintBuilder_.clear();
         }
         if (this.orConstraintsBuilder_ != null) {
            this.orConstraintsBuilder_.clear();
         }
         if (this.andConstraintsBuilder_ != null) {
            this.andConstraintsBuilder_.clear();
         }
         if (this.notConstraintsBuilder_ != null) {
            this.notConstraintsBuilder_.clear();
         }
         this.typeCase_ = 0;
         this.type_ = null;
         return this;
      }

      @Override
      public Descriptors.Descriptor
      getDescriptorForType() {
         return ExpressionProto.expressionDescriptor;
      }

      @Override
      public app.filter.Expression
      getDefaultInstanceForType() {
         return app.filter.Expression.getDefaultInstance();
      }

      /**
       * buildPartial plus a check that cannot fail because isInitialized is always true.
       */
      @Override
      public app.filter.Expression build() {
         app.filter.Expression result = buildPartial();
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         }
         return result;
      }

      /**
       * Copies the case and plain slot first, then, if the active case has a field builder,
       * replaces the slot with its built value; for example case 2 with a live
       * orConstraintsBuilder_ takes that builder's list.
       */
      @Override
      public app.filter.Expression buildPartial() {
         app.filter.Expression result = new app.filter.Expression(this);
         result.typeCase_ = this.typeCase_;
         result.type_ = this.type_;
         if (this.typeCase_ == 1 &&
               this.constraintBuilder_ != null) {
            result.type_ = this.constraintBuilder_.build();
         }
         if (this.typeCase_ == 2 &&
               this.orConstraintsBuilder_ != null) {
            result.type_ = this.orConstraintsBuilder_.build();
         }
         if (this.typeCase_ == 3 &&
               this.andConstraintsBuilder_ != null) {
            result.type_ = this.andConstraintsBuilder_.build();
         }
         if (this.typeCase_ == 4 &&
               this.notConstraintsBuilder_ != null) {
            result.type_ = this.notConstraintsBuilder_.build();
         }
         this.onBuilt();
         return result;
      }

      /**
       * Same-type messages use mergeExpression; any other Message goes through the superclass's
       * descriptor-based merge.
       */
      @Override
      public ExpressionBuilder mergeFrom(
            Message other) {
         if (other instanceof app.filter.Expression) {
            return mergeExpression((app.filter.Expression) other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      /**
       * A source alternative of the same kind as this builder's active one is merged into it; a
       * different kind replaces it and switches the case; a source with no case leaves the oneof
       * alone.
       */
      public ExpressionBuilder mergeExpression(
            app.filter.Expression other) {
         // The shared default has nothing to merge, so it returns without marking a change.
         if (other == app.filter.Expression.getDefaultInstance()) {
            return this;
         }
         switch (other.getTypeCase()) {
            case CONSTRAINT: {
               Constraint constraint = other.getConstraint();
               if (this.constraintBuilder_ == null) {
                  // Merges two non-default Constraints through a temporary builder; if the slot
                  // holds another case or the default, the incoming Constraint is simply stored.
                  if (this.typeCase_ == 1 &&
                        this.type_ != app.filter.Expression.Constraint.getDefaultInstance()) {
                     this.type_ = app.filter.Expression.Constraint.newBuilder(
                           (Constraint) this.type_)
                           .mergeConstraint(constraint)
                           .buildPartial();
                  } else {
                     this.type_ = constraint;
                  }
                  this.onChanged();
               } else if (this.typeCase_ == 1) {
                  this.constraintBuilder_.mergeFrom(constraint);
               } else {
                  this.constraintBuilder_.setMessage(constraint);
               }
               this.typeCase_ = 1;
               break;
            }
            case OR_CONSTRAINTS: {
               ExpressionList orConstraints = other.getOrConstraints();
               if (this.orConstraintsBuilder_ == null) {
                  // Two non-default OR lists are combined by appending the incoming elements after
                  // the existing ones.
                  if (this.typeCase_ == 2 &&
                        this.type_ != app.filter.Expression.ExpressionList.getDefaultInstance()) {
                     this.type_ = app.filter.Expression.ExpressionList.newBuilder(
                           (ExpressionList) this.type_)
                           .mergeExpressionList(orConstraints)
                           .buildPartial();
                  } else {
                     this.type_ = orConstraints;
                  }
                  this.onChanged();
               } else if (this.typeCase_ == 2) {
                  this.orConstraintsBuilder_.mergeFrom(orConstraints);
               } else {
                  this.orConstraintsBuilder_.setMessage(orConstraints);
               }
               this.typeCase_ = 2;
               break;
            }
            case AND_CONSTRAINTS: {
               ExpressionList andConstraints = other.getAndConstraints();
               if (this.andConstraintsBuilder_ == null) {
                  // Two non-default AND lists are combined by appending, as for the OR case.
                  if (this.typeCase_ == 3 &&
                        this.type_ != app.filter.Expression.ExpressionList.getDefaultInstance()) {
                     this.type_ = app.filter.Expression.ExpressionList.newBuilder(
                           (ExpressionList) this.type_)
                           .mergeExpressionList(andConstraints)
                           .buildPartial();
                  } else {
                     this.type_ = andConstraints;
                  }
                  this.onChanged();
               } else if (this.typeCase_ == 3) {
                  this.andConstraintsBuilder_.mergeFrom(andConstraints);
               } else {
                  this.andConstraintsBuilder_.setMessage(andConstraints);
               }
               this.typeCase_ = 3;
               break;
            }
            case NOT_CONSTRAINTS: {
               app.filter.Expression notConstraints = other.getNotConstraints();
               if (this.notConstraintsBuilder_ == null) {
                  // Nested Expressions merge by calling mergeExpression on the inner one, so the
                  // same case rules apply one level down.
                  if (this.typeCase_ == 4 &&
                        this.type_ != app.filter.Expression.getDefaultInstance()) {
                     this.type_ = app.filter.Expression.newBuilder(
                           (app.filter.Expression) this.type_)
                           .mergeExpression(notConstraints)
                           .buildPartial();
                  } else {
                     this.type_ = notConstraints;
                  }
                  this.onChanged();
               } else if (this.typeCase_ == 4) {
                  this.notConstraintsBuilder_.mergeFrom(notConstraints);
               } else {
                  this.notConstraintsBuilder_.setMessage(notConstraints);
               }
               this.typeCase_ = 4;
               break;
            }
            default:
               break;
         }
         // Unknown fields are appended whatever the case outcome.
         this.mergeUnknownFields(other.getUnknownFields());
         this.onChanged();
         return this;
      }

      @Override
      public final boolean isInitialized() {
         return true;
      }

      /**
       * Tags 10, 18, 26 and 34 are fields 1 to 4 (field << 3 | 2); each read merges into that
       * field's builder, so a repeated field merges and a later different field switches the case.
       */
      @Override
      public ExpressionBuilder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
         // Rejected up front so a null registry never reaches the nested readMessage calls.
         if (extensionRegistry == null) {
            throw new NullPointerException();
         }
         try {
            boolean done = false;
            while (!done) {
               // readTag returns 0 at end of input, which ends the loop.
               int tag = input.readTag();
               if (tag != 0) {
                  if (tag == 10) {
                     // Obtaining the Constraint field builder already sets case 1; the assignment
                     // after the read restates it.
                     input.readMessage(
                           getConstraintFieldBuilder().getBuilder(),
                           extensionRegistry);
                     this.typeCase_ = 1;
                  } else if (tag == 18) {
                     // Tag 18 reads an OR list; a second tag 18 appends to the same list rather
                     // than replacing it.
                     input.readMessage(
                           getOrConstraintsFieldBuilder().getBuilder(),
                           extensionRegistry);
                     this.typeCase_ = 2;
                  } else if (tag == 26) {
                     // Tag 26 reads an AND list into its own field builder, leaving any OR
                     // builder's contents stale but unused.
                     input.readMessage(
                           getAndConstraintsFieldBuilder().getBuilder(),
                           extensionRegistry);
                     this.typeCase_ = 3;
                  } else if (tag == 34) {
                     // Tag 34 reads a whole nested Expression, recursing into this same method
                     // through the child builder.
                     input.readMessage(
                           getNotConstraintsFieldBuilder().getBuilder(),
                           extensionRegistry);
                     this.typeCase_ = 4;
                  } else {
                     // Unrecognized fields are kept as unknown fields; a false return means an
                     // end-group tag, which ends this message.
                     if (super.parseUnknownField(input, extensionRegistry, tag)) {
                        continue;
                     }
                     done = true;
                  }
               } else {
                  done = true;
               }
            }
         } catch (InvalidProtocolBufferException e) {
            // Rethrows the wrapped I/O error itself rather than the parse wrapper.
            throw e.unwrapIOException();
         } finally {
            // Notifies a parent builder even after a failed read.
            this.onChanged();
         }
         return this;
      }

      /**
       * Seeds the Constraint field builder with the current value in case 1 or the default
       * otherwise, which drops another case's plain value; every call makes case 1 active.
       */
      public final SingleFieldBuilderV3<
            Constraint, Constraint.ConstraintBuilder, app.filter.Expression.ConstraintOrBuilder>
      getConstraintFieldBuilder() {
         if (this.constraintBuilder_ == null) {
            if (!(this.typeCase_ == 1)) {
               this.type_ = app.filter.Expression.Constraint.getDefaultInstance();
            }
            this.constraintBuilder_ = new SingleFieldBuilderV3<
                  Constraint, Constraint.ConstraintBuilder, app.filter.Expression.ConstraintOrBuilder>(
                  (Constraint) this.type_,
                  this.getParentForChildren(),
                  this.isClean());
            // The field builder now owns the value, so the shared slot is cleared.
            this.type_ = null;
         }
         this.typeCase_ = 1;
         this.onChanged();
         return this.constraintBuilder_;
      }

      /**
       * Same hand-over for the OR list: seeds from the slot in case 2 or from an empty list, then
       * makes case 2 active.
       */
      public final SingleFieldBuilderV3<
            ExpressionList, app.filter.Expression.ExpressionList.ExpressionListBuilder, app.filter.Expression.ExpressionListOrBuilder>
      getOrConstraintsFieldBuilder() {
         if (this.orConstraintsBuilder_ == null) {
            if (!(this.typeCase_ == 2)) {
               this.type_ = app.filter.Expression.ExpressionList.getDefaultInstance();
            }
            this.orConstraintsBuilder_ = new SingleFieldBuilderV3<
                  ExpressionList, app.filter.Expression.ExpressionList.ExpressionListBuilder, app.filter.Expression.ExpressionListOrBuilder>(
                  (ExpressionList) this.type_,
                  this.getParentForChildren(),
                  this.isClean());
            this.type_ = null;
         }
         this.typeCase_ = 2;
         this.onChanged();
         return this.orConstraintsBuilder_;
      }

      /**
       * Same hand-over for the AND list with case 3; it is a separate field builder even though
       * the type matches the OR list.
       */
      public final SingleFieldBuilderV3<
            ExpressionList, app.filter.Expression.ExpressionList.ExpressionListBuilder, app.filter.Expression.ExpressionListOrBuilder>
      getAndConstraintsFieldBuilder() {
         if (this.andConstraintsBuilder_ == null) {
            if (!(this.typeCase_ == 3)) {
               this.type_ = app.filter.Expression.ExpressionList.getDefaultInstance();
            }
            this.andConstraintsBuilder_ = new SingleFieldBuilderV3<
                  ExpressionList, app.filter.Expression.ExpressionList.ExpressionListBuilder, app.filter.Expression.ExpressionListOrBuilder>(
                  (ExpressionList) this.type_,
                  this.getParentForChildren(),
                  this.isClean());
            this.type_ = null;
         }
         this.typeCase_ = 3;
         this.onChanged();
         return this.andConstraintsBuilder_;
      }

      /**
       * Same hand-over for the nested Expression with case 4; its child builder is parent-linked
       * so edits to it mark this builder changed.
       */
      public final SingleFieldBuilderV3<
            app.filter.Expression, app.filter.Expression.ExpressionBuilder, app.filter.ExpressionOrBuilder>
      getNotConstraintsFieldBuilder() {
         if (this.notConstraintsBuilder_ == null) {
            if (!(this.typeCase_ == 4)) {
               this.type_ = app.filter.Expression.getDefaultInstance();
            }
            this.notConstraintsBuilder_ = new SingleFieldBuilderV3<
                  app.filter.Expression, app.filter.Expression.ExpressionBuilder, app.filter.ExpressionOrBuilder>(
                  (app.filter.Expression) this.type_,
                  this.getParentForChildren(),
                  this.isClean());
            this.type_ = null;
         }
         this.typeCase_ = 4;
         this.onChanged();
         return this.notConstraintsBuilder_;
      }

      /**
       * Replaces all unknown fields through the superclass, returning this builder type for
       * chaining.
       */
      @Override
      public final ExpressionBuilder setUnknownFields(
            final UnknownFieldSet unknownFields) {
         return super.setUnknownFields(unknownFields);
      }

      /**
       * Adds to the unknown fields through the superclass, returning this builder type for
       * chaining.
       */
      @Override
      public final ExpressionBuilder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
         return super.mergeUnknownFields(unknownFields);
      }

   }

}
