/*
 * Holds a string-matching rule as a protocol buffer message: exactly one pattern chosen among
 * exact, prefix, suffix, contains or a nested RegexMatcher, plus an ignore-case flag. The
 * immutable StringMatcher keeps whichever pattern is chosen in one shared slot tagged by a case
 * number, and its getters convert text between String and UTF-8 ByteString on demand, caching the
 * converted form. StringMatcherBuilder gathers values by merging another message or by reading
 * wire data, and buildPartial copies them into a new message; PARSER drives all parsing through a
 * fresh builder. writeTo and getSerializedSize must walk the same fields in the same order, and
 * the size and hash are memoized after first use.
 */
package stringmatch;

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
import io.grpc.xds.shaded.io.envoyproxy.envoy.type.matcher.v3.RegexMatcher;
import io.grpc.xds.shaded.io.envoyproxy.envoy.type.matcher.v3.RegexMatcherOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Each pattern getter checks matchPatternCase_ before reading matchPattern_, so a value left in
 * the slot under another case is never returned.
 */
public final class StringMatcher extends GeneratedMessageV3 implements StringMatcherOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Field number of the active pattern (1, 2, 3, 5 or 7), or 0 when none is set; it decides how
     * matchPattern_ is read, written, compared and hashed.
     */
    private int matchPatternCase_ = 0;
    public static final int EXACT_FIELD_NUMBER = 1;
    public static final int PREFIX_FIELD_NUMBER = 2;
    public static final int SUFFIX_FIELD_NUMBER = 3;
    public static final int CONTAINS_FIELD_NUMBER = 7;
    public static final int SAFE_REGEX_FIELD_NUMBER = 5;
    public static final int IGNORE_CASE_FIELD_NUMBER = 6;
    /**
     * Shared empty instance; toBuilder and mergeFromMatcher test identity against it to skip work.
     */
    public static final StringMatcher DEFAULT_INSTANCE = new StringMatcher();
    /**
     * Every static parseFrom and parseDelimitedFrom overload funnels into parsePartialFrom here.
     */
    public static final Parser<StringMatcher> PARSER = new AbstractParser<StringMatcher>() {

        // Parses into a new builder and returns buildPartial, so the result is not checked by
        // isInitialized.
        public StringMatcher parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            StringMatcher.StringMatcherBuilder builder = StringMatcher.newBuilder();

            try {
                builder.mergeFromStream(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On any failure the fields read so far are attached as the unfinished message,
                // letting a caller inspect partial data.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Plain I/O errors are wrapped so that every failure leaves as
                // InvalidProtocolBufferException.
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
            }

            return builder.buildPartial();
        }
    };
    /**
     * Holds a String or ByteString for the text cases and a RegexMatcher for case 5; it is only
     * meaningful together with matchPatternCase_.
     */
    private Object matchPattern_;
    /**
     * Set only through the builder's buildPartial0, and only when the builder's bit with value 32
     * was raised.
     */
    private boolean ignoreCase_ = false;
    /**
     * -1 means not yet computed, 1 true, 0 false.
     */
    private byte memoizedIsInitialized = -1;

    public StringMatcher(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public StringMatcher() {
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return StringMatcherProto.descriptor;
    }

    public FieldAccessorTable internalGetFieldAccessorTable() {
        return StringMatcherProto.fieldAccessorTable.ensureFieldAccessorsInitialized(StringMatcher.class, StringMatcher.StringMatcherBuilder.class);
    }

    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new StringMatcher();
    }

    public Parser<StringMatcher> getParserForType() {
        return PARSER;
    }

    /**
     * Maps the stored number to the enum; a number not listed in MatchPatternCase.forNumber would
     * give null.
     */
    public StringMatcher.MatchPatternCase getMatchPatternCase() {
        return StringMatcher.MatchPatternCase.forNumber(this.matchPatternCase_);
    }

    public boolean hasExact() {
        return this.matchPatternCase_ == 1;
    }

    public String getExact() {
        // Starts from the default empty string so that asking for exact while another case is
        // active yields an empty result, not the other pattern.
        Object ref = "";
        if (this.matchPatternCase_ == 1) {
            ref = this.matchPattern_;
        }

        if (ref instanceof String) {
            return (String) ref;
        } else {
            // Text read from the wire or merged in may be a ByteString; it is decoded once and, if
            // exact is still the active case, the String replaces it in the slot so later calls
            // skip decoding.
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (this.matchPatternCase_ == 1) {
                this.matchPattern_ = s;
            }

            return s;
        }
    }

    /**
     * Mirror of getExact: a stored String is encoded to UTF-8 once and cached back as a ByteString
     * while case 1 stays active.
     */
    public ByteString getExactBytes() {
        Object ref = "";
        if (this.matchPatternCase_ == 1) {
            ref = this.matchPattern_;
        }

        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            if (this.matchPatternCase_ == 1) {
                this.matchPattern_ = b;
            }

            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public boolean hasPrefix() {
        return this.matchPatternCase_ == 2;
    }

    /**
     * Same lazy String/ByteString caching as getExact, keyed on case 2.
     */
    public String getPrefix() {
        Object ref = "";
        if (this.matchPatternCase_ == 2) {
            ref = this.matchPattern_;
        }

        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (this.matchPatternCase_ == 2) {
                this.matchPattern_ = s;
            }

            return s;
        }
    }

    public ByteString getPrefixBytes() {
        Object ref = "";
        if (this.matchPatternCase_ == 2) {
            ref = this.matchPattern_;
        }

        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            if (this.matchPatternCase_ == 2) {
                this.matchPattern_ = b;
            }

            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public boolean hasSuffix() {
        return this.matchPatternCase_ == 3;
    }

    /**
     * Same lazy caching as getExact, keyed on case 3.
     */
    public String getSuffix() {
        Object ref = "";
        if (this.matchPatternCase_ == 3) {
            ref = this.matchPattern_;
        }

        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (this.matchPatternCase_ == 3) {
                this.matchPattern_ = s;
            }

            return s;
        }
    }

    public ByteString getSuffixBytes() {
        Object ref = "";
        if (this.matchPatternCase_ == 3) {
            ref = this.matchPattern_;
        }

        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            if (this.matchPatternCase_ == 3) {
                this.matchPattern_ = b;
            }

            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public boolean hasContains() {
        return this.matchPatternCase_ == 7;
    }

    /**
     * Same lazy caching as getExact, keyed on case 7.
     */
    public String getContains() {
        Object ref = "";
        if (this.matchPatternCase_ == 7) {
            ref = this.matchPattern_;
        }

        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (this.matchPatternCase_ == 7) {
                this.matchPattern_ = s;
            }

            return s;
        }
    }

    public ByteString getContainsBytes() {
        Object ref = "";
        if (this.matchPatternCase_ == 7) {
            ref = this.matchPattern_;
        }

        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            if (this.matchPatternCase_ == 7) {
                this.matchPattern_ = b;
            }

            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public boolean hasSafeRegex() {
        return this.matchPatternCase_ == 5;
    }

    /**
     * Returns RegexMatcher's default instance rather than null when another case is active, so
     * callers can read it unconditionally.
     */
    public RegexMatcher getSafeRegex() {
        return (RegexMatcher) (this.matchPatternCase_ == 5 ? this.matchPattern_ : RegexMatcher.getDefaultInstance());
    }

    public RegexMatcherOrBuilder getSafeRegexOrBuilder() {
        return (RegexMatcherOrBuilder) (this.matchPatternCase_ == 5 ? this.matchPattern_ : RegexMatcher.getDefaultInstance());
    }

    public boolean getIgnoreCase() {
        return this.ignoreCase_;
    }

    /**
     * Nothing is checked here: the first call records 1 and returns true, and later calls read the
     * cached byte.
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
     * Fields go out in ascending field-number order, 1, 2, 3, 5, 6, 7, with at most one pattern
     * written because each test is on the same case number.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.matchPatternCase_ == 1) {
            GeneratedMessageV3.writeString(output, 1, this.matchPattern_);
        }

        if (this.matchPatternCase_ == 2) {
            GeneratedMessageV3.writeString(output, 2, this.matchPattern_);
        }

        if (this.matchPatternCase_ == 3) {
            GeneratedMessageV3.writeString(output, 3, this.matchPattern_);
        }

        if (this.matchPatternCase_ == 5) {
            output.writeMessage(5, (RegexMatcher) this.matchPattern_);
        }

        // A false flag is left off the wire; readers treat an absent field as false.
        if (this.ignoreCase_) {
            output.writeBool(6, this.ignoreCase_);
        }

        if (this.matchPatternCase_ == 7) {
            GeneratedMessageV3.writeString(output, 7, this.matchPattern_);
        }

        // Unknown fields kept from parsing are written back, so data from a newer schema survives
        // a round trip.
        this.getUnknownFields().writeTo(output);
    }

    /**
     * Must add exactly what writeTo writes; a mismatch would corrupt length-prefixed output when
     * this message is nested.
     */
    public int getSerializedSize() {
        // memoizedSize holds -1 until the first call; the stored size is valid because the message
        // does not change after it is built.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (this.matchPatternCase_ == 1) {
                size += GeneratedMessageV3.computeStringSize(1, this.matchPattern_);
            }

            if (this.matchPatternCase_ == 2) {
                size += GeneratedMessageV3.computeStringSize(2, this.matchPattern_);
            }

            if (this.matchPatternCase_ == 3) {
                size += GeneratedMessageV3.computeStringSize(3, this.matchPattern_);
            }

            if (this.matchPatternCase_ == 5) {
                size += CodedOutputStream.computeMessageSize(5, (RegexMatcher) this.matchPattern_);
            }

            if (this.ignoreCase_) {
                size += CodedOutputStream.computeBoolSize(6, this.ignoreCase_);
            }

            if (this.matchPatternCase_ == 7) {
                size += GeneratedMessageV3.computeStringSize(7, this.matchPattern_);
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * Compares the flag, then the active case, then only the active pattern's value, and finally
     * unknown fields.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof StringMatcher)) {
            // A non-StringMatcher argument is handed to the superclass comparison rather than
            // rejected outright.
            return super.equals(obj);
        } else {
            StringMatcher other = (StringMatcher) obj;
            if (this.getIgnoreCase() != other.getIgnoreCase()) {
                return false;
            } else if (!this.getMatchPatternCase().equals(other.getMatchPatternCase())) {
                return false;
            } else {
                switch (this.matchPatternCase_) {
                    case 1:
                        // getExact decodes a ByteString on either side, so a String and a
                        // ByteString holding the same UTF-8 text compare equal.
                        if (!this.getExact().equals(other.getExact())) {
                            return false;
                        }
                        break;
                    case 2:
                        if (!this.getPrefix().equals(other.getPrefix())) {
                            return false;
                        }
                        break;
                    case 3:
                        if (!this.getSuffix().equals(other.getSuffix())) {
                            return false;
                        }
                        break;
                    // 4 and 6 are not pattern cases, and 0 (nothing set) has no value to compare.
                    case 4:
                    case 6:
                    default:
                        break;
                    case 5:
                        if (!this.getSafeRegex().equals(other.getSafeRegex())) {
                            return false;
                        }
                        break;
                    case 7:
                        if (!this.getContains().equals(other.getContains())) {
                            return false;
                        }
                }

                return this.getUnknownFields().equals(other.getUnknownFields());
            }
        }
    }

    /**
     * Mixes the descriptor, each field number and its value with distinct multipliers, matching
     * the fields equals compares; 0 is treated as not yet computed.
     */
    public int hashCode() {
        int hash = this.memoizedHashCode;
        if (hash != 0) {
            return hash;
        } else {
            // Worked start: 41, then 19 * 41 = 779 plus the descriptor hash, then times 37 plus 6,
            // the ignore-case field number, then times 53 plus the flag's hash.
            hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 6;
            hash = 53 * hash + Internal.hashBoolean(this.getIgnoreCase());
            switch (this.matchPatternCase_) {
                case 1:
                    // The field number is mixed in before the value, so equal text under prefix
                    // and suffix still hashes differently.
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getExact().hashCode();
                    break;
                case 2:
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getPrefix().hashCode();
                    break;
                case 3:
                    hash = 37 * hash + 3;
                    hash = 53 * hash + this.getSuffix().hashCode();
                    break;
                case 4:
                case 6:
                default:
                    break;
                case 5:
                    hash = 37 * hash + 5;
                    hash = 53 * hash + this.getSafeRegex().hashCode();
                    break;
                case 7:
                    hash = 37 * hash + 7;
                    hash = 53 * hash + this.getContains().hashCode();
            }

            // The cached value is reused on later calls; the message is not changed after it is
            // built, so it stays valid.
            hash = 29 * hash + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    public static StringMatcher parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (StringMatcher) PARSER.parseFrom(data);
    }

    public static StringMatcher parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (StringMatcher) PARSER.parseFrom(data, extensionRegistry);
    }

    public static StringMatcher parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (StringMatcher) PARSER.parseFrom(data);
    }

    public static StringMatcher parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (StringMatcher) PARSER.parseFrom(data, extensionRegistry);
    }

    public static StringMatcher parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (StringMatcher) PARSER.parseFrom(data);
    }

    public static StringMatcher parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (StringMatcher) PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream variants use parseWithIOException so that I/O failures reach the caller as
     * IOException.
     */
    public static StringMatcher parseFrom(InputStream input) throws IOException {
        return (StringMatcher) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static StringMatcher parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (StringMatcher) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a length prefix first, then exactly that many bytes, allowing several messages on one
     * stream.
     */
    public static StringMatcher parseDelimitedFrom(InputStream input) throws IOException {
        return (StringMatcher) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static StringMatcher parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (StringMatcher) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static StringMatcher parseFrom(CodedInputStream input) throws IOException {
        return (StringMatcher) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static StringMatcher parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (StringMatcher) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public StringMatcher.StringMatcherBuilder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Same as toBuilder on the default instance, which yields an empty builder.
     */
    public static StringMatcher.StringMatcherBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's set fields into an empty builder via mergeFromMatcher.
     */
    public static StringMatcher.StringMatcherBuilder newBuilder(StringMatcher prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFromMatcher(prototype);
    }

    /**
     * Skips merging for the default instance since there is nothing to copy.
     */
    public StringMatcher.StringMatcherBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new StringMatcher.StringMatcherBuilder() : (new StringMatcher.StringMatcherBuilder()).mergeFromMatcher(this);
    }

    /**
     * A builder tied to a parent builder, which is notified through onChanged when this one
     * changes.
     */
    public StringMatcher.StringMatcherBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        StringMatcher.StringMatcherBuilder builder = new StringMatcher.StringMatcherBuilder(parent);
        return builder;
    }

    public static StringMatcher getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public StringMatcher getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<StringMatcher> parser() {
        return PARSER;
    }

    /**
     * Numbers match the field numbers, so getNumber can be compared directly with
     * matchPatternCase_.
     */
    public enum MatchPatternCase implements Internal.EnumLite, AbstractMessageLite.InternalOneOfEnum {
        EXACT(1),
        PREFIX(2),
        SUFFIX(3),
        SAFE_REGEX(5),
        CONTAINS(7),
        MATCHPATTERN_NOT_SET(0);

        private final int value;

        private MatchPatternCase(int value) {
            this.value = value;
        }

        @Deprecated
        public static StringMatcher.MatchPatternCase valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Returns null for 4, 6 and any other number not in the set, rather than throwing.
         */
        public static StringMatcher.MatchPatternCase forNumber(int value) {
            switch(value) {
                case 0:
                    return MATCHPATTERN_NOT_SET;
                case 1:
                    return EXACT;
                case 2:
                    return PREFIX;
                case 3:
                    return SUFFIX;
                case 4:
                case 6:
                default:
                    return null;
                case 5:
                    return SAFE_REGEX;
                case 7:
                    return CONTAINS;
            }
        }

        public int getNumber() {
            return this.value;
        }
    }

    /**
     * Mutable counterpart of StringMatcher; its pattern lives either in matchPattern_ or, once
     * created, in safeRegexBuilder for case 5.
     */
    public static final class StringMatcherBuilder extends GeneratedMessageV3.Builder<StringMatcher.StringMatcherBuilder> implements StringMatcherOrBuilder {
        /**
         * Same encoding as the message field: 0 for none, otherwise the active field number.
         */
        public int matchPatternCase_ = 0;
        /**
         * Set to null once safeRegexBuilder takes over the regex value.
         */
        public Object matchPattern_;
        /**
         * Created lazily by getSafeRegexFieldBuilder; when present and case 5 is active it, not
         * matchPattern_, holds the regex.
         */
        public SingleFieldBuilderV3<RegexMatcher, RegexMatcher.Builder, RegexMatcherOrBuilder> safeRegexBuilder;
        public boolean ignoreCase;
        /**
         * The bit with value 32 records that ignoreCase was set; buildPartial0 copies the flag
         * only when it is raised.
         */
        public int bitField;

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return StringMatcherProto.fieldAccessorTable.ensureFieldAccessorsInitialized(StringMatcher.class, StringMatcher.StringMatcherBuilder.class);
        }

        public StringMatcherBuilder() {
            this.ignoreCase = false;
        }

        public StringMatcherBuilder(BuilderParent parent) {
            super(parent);
            this.ignoreCase = false;
        }

        /**
         * Restores every field to its default; the regex builder is cleared rather than dropped,
         * so a later getSafeRegexFieldBuilder reuses it.
         */
        public StringMatcher.StringMatcherBuilder resetFields() {
            super.clear();
            this.bitField = 0;
            if (this.safeRegexBuilder != null) {
                this.safeRegexBuilder.clear();
            }

            this.ignoreCase = false;
            this.matchPatternCase_ = 0;
            this.matchPattern_ = null;
            return this;
        }

        public StringMatcher.StringMatcherBuilder clear() {
            this.resetFields();
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return StringMatcherProto.descriptor;
        }

        public StringMatcher getDefaultInstanceForType() {
            return StringMatcher.getDefaultInstance();
        }

        /**
         * Fails only if the built message reports itself uninitialized, which its isInitialized
         * does not do.
         */
        public StringMatcher build() {
            StringMatcher result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * Copies fields into a new message without validation; the builder stays usable
         * afterwards.
         */
        public StringMatcher buildPartial() {
            StringMatcher result = new StringMatcher(this);
            // Skips the flag copy when no bit is set, leaving the message's ignoreCase_ at false.
            if (this.bitField != 0) {
                this.buildPartial0(result);
            }

            result.matchPatternCase_ = this.matchPatternCase_;
            // Shares the String, ByteString or RegexMatcher reference; all three are immutable, so
            // the message and builder can both hold it.
            result.matchPattern_ = this.matchPattern_;
            // While the regex builder owns case 5, matchPattern_ is null, so the regex must be
            // built from the builder instead.
            if (this.matchPatternCase_ == 5 && this.safeRegexBuilder != null) {
                result.matchPattern_ = this.safeRegexBuilder.build();
            }

            this.onBuilt();
            return result;
        }

        private void buildPartial0(StringMatcher result) {
            int from_bitField = this.bitField;
            if ((from_bitField & 32) != 0) {
                result.ignoreCase_ = this.ignoreCase;
            }

        }

        /**
         * Only another StringMatcher gets the field-aware merge; other message types go through
         * the superclass's reflective merge.
         */
        public StringMatcher.StringMatcherBuilder mergeFrom(Message other) {
            if (other instanceof StringMatcher) {
                return this.mergeFromMatcher((StringMatcher) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Follows merge rules: a set pattern in other replaces this one's pattern of a different
         * case, and a regex merges field by field into an existing regex.
         */
        public StringMatcher.StringMatcherBuilder mergeFromMatcher(StringMatcher other) {
            if (other == StringMatcher.getDefaultInstance()) {
                return this;
            } else {
                // Only a true flag is copied, so merging a message with false never clears a true
                // already set here.
                if (other.getIgnoreCase()) {
                    this.ignoreCase = other.getIgnoreCase();
                    this.bitField |= 32;
                    this.onChanged();
                }

                switch (other.getMatchPatternCase()) {
                    case EXACT:
                        this.matchPatternCase_ = 1;
                        // The text is copied in whatever form other holds it, String or
                        // ByteString, and decoded later on demand.
                        this.matchPattern_ = other.matchPattern_;
                        this.onChanged();
                        break;
                    case PREFIX:
                        this.matchPatternCase_ = 2;
                        this.matchPattern_ = other.matchPattern_;
                        this.onChanged();
                        break;
                    case SUFFIX:
                        this.matchPatternCase_ = 3;
                        this.matchPattern_ = other.matchPattern_;
                        this.onChanged();
                        break;
                    // Three paths: no regex builder yet with an existing non-default regex merges
                    // the two into a new message; no builder otherwise just adopts other's regex;
                    // with a builder it merges when case 5 is already active or replaces the
                    // builder's message when not.
                    case SAFE_REGEX: {
                        RegexMatcher safeRegex = other.getSafeRegex();
                        if (this.safeRegexBuilder == null) {
                            // Identity against the default instance avoids building a merged copy
                            // when there is nothing to merge into.
                            if (this.matchPatternCase_ == 5 && this.matchPattern_ != RegexMatcher.getDefaultInstance()) {
                                RegexMatcher.Builder regexBuilder = RegexMatcher.newBuilder((RegexMatcher) this.matchPattern_);
                                regexBuilder.mergeFrom(safeRegex);
                                this.matchPattern_ = regexBuilder.buildPartial();
                            } else {
                                this.matchPattern_ = safeRegex;
                            }

                            this.onChanged();
                        } else if (this.matchPatternCase_ == 5) {
                            this.safeRegexBuilder.mergeFrom(safeRegex);
                        } else {
                            this.safeRegexBuilder.setMessage(safeRegex);
                        }

                        // Set after the branches because the branches test the old case to choose
                        // between merging and replacing.
                        this.matchPatternCase_ = 5;
                        break;
                    }
                    // Falls through into the empty MATCHPATTERN_NOT_SET case, which does nothing.
                    case CONTAINS:
                        this.matchPatternCase_ = 7;
                        this.matchPattern_ = other.matchPattern_;
                        this.onChanged();
                    case MATCHPATTERN_NOT_SET:
                }

                // Unknown fields are merged regardless of which pattern case other had.
                this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        /**
         * No fields are required, so a builder is always reported ready to build.
         */
        public final boolean isInitialized() {
            return true;
        }

        public StringMatcher.StringMatcherBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return this.mergeFromStream(input, extensionRegistry);
        }

        /**
         * Reads tags until end of input or an end-group tag; a later pattern field replaces an
         * earlier one of a different case, while repeated regex fields merge into one.
         */
        public StringMatcher.StringMatcherBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // The registry is required even though no extensions are read here; it is passed on to
            // the nested regex and unknown-field parsing.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                try {
                    boolean done = false;

                    while(!done) {
                        // Each tag is the field number shifted left by three bits plus a wire
                        // type: 10 is field 1 with type 2 (length-delimited), 48 is field 6 with
                        // type 0 (varint).
                        int tag = input.readTag();
                        switch (tag) {
                            // 0 is returned at the end of input and stops the loop.
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                // Rejects invalid UTF-8 and stores the result as a String, so
                                // getExact later needs no decoding.
                                String s = input.readStringRequireUtf8();
                                this.matchPatternCase_ = 1;
                                this.matchPattern_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();
                                this.matchPatternCase_ = 2;
                                this.matchPattern_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();
                                this.matchPatternCase_ = 3;
                                this.matchPattern_ = s;
                                break;
                            }
                            // Field 5 is parsed into the regex builder, which also switches the
                            // active case to 5 and keeps any regex already read there.
                            case 42:
                                input.readMessage(this.getSafeRegexFieldBuilder().getBuilder(), extensionRegistry);
                                this.matchPatternCase_ = 5;
                                break;
                            case 48:
                                // A repeated field 6 overwrites the previous value, so the last
                                // one read wins.
                                this.ignoreCase = input.readBool();
                                this.bitField |= 32;
                                break;
                            case 58: {
                                String s = input.readStringRequireUtf8();
                                this.matchPatternCase_ = 7;
                                this.matchPattern_ = s;
                                break;
                            }
                            // Unrecognized fields are kept for re-serialization; a false return
                            // means an end-group tag ended this message.
                            default:
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Returns the underlying IOException when the protocol error only wraps one.
                    throw e.unwrapIOException();
                } finally {
                    // Runs even when parsing fails, so a parent builder still learns of the fields
                    // read before the failure.
                    this.onChanged();
                }

                return this;
            }
        }

        /**
         * Calling this makes safe regex the active pattern even if it was not set before,
         * discarding another case's value.
         */
        public final SingleFieldBuilderV3<RegexMatcher, RegexMatcher.Builder, RegexMatcherOrBuilder> getSafeRegexFieldBuilder() {
            if (this.safeRegexBuilder == null) {
                // Seeds the new builder with the default regex when another case held the slot,
                // because that value is not a RegexMatcher.
                if (this.matchPatternCase_ != 5) {
                    this.matchPattern_ = RegexMatcher.getDefaultInstance();
                }

                // isClean tells the nested builder whether change notifications are expected yet.
                this.safeRegexBuilder = new SingleFieldBuilderV3<>((RegexMatcher) this.matchPattern_, this.getParentForChildren(), this.isClean());
                // Clearing the slot marks the builder as the sole owner of the regex; buildPartial
                // reads from it from now on.
                this.matchPattern_ = null;
            }

            this.matchPatternCase_ = 5;
            this.onChanged();
            return this.safeRegexBuilder;
        }

        public final StringMatcher.StringMatcherBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return (StringMatcher.StringMatcherBuilder) super.setUnknownFields(unknownFields);
        }

        public final StringMatcher.StringMatcherBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (StringMatcher.StringMatcherBuilder) super.mergeUnknownFields(unknownFields);
        }
    }
}
