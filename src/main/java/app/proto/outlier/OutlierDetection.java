/*
 * Defines an immutable protobuf message of outlier-detection settings. It has twenty numbered
 * fields: nineteen are wrapper messages (UInt32Value or Duration) and one is a plain boolean. A
 * builder gathers values, either from setters or field by field from the wire in mergeFromStream,
 * and buildPartial then copies into a new message only the fields whose presence bits are set.
 * Serialization walks the fields in field-number order in both getSerializedSize and writeTo, so
 * the size they report and the bytes they write agree. equals and hashCode cover the same fields
 * plus the unknown fields. Size, hash and initialization results are memoized on the message after
 * the first call.
 */
package app.proto.outlier;

import app.hashing.HashCombiner;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Duration;
import com.google.protobuf.DurationOrBuilder;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UInt32Value;
import com.google.protobuf.UInt32ValueOrBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Instances are immutable once built. Every wrapper field is either null (absent) or a value
 * object, and the boolean has no separate presence flag.
 */
public final class OutlierDetection
        extends GeneratedMessageV3
        implements OutlierDetectionOrBuilder {

    /**
     * Field numbers double as wire keys. A tag read in mergeFromStream is the field number times
     * eight plus the wire type, so base ejection time (3) with length-delimited type 2 becomes 3 ×
     * 8 + 2 = 26.
     */
    public static final int BASE_EJECTION_TIME_FIELD_NUMBER = 3;
    /**
     * Field 1 gives tag 1 × 8 + 2 = 10. It is the first case in mergeFromStream and the first
     * field written by writeTo.
     */
    public static final int CONSECUTIVE_5XX_FIELD_NUMBER = 1;
    public static final int CONSECUTIVE_GATEWAY_FAILURE_FIELD_NUMBER = 10;
    public static final int CONSECUTIVE_LOCAL_ORIGIN_FAILURE_FIELD_NUMBER = 13;
    public static final int ENFORCING_CONSECUTIVE_5XX_FIELD_NUMBER = 5;
    public static final int ENFORCING_CONSECUTIVE_GATEWAY_FAILURE_FIELD_NUMBER = 11;
    public static final int ENFORCING_CONSECUTIVE_LOCAL_ORIGIN_FAILURE_FIELD_NUMBER = 14;
    public static final int ENFORCING_FAILURE_PERCENTAGE_FIELD_NUMBER = 17;
    public static final int ENFORCING_FAILURE_PERCENTAGE_LOCAL_ORIGIN_FIELD_NUMBER = 18;
    public static final int ENFORCING_LOCAL_ORIGIN_SUCCESS_RATE_FIELD_NUMBER = 15;
    public static final int ENFORCING_SUCCESS_RATE_FIELD_NUMBER = 6;
    public static final int FAILURE_PERCENTAGE_MINIMUM_HOSTS_FIELD_NUMBER = 19;
    public static final int FAILURE_PERCENTAGE_REQUEST_VOLUME_FIELD_NUMBER = 20;
    /**
     * Fields numbered 16 and up need a two-byte tag, because 16 × 8 + 2 = 130 is above 127, the
     * largest value a single varint byte can hold.
     */
    public static final int FAILURE_PERCENTAGE_THRESHOLD_FIELD_NUMBER = 16;
    public static final int INTERVAL_FIELD_NUMBER = 2;
    public static final int MAX_EJECTION_PERCENT_FIELD_NUMBER = 4;
    /**
     * This is the only varint field, so its tag is 12 × 8 + 0 = 96 rather than an even
     * length-delimited value ending in 2.
     */
    public static final int SPLIT_EXTERNAL_LOCAL_ORIGIN_ERRORS_FIELD_NUMBER = 12;
    public static final int SUCCESS_RATE_MINIMUM_HOSTS_FIELD_NUMBER = 7;
    public static final int SUCCESS_RATE_REQUEST_VOLUME_FIELD_NUMBER = 8;
    public static final int SUCCESS_RATE_STDEV_FACTOR_FIELD_NUMBER = 9;
    private static final long serialVersionUID = 0L;
    /**
     * Created through the public no-arg constructor, so every wrapper is null and the boolean is
     * false. toBuilder, newBuilder and mergeFromOutlierDetection test for this exact object by
     * reference to take their short paths.
     */
    public static final OutlierDetection defaultInstance = new OutlierDetection();
    /**
     * Shared parser used by every static parseFrom overload and returned by parser() and
     * getParserForType.
     */
    public static final Parser<OutlierDetection> parser = new AbstractParser<OutlierDetection>() {
        @Override
        public OutlierDetection parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            // Parsing always starts from a fresh empty builder, so nothing leaks between parses.
            var builder = newBuilder();
            try {
                // Reads tags until end of input and fills the builder's fields and presence bits.
                builder.mergeFromStream(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On malformed input the exception carries the fields read so far, built without
                // any initialization check, so callers can inspect partial data.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converted to the invalid-buffer type so that callers of the parser only see one
                // checked exception kind, still carrying the partial message.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Any other I/O failure, including one unwrapped inside mergeFromStream, is
                // wrapped the same way with the partial result attached.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check. Because isInitialized always returns
            // true, this gives the same result build would.
            return builder.buildPartial();
        }
    };

    /**
     * Wrapper fields use null for "not set". A present wrapper holding 0 is therefore distinct
     * from an absent one in has*, equals, hashCode and on the wire.
     */
    private UInt32Value consecutive5Xx_;
    private Duration interval_;
    private Duration baseEjectionTime_;
    private UInt32Value maxEjectionPercent_;
    private UInt32Value enforcingConsecutive5Xx_;
    private UInt32Value enforcingSuccessRate_;
    private UInt32Value successRateMinimumHosts_;
    private UInt32Value successRateRequestVolume_;
    private UInt32Value successRateStdevFactor_;
    private UInt32Value consecutiveGatewayFailure_;
    private UInt32Value enforcingConsecutiveGatewayFailure_;
    /**
     * The boolean has no presence tracking. false is both the default and the unset state, and it
     * is never written to the wire.
     */
    private boolean splitExternalLocalOriginErrors_;
    private UInt32Value consecutiveLocalOriginFailure_;
    private UInt32Value enforcingConsecutiveLocalOriginFailure_;
    private UInt32Value enforcingLocalOriginSuccessRate_;
    private UInt32Value failurePercentageThreshold_;
    private UInt32Value enforcingFailurePercentage_;
    private UInt32Value enforcingFailurePercentageLocalOrigin_;
    private UInt32Value failurePercentageMinimumHosts_;
    private UInt32Value failurePercentageRequestVolume_;
    /**
     * -1 means not yet computed and 1 means initialized. Only isInitialized changes it, and only
     * ever to 1.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Used only by buildPartial. The superclass constructor takes the builder's unknown fields,
     * and buildPartial assigns the known fields right after.
     */
    private OutlierDetection(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        // Starts false so that a builder whose bit 2048 is unset yields false; buildPartial
        // overwrites it only when that bit is set.
        splitExternalLocalOriginErrors_ = false;
    }

    /**
     * Used for the shared default instance and by newInstance, which reflective protobuf code
     * calls to create empty messages.
     */
    public OutlierDetection() {
        splitExternalLocalOriginErrors_ = false;
    }

    public static OutlierDetection getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Same descriptor the builder returns from getDescriptorForType. hashCode also mixes its hash
     * in as the starting value.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return OutlierDetectionProto.descriptor;
    }

    /**
     * Because the receiver is the default instance, toBuilder takes its short path and returns an
     * empty builder with all bits clear.
     */
    public static OutlierDetectionBuilder newBuilder() {
        return getDefaultInstance().toBuilder();
    }

    /**
     * Reads a varint length prefix first, then parses exactly that many bytes. This lets several
     * messages share one stream.
     */
    public static OutlierDetection parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedWithIOException(parser, input);
    }

    /**
     * Parses the buffer's remaining bytes with the shared parser.
     */
    public static OutlierDetection parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return parser.parseFrom(data);
    }

    public static Parser<OutlierDetection> parser() {
        return parser;
    }

    /**
     * Two messages are equal only if they agree on every field's presence, every present value,
     * the boolean and the unknown fields. This is the same set of inputs hashCode uses.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }

        // Objects of other types go to the superclass comparison instead of returning false right
        // away.
        if ((obj instanceof OutlierDetection) == false) {
            return super.equals(obj);
        }

        var other = (OutlierDetection) obj;

        // Presence is compared first, so an absent wrapper never equals a present one, even one
        // holding 0. Values are compared only when both sides have the field.
        if (hasConsecutive5Xx() != other.hasConsecutive5Xx()) return false;

        if (hasConsecutive5Xx()) {
            if (!getConsecutive5Xx().equals(other.getConsecutive5Xx())) return false;
        }

        // Durations are compared as whole messages, so seconds and nanos must both match.
        if (hasInterval() != other.hasInterval()) return false;

        if (hasInterval()) {
            if (!getInterval().equals(other.getInterval())) return false;
        }

        if (hasBaseEjectionTime() != other.hasBaseEjectionTime()) return false;

        if (hasBaseEjectionTime()) {
            if (!getBaseEjectionTime().equals(other.getBaseEjectionTime())) return false;
        }

        if (hasMaxEjectionPercent() != other.hasMaxEjectionPercent()) return false;

        if (hasMaxEjectionPercent()) {
            if (!getMaxEjectionPercent().equals(other.getMaxEjectionPercent())) return false;
        }

        if (hasEnforcingConsecutive5Xx() != other.hasEnforcingConsecutive5Xx()) return false;

        if (hasEnforcingConsecutive5Xx()) {
            if (!getEnforcingConsecutive5Xx().equals(other.getEnforcingConsecutive5Xx())) return false;
        }

        if (hasEnforcingSuccessRate() != other.hasEnforcingSuccessRate()) return false;

        if (hasEnforcingSuccessRate()) {
            if (!getEnforcingSuccessRate().equals(other.getEnforcingSuccessRate())) return false;
        }

        if (hasSuccessRateMinimumHosts() != other.hasSuccessRateMinimumHosts()) return false;

        if (hasSuccessRateMinimumHosts()) {
            if (!getSuccessRateMinimumHosts().equals(other.getSuccessRateMinimumHosts())) return false;
        }

        if (hasSuccessRateRequestVolume() != other.hasSuccessRateRequestVolume()) return false;

        if (hasSuccessRateRequestVolume()) {
            if (!getSuccessRateRequestVolume().equals(other.getSuccessRateRequestVolume())) return false;
        }

        if (hasSuccessRateStdevFactor() != other.hasSuccessRateStdevFactor()) return false;

        if (hasSuccessRateStdevFactor()) {
            if (!getSuccessRateStdevFactor().equals(other.getSuccessRateStdevFactor())) return false;
        }

        if (hasConsecutiveGatewayFailure() != other.hasConsecutiveGatewayFailure()) return false;

        if (hasConsecutiveGatewayFailure()) {
            if (!getConsecutiveGatewayFailure().equals(other.getConsecutiveGatewayFailure())) return false;
        }

        if (hasEnforcingConsecutiveGatewayFailure() != other.hasEnforcingConsecutiveGatewayFailure()) return false;

        if (hasEnforcingConsecutiveGatewayFailure()) {
            if (!getEnforcingConsecutiveGatewayFailure().equals(other.getEnforcingConsecutiveGatewayFailure())) return false;
        }

        // Compared by value alone, since false and unset cannot be told apart.
        if (getSplitExternalLocalOriginErrors() != other.getSplitExternalLocalOriginErrors()) return false;

        if (hasConsecutiveLocalOriginFailure() != other.hasConsecutiveLocalOriginFailure()) return false;

        if (hasConsecutiveLocalOriginFailure()) {
            if (!getConsecutiveLocalOriginFailure().equals(other.getConsecutiveLocalOriginFailure())) return false;
        }

        if (hasEnforcingConsecutiveLocalOriginFailure() != other.hasEnforcingConsecutiveLocalOriginFailure()) return false;

        if (hasEnforcingConsecutiveLocalOriginFailure()) {
            if (!getEnforcingConsecutiveLocalOriginFailure().equals(other.getEnforcingConsecutiveLocalOriginFailure())) {
                return false;
            }
        }

        if (hasEnforcingLocalOriginSuccessRate() != other.hasEnforcingLocalOriginSuccessRate()) return false;

        if (hasEnforcingLocalOriginSuccessRate()) {
            if (!getEnforcingLocalOriginSuccessRate().equals(other.getEnforcingLocalOriginSuccessRate())) return false;
        }

        if (hasFailurePercentageThreshold() != other.hasFailurePercentageThreshold()) return false;

        if (hasFailurePercentageThreshold()) {
            if (!getFailurePercentageThreshold().equals(other.getFailurePercentageThreshold())) return false;
        }

        if (hasEnforcingFailurePercentage() != other.hasEnforcingFailurePercentage()) return false;

        if (hasEnforcingFailurePercentage()) {
            if (!getEnforcingFailurePercentage().equals(other.getEnforcingFailurePercentage())) return false;
        }

        if (hasEnforcingFailurePercentageLocalOrigin() != other.hasEnforcingFailurePercentageLocalOrigin()) return false;

        if (hasEnforcingFailurePercentageLocalOrigin()) {
            if (!getEnforcingFailurePercentageLocalOrigin().equals(other.getEnforcingFailurePercentageLocalOrigin())) {
                return false;
            }
        }

        if (hasFailurePercentageMinimumHosts() != other.hasFailurePercentageMinimumHosts()) return false;

        if (hasFailurePercentageMinimumHosts()) {
            if (!getFailurePercentageMinimumHosts().equals(other.getFailurePercentageMinimumHosts())) return false;
        }

        if (hasFailurePercentageRequestVolume() != other.hasFailurePercentageRequestVolume()) return false;

        if (hasFailurePercentageRequestVolume()) {
            if (!getFailurePercentageRequestVolume().equals(other.getFailurePercentageRequestVolume())) return false;
        }

        // Unknown fields kept from parsing count too, so two messages with identical known fields
        // can still differ.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    /**
     * Absent fields read as the Duration default instance rather than null. Use
     * hasBaseEjectionTime to tell "unset" from "zero duration".
     */
    public Duration getBaseEjectionTime() {
        return baseEjectionTime_ == null ? Duration.getDefaultInstance() : baseEjectionTime_;
    }

    /**
     * Returns the same object as the plain getter. The OrBuilder type only widens the return for
     * interface callers.
     */
    public DurationOrBuilder getBaseEjectionTimeOrBuilder() {
        return baseEjectionTime_ == null ? Duration.getDefaultInstance() : baseEjectionTime_;
    }

    /**
     * Returns the UInt32Value default instance when unset, so callers never receive null; its
     * value reads as 0 either way.
     */
    public UInt32Value getConsecutive5Xx() {
        return consecutive5Xx_ == null ? UInt32Value.getDefaultInstance() : consecutive5Xx_;
    }

    public UInt32ValueOrBuilder getConsecutive5XxOrBuilder() {
        return consecutive5Xx_ == null ? UInt32Value.getDefaultInstance() : consecutive5Xx_;
    }

    /**
     * Null-safe in the same way: an unset field yields the shared default instance, never null.
     */
    public UInt32Value getConsecutiveGatewayFailure() {
        return consecutiveGatewayFailure_ == null ? UInt32Value.getDefaultInstance() : consecutiveGatewayFailure_;
    }

    public UInt32ValueOrBuilder getConsecutiveGatewayFailureOrBuilder() {
        return consecutiveGatewayFailure_ == null ? UInt32Value.getDefaultInstance() : consecutiveGatewayFailure_;
    }

    public UInt32Value getConsecutiveLocalOriginFailure() {
        return consecutiveLocalOriginFailure_ == null ? UInt32Value.getDefaultInstance() : consecutiveLocalOriginFailure_;
    }

    public UInt32ValueOrBuilder getConsecutiveLocalOriginFailureOrBuilder() {
        return consecutiveLocalOriginFailure_ == null ? UInt32Value.getDefaultInstance() : consecutiveLocalOriginFailure_;
    }

    /**
     * The enforcing getters follow the same rule: an absent wrapper yields the UInt32Value default
     * instance, never null.
     */
    public UInt32Value getEnforcingConsecutive5Xx() {
        return enforcingConsecutive5Xx_ == null ? UInt32Value.getDefaultInstance() : enforcingConsecutive5Xx_;
    }

    public UInt32ValueOrBuilder getEnforcingConsecutive5XxOrBuilder() {
        return enforcingConsecutive5Xx_ == null ? UInt32Value.getDefaultInstance() : enforcingConsecutive5Xx_;
    }

    public UInt32Value getEnforcingConsecutiveGatewayFailure() {
        return enforcingConsecutiveGatewayFailure_ == null ? UInt32Value.getDefaultInstance() : enforcingConsecutiveGatewayFailure_;
    }

    public UInt32ValueOrBuilder getEnforcingConsecutiveGatewayFailureOrBuilder() {
        return enforcingConsecutiveGatewayFailure_ == null ? UInt32Value.getDefaultInstance() : enforcingConsecutiveGatewayFailure_;
    }

    public UInt32Value getEnforcingConsecutiveLocalOriginFailure() {
        return enforcingConsecutiveLocalOriginFailure_ == null ? UInt32Value.getDefaultInstance() : enforcingConsecutiveLocalOriginFailure_;
    }

    public UInt32ValueOrBuilder getEnforcingConsecutiveLocalOriginFailureOrBuilder() {
        return enforcingConsecutiveLocalOriginFailure_ == null ? UInt32Value.getDefaultInstance() : enforcingConsecutiveLocalOriginFailure_;
    }

    public UInt32Value getEnforcingFailurePercentage() {
        return enforcingFailurePercentage_ == null ? UInt32Value.getDefaultInstance() : enforcingFailurePercentage_;
    }

    /**
     * The getter and its OrBuilder twin below read the same field and return the same object.
     */
    public UInt32Value getEnforcingFailurePercentageLocalOrigin() {
        return enforcingFailurePercentageLocalOrigin_ == null ? UInt32Value.getDefaultInstance() : enforcingFailurePercentageLocalOrigin_;
    }

    public UInt32ValueOrBuilder getEnforcingFailurePercentageLocalOriginOrBuilder() {
        return enforcingFailurePercentageLocalOrigin_ == null ? UInt32Value.getDefaultInstance() : enforcingFailurePercentageLocalOrigin_;
    }

    public UInt32ValueOrBuilder getEnforcingFailurePercentageOrBuilder() {
        return enforcingFailurePercentage_ == null ? UInt32Value.getDefaultInstance() : enforcingFailurePercentage_;
    }

    public UInt32Value getEnforcingLocalOriginSuccessRate() {
        return enforcingLocalOriginSuccessRate_ == null ? UInt32Value.getDefaultInstance() : enforcingLocalOriginSuccessRate_;
    }

    public UInt32ValueOrBuilder getEnforcingLocalOriginSuccessRateOrBuilder() {
        return enforcingLocalOriginSuccessRate_ == null ? UInt32Value.getDefaultInstance() : enforcingLocalOriginSuccessRate_;
    }

    public UInt32Value getEnforcingSuccessRate() {
        return enforcingSuccessRate_ == null ? UInt32Value.getDefaultInstance() : enforcingSuccessRate_;
    }

    public UInt32ValueOrBuilder getEnforcingSuccessRateOrBuilder() {
        return enforcingSuccessRate_ == null ? UInt32Value.getDefaultInstance() : enforcingSuccessRate_;
    }

    public UInt32Value getFailurePercentageMinimumHosts() {
        return failurePercentageMinimumHosts_ == null ? UInt32Value.getDefaultInstance() : failurePercentageMinimumHosts_;
    }

    public UInt32ValueOrBuilder getFailurePercentageMinimumHostsOrBuilder() {
        return failurePercentageMinimumHosts_ == null ? UInt32Value.getDefaultInstance() : failurePercentageMinimumHosts_;
    }

    public UInt32Value getFailurePercentageRequestVolume() {
        return failurePercentageRequestVolume_ == null ? UInt32Value.getDefaultInstance() : failurePercentageRequestVolume_;
    }

    public UInt32ValueOrBuilder getFailurePercentageRequestVolumeOrBuilder() {
        return failurePercentageRequestVolume_ == null ? UInt32Value.getDefaultInstance() : failurePercentageRequestVolume_;
    }

    public UInt32Value getFailurePercentageThreshold() {
        return failurePercentageThreshold_ == null ? UInt32Value.getDefaultInstance() : failurePercentageThreshold_;
    }

    public UInt32ValueOrBuilder getFailurePercentageThresholdOrBuilder() {
        return failurePercentageThreshold_ == null ? UInt32Value.getDefaultInstance() : failurePercentageThreshold_;
    }

    /**
     * A missing interval comes back as the Duration default instance; hasInterval is the only way
     * to tell absence apart.
     */
    public Duration getInterval() {
        return interval_ == null ? Duration.getDefaultInstance() : interval_;
    }

    public DurationOrBuilder getIntervalOrBuilder() {
        return interval_ == null ? Duration.getDefaultInstance() : interval_;
    }

    /**
     * hasMaxEjectionPercent separates "unset" from "set to 0"; this getter returns a zero-valued
     * instance in both cases.
     */
    public UInt32Value getMaxEjectionPercent() {
        return maxEjectionPercent_ == null ? UInt32Value.getDefaultInstance() : maxEjectionPercent_;
    }

    public UInt32ValueOrBuilder getMaxEjectionPercentOrBuilder() {
        return maxEjectionPercent_ == null ? UInt32Value.getDefaultInstance() : maxEjectionPercent_;
    }

    /**
     * Returns the shared static parser, so reflective parsing and the static methods use the same
     * code path.
     */
    @Override
    public com.google.protobuf.Parser<OutlierDetection> getParserForType() {
        return parser;
    }

    /**
     * Sums the encoded size of each present field in field-number order. It uses the same null and
     * true checks as writeTo, so the size matches the bytes written.
     */
    @Override
    public int getSerializedSize() {
        // memoizedSize is inherited and starts at -1. Any other value is a size computed earlier,
        // which stays valid because the message is immutable.
        var size = memoizedSize;

        if (size != -1) return size;
        size = 0;

        if (consecutive5Xx_ != null) {
            // Tag, length prefix and body. A wrapper with value 5 has a two-byte body (tag 8,
            // varint 5), so this adds 1 + 1 + 2 = 4. A present wrapper holding 0 has an empty body
            // and still adds 2.
            size += CodedOutputStream.computeMessageSize(1, getConsecutive5Xx());
        }

        if (interval_ != null) {
            // A Duration of 10 seconds has a two-byte body (tag 8, varint 10), so field 2 adds 1 +
            // 1 + 2 = 4 bytes.
            size += CodedOutputStream.computeMessageSize(2, getInterval());
        }

        if (baseEjectionTime_ != null) {
            size += CodedOutputStream.computeMessageSize(3, getBaseEjectionTime());
        }

        if (maxEjectionPercent_ != null) {
            size += CodedOutputStream.computeMessageSize(4, getMaxEjectionPercent());
        }

        if (enforcingConsecutive5Xx_ != null) {
            size += CodedOutputStream.computeMessageSize(5, getEnforcingConsecutive5Xx());
        }

        if (enforcingSuccessRate_ != null) {
            size += CodedOutputStream.computeMessageSize(6, getEnforcingSuccessRate());
        }

        if (successRateMinimumHosts_ != null) {
            size += CodedOutputStream.computeMessageSize(7, getSuccessRateMinimumHosts());
        }

        if (successRateRequestVolume_ != null) {
            size += CodedOutputStream.computeMessageSize(8, getSuccessRateRequestVolume());
        }

        if (successRateStdevFactor_ != null) {
            size += CodedOutputStream.computeMessageSize(9, getSuccessRateStdevFactor());
        }

        if (consecutiveGatewayFailure_ != null) {
            size += CodedOutputStream.computeMessageSize(10, getConsecutiveGatewayFailure());
        }

        if (enforcingConsecutiveGatewayFailure_ != null) {
            size += CodedOutputStream.computeMessageSize(11, getEnforcingConsecutiveGatewayFailure());
        }

        // Counted only when true, matching writeTo, which omits false.
        if (splitExternalLocalOriginErrors_) {
            // The tag 96 fits one byte and the boolean takes one, so a true value adds 2 bytes.
            size += CodedOutputStream.computeBoolSize(12, splitExternalLocalOriginErrors_);
        }

        if (consecutiveLocalOriginFailure_ != null) {
            size += CodedOutputStream.computeMessageSize(13, getConsecutiveLocalOriginFailure());
        }

        if (enforcingConsecutiveLocalOriginFailure_ != null) {
            size += CodedOutputStream.computeMessageSize(14, getEnforcingConsecutiveLocalOriginFailure());
        }

        if (enforcingLocalOriginSuccessRate_ != null) {
            size += CodedOutputStream.computeMessageSize(15, getEnforcingLocalOriginSuccessRate());
        }

        if (failurePercentageThreshold_ != null) {
            // Tag 130 needs two varint bytes, so a wrapper with value 5 here adds 2 + 1 + 2 = 5
            // bytes instead of 4.
            size += CodedOutputStream.computeMessageSize(16, getFailurePercentageThreshold());
        }

        if (enforcingFailurePercentage_ != null) {
            size += CodedOutputStream.computeMessageSize(17, getEnforcingFailurePercentage());
        }

        if (enforcingFailurePercentageLocalOrigin_ != null) {
            size += CodedOutputStream.computeMessageSize(18, getEnforcingFailurePercentageLocalOrigin());
        }

        if (failurePercentageMinimumHosts_ != null) {
            size += CodedOutputStream.computeMessageSize(19, getFailurePercentageMinimumHosts());
        }

        if (failurePercentageRequestVolume_ != null) {
            size += CodedOutputStream.computeMessageSize(20, getFailurePercentageRequestVolume());
        }

        // Unknown fields are written after the known ones, so their size is added last.
        size += getUnknownFields().getSerializedSize();
        // Stores the total for later calls and returns it in one step.
        return memoizedSize = size;
    }

    /**
     * Plain accessor for the only field without presence tracking.
     */
    public boolean getSplitExternalLocalOriginErrors() {
        return splitExternalLocalOriginErrors_;
    }

    /**
     * Unset yields the UInt32Value default instance; check hasSuccessRateMinimumHosts before
     * treating 0 as configured.
     */
    public UInt32Value getSuccessRateMinimumHosts() {
        return successRateMinimumHosts_ == null ? UInt32Value.getDefaultInstance() : successRateMinimumHosts_;
    }

    public UInt32ValueOrBuilder getSuccessRateMinimumHostsOrBuilder() {
        return successRateMinimumHosts_ == null ? UInt32Value.getDefaultInstance() : successRateMinimumHosts_;
    }

    public UInt32Value getSuccessRateRequestVolume() {
        return successRateRequestVolume_ == null ? UInt32Value.getDefaultInstance() : successRateRequestVolume_;
    }

    public UInt32ValueOrBuilder getSuccessRateRequestVolumeOrBuilder() {
        return successRateRequestVolume_ == null ? UInt32Value.getDefaultInstance() : successRateRequestVolume_;
    }

    /**
     * Like the other wrapper getters, this never returns null.
     */
    public UInt32Value getSuccessRateStdevFactor() {
        return successRateStdevFactor_ == null ? UInt32Value.getDefaultInstance() : successRateStdevFactor_;
    }

    public UInt32ValueOrBuilder getSuccessRateStdevFactorOrBuilder() {
        return successRateStdevFactor_ == null ? UInt32Value.getDefaultInstance() : successRateStdevFactor_;
    }

    /**
     * Presence is just a null check on the field buildPartial may have assigned. An unset bit in
     * the builder leaves it null.
     */
    public boolean hasBaseEjectionTime() {
        return baseEjectionTime_ != null;
    }

    /**
     * True only when the builder had bit 1 set at build time, either from parsing tag 10 or from a
     * merge.
     */
    public boolean hasConsecutive5Xx() {
        return consecutive5Xx_ != null;
    }

    public boolean hasConsecutiveGatewayFailure() {
        return consecutiveGatewayFailure_ != null;
    }

    public boolean hasConsecutiveLocalOriginFailure() {
        return consecutiveLocalOriginFailure_ != null;
    }

    public boolean hasEnforcingConsecutive5Xx() {
        return enforcingConsecutive5Xx_ != null;
    }

    public boolean hasEnforcingConsecutiveGatewayFailure() {
        return enforcingConsecutiveGatewayFailure_ != null;
    }

    public boolean hasEnforcingConsecutiveLocalOriginFailure() {
        return enforcingConsecutiveLocalOriginFailure_ != null;
    }

    public boolean hasEnforcingFailurePercentage() {
        return enforcingFailurePercentage_ != null;
    }

    public boolean hasEnforcingFailurePercentageLocalOrigin() {
        return enforcingFailurePercentageLocalOrigin_ != null;
    }

    public boolean hasEnforcingLocalOriginSuccessRate() {
        return enforcingLocalOriginSuccessRate_ != null;
    }

    public boolean hasEnforcingSuccessRate() {
        return enforcingSuccessRate_ != null;
    }

    public boolean hasFailurePercentageMinimumHosts() {
        return failurePercentageMinimumHosts_ != null;
    }

    public boolean hasFailurePercentageRequestVolume() {
        return failurePercentageRequestVolume_ != null;
    }

    public boolean hasFailurePercentageThreshold() {
        return failurePercentageThreshold_ != null;
    }

    /**
     * True only when the builder had bit 2 set, from tag 18 or a merge.
     */
    public boolean hasInterval() {
        return interval_ != null;
    }

    public boolean hasMaxEjectionPercent() {
        return maxEjectionPercent_ != null;
    }

    public boolean hasSuccessRateMinimumHosts() {
        return successRateMinimumHosts_ != null;
    }

    public boolean hasSuccessRateRequestVolume() {
        return successRateRequestVolume_ != null;
    }

    public boolean hasSuccessRateStdevFactor() {
        return successRateStdevFactor_ != null;
    }

    /**
     * Mixes in only the fields that are present, in field-number order, so equal messages under
     * equals get equal hashes.
     */
    @Override
    public int hashCode() {
        var hash = memoizedHashCode;
        // 0 means not computed yet. If the real hash happens to be 0, it is recomputed on each
        // call but stays correct.
        if (hash != 0) return hash;

        // Starting from the descriptor hash ties the result to this message type.
        hash = getDescriptor().hashCode() + 779;

        if (hasConsecutive5Xx()) {
            // Each field number is passed to HashCombiner before the value's hash is added. This
            // keeps the same value in two different fields from contributing identically.
            hash = HashCombiner.combine(hash, 37, 1, 53);
            hash += getConsecutive5Xx().hashCode();
        }

        if (hasInterval()) {
            hash = HashCombiner.combine(hash, 37, 2, 53);
            hash += getInterval().hashCode();
        }

        if (hasBaseEjectionTime()) {
            hash = HashCombiner.combine(hash, 37, 3, 53);
            hash += getBaseEjectionTime().hashCode();
        }

        if (hasMaxEjectionPercent()) {
            hash = HashCombiner.combine(hash, 37, 4, 53);
            hash += getMaxEjectionPercent().hashCode();
        }

        if (hasEnforcingConsecutive5Xx()) {
            hash = HashCombiner.combine(hash, 37, 5, 53);
            hash += getEnforcingConsecutive5Xx().hashCode();
        }

        if (hasEnforcingSuccessRate()) {
            hash = HashCombiner.combine(hash, 37, 6, 53);
            hash += getEnforcingSuccessRate().hashCode();
        }

        if (hasSuccessRateMinimumHosts()) {
            // Same combine-then-add step as the other fields, written as one expression.
            hash = (HashCombiner.combine(hash, 37, 7, 53)) + getSuccessRateMinimumHosts().hashCode();
        }

        if (hasSuccessRateRequestVolume()) {
            hash = HashCombiner.combine(hash, 37, 8, 53);
            hash += getSuccessRateRequestVolume().hashCode();
        }

        if (hasSuccessRateStdevFactor()) {
            hash = HashCombiner.combine(hash, 37, 9, 53);
            hash += getSuccessRateStdevFactor().hashCode();
        }

        if (hasConsecutiveGatewayFailure()) {
            hash = HashCombiner.combine(hash, 37, 10, 53);
            hash += getConsecutiveGatewayFailure().hashCode();
        }

        if (hasEnforcingConsecutiveGatewayFailure()) {
            hash = HashCombiner.combine(hash, 37, 11, 53);
            hash += getEnforcingConsecutiveGatewayFailure().hashCode();
        }

        // Hashed without a presence check, matching equals, which compares the boolean by value.
        // The library's boolean hash gives distinct numbers for true and false.
        hash = HashCombiner.combine(hash, 37, 12, 53);
        hash += Internal.hashBoolean(getSplitExternalLocalOriginErrors());

        if (hasConsecutiveLocalOriginFailure()) {
            hash = HashCombiner.combine(hash, 37, 13, 53);
            hash += getConsecutiveLocalOriginFailure().hashCode();
        }

        if (hasEnforcingConsecutiveLocalOriginFailure()) {
            hash = HashCombiner.combine(hash, 37, 14, 53);
            hash += getEnforcingConsecutiveLocalOriginFailure().hashCode();
        }

        if (hasEnforcingLocalOriginSuccessRate()) {
            hash = HashCombiner.combine(hash, 37, 15, 53);
            hash += getEnforcingLocalOriginSuccessRate().hashCode();
        }

        if (hasFailurePercentageThreshold()) {
            hash = HashCombiner.combine(hash, 37, 16, 53);
            hash += getFailurePercentageThreshold().hashCode();
        }

        if (hasEnforcingFailurePercentage()) {
            hash = HashCombiner.combine(hash, 37, 17, 53);
            hash += getEnforcingFailurePercentage().hashCode();
        }

        if (hasEnforcingFailurePercentageLocalOrigin()) {
            hash = HashCombiner.combine(hash, 37, 18, 53);
            hash += getEnforcingFailurePercentageLocalOrigin().hashCode();
        }

        if (hasFailurePercentageMinimumHosts()) {
            hash = HashCombiner.combine(hash, 37, 19, 53);
            hash += getFailurePercentageMinimumHosts().hashCode();
        }

        if (hasFailurePercentageRequestVolume()) {
            hash = HashCombiner.combine(hash, 37, 20, 53);
            hash += getFailurePercentageRequestVolume().hashCode();
        }

        // Unknown fields are folded in last, as equals also compares them.
        hash = (29 * hash) + getUnknownFields().hashCode();
        // Caches the result; the message is immutable, so the value never goes stale.
        return memoizedHashCode = hash;
    }

    /**
     * Sets up the reflective field accessors on first use and returns the shared table, keyed by
     * message and builder class.
     */
    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return OutlierDetectionProto.fieldAccessorTable.ensureFieldAccessorsInitialized(OutlierDetection.class, OutlierDetectionBuilder.class);
    }

    /**
     * No field is required, so there is nothing to check.
     */
    @Override
    public final boolean isInitialized() {
        var isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // The memo is set to 1 and true is returned on every call; the 0 branch can never be
        // reached because nothing stores 0.
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Lets the protobuf runtime create an empty instance without going through the builder.
     */
    @Override
    public Object newInstance(final UnusedPrivateParameter unused) {
        return new OutlierDetection();
    }

    /**
     * Writes present fields in ascending field number, with the same conditions getSerializedSize
     * counts, then appends the unknown fields.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        if (consecutive5Xx_ != null) {
            // Written as a length-delimited nested message under tag 10, so a zero-valued wrapper
            // still appears on the wire.
            output.writeMessage(1, getConsecutive5Xx());
        }

        if (interval_ != null) {
            output.writeMessage(2, getInterval());
        }

        if (baseEjectionTime_ != null) {
            output.writeMessage(3, getBaseEjectionTime());
        }

        if (maxEjectionPercent_ != null) {
            output.writeMessage(4, getMaxEjectionPercent());
        }

        if (enforcingConsecutive5Xx_ != null) {
            output.writeMessage(5, getEnforcingConsecutive5Xx());
        }

        if (enforcingSuccessRate_ != null) {
            output.writeMessage(6, getEnforcingSuccessRate());
        }

        if (successRateMinimumHosts_ != null) {
            output.writeMessage(7, getSuccessRateMinimumHosts());
        }

        if (successRateRequestVolume_ != null) {
            output.writeMessage(8, getSuccessRateRequestVolume());
        }

        if (successRateStdevFactor_ != null) {
            output.writeMessage(9, getSuccessRateStdevFactor());
        }

        if (consecutiveGatewayFailure_ != null) {
            output.writeMessage(10, getConsecutiveGatewayFailure());
        }

        if (enforcingConsecutiveGatewayFailure_ != null) {
            output.writeMessage(11, getEnforcingConsecutiveGatewayFailure());
        }

        // Omitted when false. A reader then sees false by default, so the round trip keeps the
        // value.
        if (splitExternalLocalOriginErrors_) {
            output.writeBool(12, splitExternalLocalOriginErrors_);
        }

        if (consecutiveLocalOriginFailure_ != null) {
            output.writeMessage(13, getConsecutiveLocalOriginFailure());
        }

        if (enforcingConsecutiveLocalOriginFailure_ != null) {
            output.writeMessage(14, getEnforcingConsecutiveLocalOriginFailure());
        }

        if (enforcingLocalOriginSuccessRate_ != null) {
            output.writeMessage(15, getEnforcingLocalOriginSuccessRate());
        }

        if (failurePercentageThreshold_ != null) {
            // The first field whose tag (130) takes two bytes; output handles the longer varint
            // automatically.
            output.writeMessage(16, getFailurePercentageThreshold());
        }

        if (enforcingFailurePercentage_ != null) {
            output.writeMessage(17, getEnforcingFailurePercentage());
        }

        if (enforcingFailurePercentageLocalOrigin_ != null) {
            output.writeMessage(18, getEnforcingFailurePercentageLocalOrigin());
        }

        if (failurePercentageMinimumHosts_ != null) {
            output.writeMessage(19, getFailurePercentageMinimumHosts());
        }

        if (failurePercentageRequestVolume_ != null) {
            output.writeMessage(20, getFailurePercentageRequestVolume());
        }

        // Unknown fields kept from parsing are re-emitted, so round-tripping keeps data this type
        // does not recognize.
        getUnknownFields().writeTo(output);
    }

    /**
     * Starts from an empty builder and merges every present field of prototype. Passing the
     * default instance returns an empty builder.
     */
    public static OutlierDetectionBuilder newBuilder(OutlierDetection prototype) {
        return getDefaultInstance().toBuilder().mergeFromOutlierDetection(prototype);
    }

    /**
     * The registry is forwarded to nested parsing. mergeFromStream rejects a null registry with
     * NullPointerException.
     */
    public static OutlierDetection parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parser.parseFrom(data, extensionRegistry);
    }

    /**
     * Used when this message is nested in another builder. The parent receives change
     * notifications from this builder.
     */
    @Override
    public OutlierDetectionBuilder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
        return new OutlierDetectionBuilder(parent);
    }

    /**
     * Avoids a merge when called on the default instance, since there is nothing to copy. Any
     * other message is copied field by field through mergeFromOutlierDetection.
     */
    @Override
    public OutlierDetectionBuilder toBuilder() {
        return this == getDefaultInstance() ? new OutlierDetectionBuilder() : new OutlierDetectionBuilder().mergeFromOutlierDetection(this);
    }

    /**
     * Same as the one-argument delimited parse, but with an extension registry passed through.
     */
    public static OutlierDetection parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedWithIOException(parser, input, extensionRegistry);
    }

    /**
     * Every instance reports the single shared default instance.
     */
    @Override
    public OutlierDetection getDefaultInstanceForType() {
        return getDefaultInstance();
    }

    /**
     * Each call returns a new empty builder; builders are never shared.
     */
    @Override
    public OutlierDetectionBuilder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Parses the whole ByteString as one message; partial data on failure is attached to the
     * exception.
     */
    public static OutlierDetection parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parser.parseFrom(data);
    }

    /**
     * Parses the entire array as one message, not a length-delimited one.
     */
    public static OutlierDetection parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parser.parseFrom(data);
    }

    public static OutlierDetection parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parser.parseFrom(data, extensionRegistry);
    }

    /**
     * The helper unwraps I/O failures so callers see IOException rather than a wrapped parse
     * error.
     */
    public static OutlierDetection parseFrom(InputStream input) throws IOException {
        return parseWithIOException(parser, input);
    }

    public static OutlierDetection parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseWithIOException(parser, input, extensionRegistry);
    }

    /**
     * Reads from the coded stream's current position up to its end or limit.
     */
    public static OutlierDetection parseFrom(CodedInputStream input) throws IOException {
        return parseWithIOException(parser, input);
    }

    public static OutlierDetection parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseWithIOException(parser, input, extensionRegistry);
    }

    /**
     * Array form with an extension registry, forwarded to the shared parser.
     */
    public static OutlierDetection parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parser.parseFrom(data, extensionRegistry);
    }

    /**
     * Mutable counterpart used to create or change messages. Values go in through merges or stream
     * parsing, and buildPartial or build copies the flagged fields out.
     */
    public static final class OutlierDetectionBuilder
            extends GeneratedMessageV3.Builder<OutlierDetectionBuilder>
            implements OutlierDetectionOrBuilder {

        /**
         * Presence bits for the builder. Field number n uses bit n - 1, so field 1 is 1, field 12
         * (the boolean) is 2048 and field 20 is 524288. buildPartial copies only fields whose bit
         * is set.
         */
        public int bitField0;
        /**
         * Each message field is stored one of two ways: as a plain value here, or inside the
         * matching SingleFieldBuilderV3 once one is created. When the nested builder exists, the
         * plain value is null and the nested builder owns the data.
         */
        public UInt32Value consecutive5Xx_;
        /**
         * Created lazily by getConsecutive5XxFieldBuilder. When non-null it takes priority in
         * buildPartial and receives later merges.
         */
        public SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> consecutive5XxBuilder_;
        public Duration interval_;
        public SingleFieldBuilderV3<Duration, Duration.Builder, DurationOrBuilder> intervalBuilder_;
        public Duration baseEjectionTime_;
        public SingleFieldBuilderV3<Duration, Duration.Builder, DurationOrBuilder> baseEjectionTimeBuilder_;
        public UInt32Value maxEjectionPercent_;
        public SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> maxEjectionPercentBuilder_;
        public UInt32Value enforcingConsecutive5Xx_;
        public SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> enforcingConsecutive5XxBuilder_;
        public UInt32Value enforcingSuccessRate_;
        public SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> enforcingSuccessRateBuilder_;
        public UInt32Value successRateMinimumHosts_;
        public SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> successRateMinimumHostsBuilder_;
        public UInt32Value successRateRequestVolume_;
        public SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> successRateRequestVolumeBuilder_;
        public UInt32Value successRateStdevFactor_;
        public SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> successRateStdevFactorBuilder_;
        public UInt32Value consecutiveGatewayFailure_;
        public SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> consecutiveGatewayFailureBuilder_;
        public UInt32Value enforcingConsecutiveGatewayFailure_;
        public SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> enforcingConsecutiveGatewayFailureBuilder_;
        /**
         * Stored directly with no nested builder; bit 2048 records whether it was assigned.
         */
        public boolean splitExternalLocalOriginErrors_;
        public UInt32Value consecutiveLocalOriginFailure_;
        public SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> consecutiveLocalOriginFailureBuilder_;
        public UInt32Value enforcingConsecutiveLocalOriginFailure_;
        public SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> enforcingConsecutiveLocalOriginFailureBuilder_;
        public UInt32Value enforcingLocalOriginSuccessRate_;
        public SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> enforcingLocalOriginSuccessRateBuilder_;
        public UInt32Value failurePercentageThreshold_;
        public SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> failurePercentageThresholdBuilder_;
        public UInt32Value enforcingFailurePercentage_;
        public SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> enforcingFailurePercentageBuilder_;
        public UInt32Value enforcingFailurePercentageLocalOrigin_;
        public SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> enforcingFailurePercentageLocalOriginBuilder_;
        public UInt32Value failurePercentageMinimumHosts_;
        public SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> failurePercentageMinimumHostsBuilder_;
        public UInt32Value failurePercentageRequestVolume_;
        public SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> failurePercentageRequestVolumeBuilder_;

        /**
         * An empty builder: all bits clear and every field null or false.
         */
        public OutlierDetectionBuilder() {
        }

        /**
         * Used by newBuilderForType(parent) so that edits inside a nested builder notify the
         * enclosing builder.
         */
        private OutlierDetectionBuilder(final GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        /**
         * Creates the nested builder on first use, seeded with the current value or the Duration
         * default. Each call after that returns the same object.
         */
        public final SingleFieldBuilderV3<Duration, Duration.Builder, DurationOrBuilder> getBaseEjectionTimeFieldBuilder() {
            if (baseEjectionTimeBuilder_ == null) {
                // getParentForChildren routes changes in the nested builder back to this builder,
                // and isClean passes along whether this builder already has unsent changes.
                baseEjectionTimeBuilder_ = new SingleFieldBuilderV3<>(
                        baseEjectionTime_ == null ? Duration.getDefaultInstance() : baseEjectionTime_,
                        getParentForChildren(),
                        isClean());
                // Clears the plain field so that the nested builder is the only place the value
                // lives. buildPartial then reads from the nested builder.
                baseEjectionTime_ = null;
            }
            return baseEjectionTimeBuilder_;
        }

        /**
         * Used by mergeFromStream (tag 10) and by merges that must combine values. Afterwards
         * consecutive5Xx_ stays null until clearFields runs.
         */
        public final SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> getConsecutive5XxFieldBuilder() {
            if (consecutive5XxBuilder_ == null) {
                consecutive5XxBuilder_ = new SingleFieldBuilderV3<>(
                        consecutive5Xx_ == null ? UInt32Value.getDefaultInstance() : consecutive5Xx_,
                        getParentForChildren(),
                        isClean());
                consecutive5Xx_ = null;
            }
            return consecutive5XxBuilder_;
        }

        /**
         * Lazy nested builder for field 10; once created, the plain consecutiveGatewayFailure_ is
         * null.
         */
        public final SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> getConsecutiveGatewayFailureFieldBuilder() {
            if (consecutiveGatewayFailureBuilder_ == null) {
                consecutiveGatewayFailureBuilder_ = new SingleFieldBuilderV3<>(
                        consecutiveGatewayFailure_ == null ? UInt32Value.getDefaultInstance() : consecutiveGatewayFailure_,
                        getParentForChildren(),
                        isClean());
                consecutiveGatewayFailure_ = null;
            }
            return consecutiveGatewayFailureBuilder_;
        }

        /**
         * Lazy nested builder for field 13, seeded from the current value so that nothing already
         * set is lost.
         */
        public final SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> getConsecutiveLocalOriginFailureFieldBuilder() {
            if (consecutiveLocalOriginFailureBuilder_ == null) {
                consecutiveLocalOriginFailureBuilder_ = new SingleFieldBuilderV3<>(
                        consecutiveLocalOriginFailure_ == null ? UInt32Value.getDefaultInstance() : consecutiveLocalOriginFailure_,
                        getParentForChildren(),
                        isClean());
                consecutiveLocalOriginFailure_ = null;
            }
            return consecutiveLocalOriginFailureBuilder_;
        }

        /**
         * Lazy nested builder for field 5; parsing tag 42 reads straight into its inner
         * UInt32Value builder.
         */
        public final SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> getEnforcingConsecutive5XxFieldBuilder() {
            if (enforcingConsecutive5XxBuilder_ == null) {
                enforcingConsecutive5XxBuilder_ = new SingleFieldBuilderV3<>(
                        enforcingConsecutive5Xx_ == null ? UInt32Value.getDefaultInstance() : enforcingConsecutive5Xx_,
                        getParentForChildren(),
                        isClean());
                enforcingConsecutive5Xx_ = null;
            }
            return enforcingConsecutive5XxBuilder_;
        }

        /**
         * Lazy nested builder for field 11, used by tag 90 and by merges into an already-set
         * value.
         */
        public final SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> getEnforcingConsecutiveGatewayFailureFieldBuilder() {
            if (enforcingConsecutiveGatewayFailureBuilder_ == null) {
                enforcingConsecutiveGatewayFailureBuilder_ = new SingleFieldBuilderV3<>(
                        enforcingConsecutiveGatewayFailure_ == null ? UInt32Value.getDefaultInstance() : enforcingConsecutiveGatewayFailure_,
                        getParentForChildren(),
                        isClean());
                enforcingConsecutiveGatewayFailure_ = null;
            }
            return enforcingConsecutiveGatewayFailureBuilder_;
        }

        /**
         * Lazy nested builder for field 14 (tag 114).
         */
        public final SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> getEnforcingConsecutiveLocalOriginFailureFieldBuilder() {
            if (enforcingConsecutiveLocalOriginFailureBuilder_ == null) {
                enforcingConsecutiveLocalOriginFailureBuilder_ = new SingleFieldBuilderV3<>(
                        enforcingConsecutiveLocalOriginFailure_ == null ? UInt32Value.getDefaultInstance() : enforcingConsecutiveLocalOriginFailure_,
                        getParentForChildren(),
                        isClean());
                enforcingConsecutiveLocalOriginFailure_ = null;
            }
            return enforcingConsecutiveLocalOriginFailureBuilder_;
        }

        /**
         * Lazy nested builder for field 17. Its tag, 138, is one of the two-byte tags.
         */
        public final SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> getEnforcingFailurePercentageFieldBuilder() {
            if (enforcingFailurePercentageBuilder_ == null) {
                enforcingFailurePercentageBuilder_ = new SingleFieldBuilderV3<>(
                        enforcingFailurePercentage_ == null ? UInt32Value.getDefaultInstance() : enforcingFailurePercentage_,
                        getParentForChildren(),
                        isClean());
                enforcingFailurePercentage_ = null;
            }
            return enforcingFailurePercentageBuilder_;
        }

        /**
         * Lazy nested builder for field 18 (tag 146).
         */
        public final SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> getEnforcingFailurePercentageLocalOriginFieldBuilder() {
            if (enforcingFailurePercentageLocalOriginBuilder_ == null) {
                enforcingFailurePercentageLocalOriginBuilder_ = new SingleFieldBuilderV3<>(
                        enforcingFailurePercentageLocalOrigin_ == null ? UInt32Value.getDefaultInstance() : enforcingFailurePercentageLocalOrigin_,
                        getParentForChildren(),
                        isClean());
                enforcingFailurePercentageLocalOrigin_ = null;
            }
            return enforcingFailurePercentageLocalOriginBuilder_;
        }

        /**
         * Lazy nested builder for field 15 (tag 122).
         */
        public final SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> getEnforcingLocalOriginSuccessRateFieldBuilder() {
            if (enforcingLocalOriginSuccessRateBuilder_ == null) {
                enforcingLocalOriginSuccessRateBuilder_ = new SingleFieldBuilderV3<>(
                        enforcingLocalOriginSuccessRate_ == null ? UInt32Value.getDefaultInstance() : enforcingLocalOriginSuccessRate_,
                        getParentForChildren(),
                        isClean());
                enforcingLocalOriginSuccessRate_ = null;
            }
            return enforcingLocalOriginSuccessRateBuilder_;
        }

        /**
         * The same descriptor the message class returns, so reflection on a builder and on a
         * message sees the same schema.
         */
        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return OutlierDetectionProto.descriptor;
        }

        /**
         * Lazy nested builder for field 6 (tag 50).
         */
        public final SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> getEnforcingSuccessRateFieldBuilder() {
            if (enforcingSuccessRateBuilder_ == null) {
                enforcingSuccessRateBuilder_ = new SingleFieldBuilderV3<>(
                        enforcingSuccessRate_ == null ? UInt32Value.getDefaultInstance() : enforcingSuccessRate_,
                        getParentForChildren(),
                        isClean());
                enforcingSuccessRate_ = null;
            }
            return enforcingSuccessRateBuilder_;
        }

        /**
         * Lazy nested builder for field 19 (tag 154).
         */
        public final SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> getFailurePercentageMinimumHostsFieldBuilder() {
            if (failurePercentageMinimumHostsBuilder_ == null) {
                failurePercentageMinimumHostsBuilder_ = new SingleFieldBuilderV3<>(
                        failurePercentageMinimumHosts_ == null ? UInt32Value.getDefaultInstance() : failurePercentageMinimumHosts_,
                        getParentForChildren(),
                        isClean());
                failurePercentageMinimumHosts_ = null;
            }
            return failurePercentageMinimumHostsBuilder_;
        }

        /**
         * Lazy nested builder for field 20 (tag 162), the highest field number.
         */
        public final SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> getFailurePercentageRequestVolumeFieldBuilder() {
            if (failurePercentageRequestVolumeBuilder_ == null) {
                failurePercentageRequestVolumeBuilder_ = new SingleFieldBuilderV3<>(
                        failurePercentageRequestVolume_ == null ? UInt32Value.getDefaultInstance() : failurePercentageRequestVolume_,
                        getParentForChildren(),
                        isClean());
                failurePercentageRequestVolume_ = null;
            }
            return failurePercentageRequestVolumeBuilder_;
        }

        /**
         * Lazy nested builder for field 16 (tag 130).
         */
        public final SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> getFailurePercentageThresholdFieldBuilder() {
            if (failurePercentageThresholdBuilder_ == null) {
                failurePercentageThresholdBuilder_ = new SingleFieldBuilderV3<>(
                        failurePercentageThreshold_ == null ? UInt32Value.getDefaultInstance() : failurePercentageThreshold_,
                        getParentForChildren(),
                        isClean());
                failurePercentageThreshold_ = null;
            }
            return failurePercentageThresholdBuilder_;
        }

        /**
         * Lazy nested builder for the Duration in field 2 (tag 18). Reading a repeated tag merges
         * into the same nested Duration builder.
         */
        public final SingleFieldBuilderV3<Duration, Duration.Builder, DurationOrBuilder> getIntervalFieldBuilder() {
            if (intervalBuilder_ == null) {
                intervalBuilder_ = new SingleFieldBuilderV3<>(
                        interval_ == null ? Duration.getDefaultInstance() : interval_,
                        getParentForChildren(),
                        isClean());
                interval_ = null;
            }
            return intervalBuilder_;
        }

        /**
         * Lazy nested builder for field 4 (tag 34).
         */
        public final SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> getMaxEjectionPercentFieldBuilder() {
            if (maxEjectionPercentBuilder_ == null) {
                maxEjectionPercentBuilder_ = new SingleFieldBuilderV3<>(
                        maxEjectionPercent_ == null ? UInt32Value.getDefaultInstance() : maxEjectionPercent_,
                        getParentForChildren(),
                        isClean());
                maxEjectionPercent_ = null;
            }
            return maxEjectionPercentBuilder_;
        }

        /**
         * Lazy nested builder for field 7 (tag 58).
         */
        public final SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> getSuccessRateMinimumHostsFieldBuilder() {
            if (successRateMinimumHostsBuilder_ == null) {
                successRateMinimumHostsBuilder_ = new SingleFieldBuilderV3<>(
                        successRateMinimumHosts_ == null ? UInt32Value.getDefaultInstance() : successRateMinimumHosts_,
                        getParentForChildren(),
                        isClean());
                successRateMinimumHosts_ = null;
            }
            return successRateMinimumHostsBuilder_;
        }

        /**
         * Lazy nested builder for field 8 (tag 66).
         */
        public final SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> getSuccessRateRequestVolumeFieldBuilder() {
            if (successRateRequestVolumeBuilder_ == null) {
                successRateRequestVolumeBuilder_ = new SingleFieldBuilderV3<>(
                        successRateRequestVolume_ == null ? UInt32Value.getDefaultInstance() : successRateRequestVolume_,
                        getParentForChildren(),
                        isClean());
                successRateRequestVolume_ = null;
            }
            return successRateRequestVolumeBuilder_;
        }

        /**
         * Lazy nested builder for field 9 (tag 74).
         */
        public final SingleFieldBuilderV3<UInt32Value, UInt32Value.Builder, UInt32ValueOrBuilder> getSuccessRateStdevFactorFieldBuilder() {
            if (successRateStdevFactorBuilder_ == null) {
                successRateStdevFactorBuilder_ = new SingleFieldBuilderV3<>(
                        successRateStdevFactor_ == null ? UInt32Value.getDefaultInstance() : successRateStdevFactor_,
                        getParentForChildren(),
                        isClean());
                successRateStdevFactor_ = null;
            }
            return successRateStdevFactorBuilder_;
        }

        /**
         * Returns the builder to its empty state so that it can be reused. Every plain field and
         * nested builder is dropped, and every presence bit is cleared.
         */
        public OutlierDetectionBuilder clearFields() {
            // The superclass clear resets the unknown fields kept from earlier parses or merges.
            super.clear();
            // With all bits clear, a buildPartial right after this produces a message equal to the
            // default instance.
            bitField0 = 0;

            consecutive5Xx_ = null;
            if (consecutive5XxBuilder_ != null) {
                // Disposing detaches the nested builder from this parent, so edits made through an
                // old reference no longer mark this builder changed. Nulling the field then makes
                // the next getter call create a fresh nested builder.
                consecutive5XxBuilder_.dispose();
                consecutive5XxBuilder_ = null;
            }

            interval_ = null;
            if (intervalBuilder_ != null) {
                intervalBuilder_.dispose();
                intervalBuilder_ = null;
            }

            baseEjectionTime_ = null;
            if (baseEjectionTimeBuilder_ != null) {
                baseEjectionTimeBuilder_.dispose();
                baseEjectionTimeBuilder_ = null;
            }

            maxEjectionPercent_ = null;
            if (maxEjectionPercentBuilder_ != null) {
                maxEjectionPercentBuilder_.dispose();
                maxEjectionPercentBuilder_ = null;
            }

            enforcingConsecutive5Xx_ = null;
            if (enforcingConsecutive5XxBuilder_ != null) {
                enforcingConsecutive5XxBuilder_.dispose();
                enforcingConsecutive5XxBuilder_ = null;
            }

            enforcingSuccessRate_ = null;
            if (enforcingSuccessRateBuilder_ != null) {
                enforcingSuccessRateBuilder_.dispose();
                enforcingSuccessRateBuilder_ = null;
            }

            successRateMinimumHosts_ = null;
            if (successRateMinimumHostsBuilder_ != null) {
                successRateMinimumHostsBuilder_.dispose();
                successRateMinimumHostsBuilder_ = null;
            }

            successRateRequestVolume_ = null;
            if (successRateRequestVolumeBuilder_ != null) {
                successRateRequestVolumeBuilder_.dispose();
                successRateRequestVolumeBuilder_ = null;
            }

            successRateStdevFactor_ = null;
            if (successRateStdevFactorBuilder_ != null) {
                successRateStdevFactorBuilder_.dispose();
                successRateStdevFactorBuilder_ = null;
            }

            consecutiveGatewayFailure_ = null;
            if (consecutiveGatewayFailureBuilder_ != null) {
                consecutiveGatewayFailureBuilder_.dispose();
                consecutiveGatewayFailureBuilder_ = null;
            }

            enforcingConsecutiveGatewayFailure_ = null;
            if (enforcingConsecutiveGatewayFailureBuilder_ != null) {
                enforcingConsecutiveGatewayFailureBuilder_.dispose();
                enforcingConsecutiveGatewayFailureBuilder_ = null;
            }

            // Reset to false directly; its bit was already cleared with bitField0.
            splitExternalLocalOriginErrors_ = false;

            consecutiveLocalOriginFailure_ = null;
            if (consecutiveLocalOriginFailureBuilder_ != null) {
                consecutiveLocalOriginFailureBuilder_.dispose();
                consecutiveLocalOriginFailureBuilder_ = null;
            }

            enforcingConsecutiveLocalOriginFailure_ = null;
            if (enforcingConsecutiveLocalOriginFailureBuilder_ != null) {
                enforcingConsecutiveLocalOriginFailureBuilder_.dispose();
                enforcingConsecutiveLocalOriginFailureBuilder_ = null;
            }

            enforcingLocalOriginSuccessRate_ = null;
            if (enforcingLocalOriginSuccessRateBuilder_ != null) {
                enforcingLocalOriginSuccessRateBuilder_.dispose();
                enforcingLocalOriginSuccessRateBuilder_ = null;
            }

            failurePercentageThreshold_ = null;
            if (failurePercentageThresholdBuilder_ != null) {
                failurePercentageThresholdBuilder_.dispose();
                failurePercentageThresholdBuilder_ = null;
            }

            enforcingFailurePercentage_ = null;
            if (enforcingFailurePercentageBuilder_ != null) {
                enforcingFailurePercentageBuilder_.dispose();
                enforcingFailurePercentageBuilder_ = null;
            }

            enforcingFailurePercentageLocalOrigin_ = null;
            if (enforcingFailurePercentageLocalOriginBuilder_ != null) {
                enforcingFailurePercentageLocalOriginBuilder_.dispose();
                enforcingFailurePercentageLocalOriginBuilder_ = null;
            }

            failurePercentageMinimumHosts_ = null;
            if (failurePercentageMinimumHostsBuilder_ != null) {
                failurePercentageMinimumHostsBuilder_.dispose();
                failurePercentageMinimumHostsBuilder_ = null;
            }

            failurePercentageRequestVolume_ = null;
            if (failurePercentageRequestVolumeBuilder_ != null) {
                failurePercentageRequestVolumeBuilder_.dispose();
                failurePercentageRequestVolumeBuilder_ = null;
            }

            return this;
        }

        /**
         * Returns the Message type. The check cannot fail, because the built message's
         * isInitialized always returns true.
         */
        @Override
        public Message build() {
            var result = buildPartial();
            if (result.isInitialized()) return result;
            throw newUninitializedMessageException(result);
        }

        /**
         * Same accessor table the message class uses, keyed to the same pair of classes.
         */
        @Override
        public com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return OutlierDetectionProto.fieldAccessorTable.ensureFieldAccessorsInitialized(OutlierDetection.class, OutlierDetection.OutlierDetectionBuilder.class);
        }

        /**
         * The standard entry point; all stream merging goes through mergeFromStream.
         */
        @Override
        public OutlierDetectionBuilder mergeFrom(
                final CodedInputStream input,
                final ExtensionRegistryLite extensionRegistry) throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        /**
         * Reads fields from the stream until it ends and merges each into this builder. The parser
         * and mergeFrom both rely on it.
         */
        public OutlierDetectionBuilder mergeFromStream(
                final CodedInputStream input,
                final ExtensionRegistryLite extensionRegistry) throws IOException {
            // A null registry is rejected before any bytes are read, so the builder stays
            // unchanged.
            if (extensionRegistry == null) throw new NullPointerException();

            var done = false;
            try {
                while (!done) {
                    // 0 is returned at end of input. Any other value is a field number times eight
                    // plus a wire type.
                    var tag = input.readTag();
                    switch (tag) {
                        // End of input ends the loop normally.
                        case 0: {
                            done = true;
                            break;
                        }
                        case 10: {
                            // Tag 10 is field 1 as a nested message. readMessage merges into the
                            // existing nested builder, so if field 1 appears twice the two values
                            // are combined rather than the second replacing the first outright.
                            input.readMessage(getConsecutive5XxFieldBuilder().getBuilder(), extensionRegistry);
                            // Marks field 1 present so that buildPartial copies it.
                            bitField0 |= 1;
                            break;
                        }
                        case 18: {
                            // Tag 18 = 2 × 8 + 2: the interval Duration, merged into the nested
                            // Duration builder.
                            input.readMessage(getIntervalFieldBuilder().getBuilder(), extensionRegistry);
                            bitField0 |= 2;
                            break;
                        }
                        case 26: {
                            // Tag 26 = 3 × 8 + 2: base ejection time, merged into its nested
                            // Duration builder; bit 4 marks it present.
                            input.readMessage(getBaseEjectionTimeFieldBuilder().getBuilder(), extensionRegistry);
                            bitField0 |= 4;
                            break;
                        }
                        case 34: {
                            // Tag 34 = 4 × 8 + 2; bit 8 is 1 shifted left by 3, one less than the
                            // field number.
                            input.readMessage(getMaxEjectionPercentFieldBuilder().getBuilder(), extensionRegistry);
                            bitField0 |= 8;
                            break;
                        }
                        case 42: {
                            // Tag 42 = 5 × 8 + 2; bit 16 marks field 5.
                            input.readMessage(getEnforcingConsecutive5XxFieldBuilder().getBuilder(), extensionRegistry);
                            bitField0 |= 16;
                            break;
                        }
                        case 50: {
                            // Tag 50 = 6 × 8 + 2; bit 32 marks field 6.
                            input.readMessage(getEnforcingSuccessRateFieldBuilder().getBuilder(), extensionRegistry);
                            bitField0 |= 32;
                            break;
                        }
                        case 58: {
                            // Tag 58 = 7 × 8 + 2; bit 64 marks field 7.
                            input.readMessage(getSuccessRateMinimumHostsFieldBuilder().getBuilder(), extensionRegistry);
                            bitField0 |= 64;
                            break;
                        }
                        case 66: {
                            // Tag 66 = 8 × 8 + 2; bit 128 marks field 8.
                            input.readMessage(getSuccessRateRequestVolumeFieldBuilder().getBuilder(), extensionRegistry);
                            bitField0 |= 128;
                            break;
                        }
                        case 74: {
                            // Tag 74 = 9 × 8 + 2; bit 256 marks field 9.
                            input.readMessage(getSuccessRateStdevFactorFieldBuilder().getBuilder(), extensionRegistry);
                            bitField0 |= 256;
                            break;
                        }
                        case 82: {
                            // Tag 82 = 10 × 8 + 2; bit 512 marks field 10.
                            input.readMessage(getConsecutiveGatewayFailureFieldBuilder().getBuilder(), extensionRegistry);
                            bitField0 |= 512;
                            break;
                        }
                        case 90: {
                            // Tag 90 = 11 × 8 + 2; bit 1024 marks field 11.
                            input.readMessage(getEnforcingConsecutiveGatewayFailureFieldBuilder().getBuilder(), extensionRegistry);
                            bitField0 |= 1024;
                            break;
                        }
                        case 96: {
                            // Tag 96 = 12 × 8 + 0 is a varint, read as a boolean. The bit is set
                            // even when the value read is false, so buildPartial copies the false
                            // explicitly.
                            splitExternalLocalOriginErrors_ = input.readBool();
                            bitField0 |= 2048;
                            break;
                        }
                        case 106: {
                            // Tag 106 = 13 × 8 + 2; bit 4096 marks field 13.
                            input.readMessage(getConsecutiveLocalOriginFailureFieldBuilder().getBuilder(), extensionRegistry);
                            bitField0 |= 4096;
                            break;
                        }
                        case 114: {
                            // Tag 114 = 14 × 8 + 2; bit 8192 marks field 14.
                            input.readMessage(getEnforcingConsecutiveLocalOriginFailureFieldBuilder().getBuilder(), extensionRegistry);
                            bitField0 |= 8192;
                            break;
                        }
                        case 122: {
                            // Tag 122 = 15 × 8 + 2; bit 16384 marks field 15.
                            input.readMessage(getEnforcingLocalOriginSuccessRateFieldBuilder().getBuilder(), extensionRegistry);
                            bitField0 |= 16384;
                            break;
                        }
                        case 130: {
                            // Tag 130 = 16 × 8 + 2, the first two-byte tag; readTag returns the
                            // full decoded value, so the case label is simply 130.
                            input.readMessage(getFailurePercentageThresholdFieldBuilder().getBuilder(), extensionRegistry);
                            bitField0 |= 32768;
                            break;
                        }
                        case 138: {
                            // Tag 138 = 17 × 8 + 2; bit 65536 marks field 17.
                            input.readMessage(getEnforcingFailurePercentageFieldBuilder().getBuilder(), extensionRegistry);
                            bitField0 |= 65536;
                            break;
                        }
                        case 146: {
                            // Tag 146 = 18 × 8 + 2; bit 131072 marks field 18.
                            input.readMessage(getEnforcingFailurePercentageLocalOriginFieldBuilder().getBuilder(), extensionRegistry);
                            bitField0 |= 131072;
                            break;
                        }
                        case 154: {
                            // Tag 154 = 19 × 8 + 2; bit 262144 marks field 19.
                            input.readMessage(getFailurePercentageMinimumHostsFieldBuilder().getBuilder(), extensionRegistry);
                            bitField0 |= 262144;
                            break;
                        }
                        case 162: {
                            // Tag 162 = 20 × 8 + 2; bit 524288 marks field 20.
                            input.readMessage(getFailurePercentageRequestVolumeFieldBuilder().getBuilder(), extensionRegistry);
                            bitField0 |= 524288;
                            break;
                        }
                        // Any other tag, including a known field number sent with a different wire
                        // type, is handed to the superclass.
                        default: {
                            // The superclass keeps the field among the unknown fields and returns
                            // true. A false return, such as for an end-group tag, stops the loop.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) done = true;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Parse errors that only wrap a lower-level I/O failure are rethrown as that
                // failure; the parser then wraps it again with the partial message.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder learns of the fields already
                // merged.
                onChanged();
            }

            return this;
        }

        /**
         * Same as clearFields, returned under the overridden type.
         */
        @Override
        public OutlierDetection.OutlierDetectionBuilder clear() {
            clearFields();
            return this;
        }

        /**
         * Copies into this builder every field present in source. Message fields already set here
         * are merged field-wise; fields that are empty here are simply replaced.
         */
        public OutlierDetectionBuilder mergeFromOutlierDetection(OutlierDetection source) {
            // Merging the default instance changes nothing, so the method returns before any
            // change notification.
            if (source == OutlierDetection.getDefaultInstance()) return this;

            if (source.hasConsecutive5Xx()) {
                // getConsecutive5Xx cannot return null here because presence was just checked.
                UInt32Value value = source.getConsecutive5Xx();
                // With no nested builder yet, the value lives in the plain field (or nowhere), and
                // the choice between merging and replacing is made below.
                if (consecutive5XxBuilder_ == null) {
                    // Merging is needed only if field 1 is already set to a real value. With the
                    // bit clear, a null, or the shared default, the source value can replace it.
                    if ((bitField0 & 1) != 0 && consecutive5Xx_ != null && consecutive5Xx_ != UInt32Value.getDefaultInstance()) {
                        bitField0 |= 1;
                        onChanged();
                        // Opening the nested builder moves the current value into it; the source
                        // is then merged on top. For example, current value 3 with source 7 gives
                        // 7.
                        getConsecutive5XxFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        // Stores the source's object directly; it is immutable, so sharing it is
                        // harmless.
                        consecutive5Xx_ = value;
                    }
                } else {
                    // A nested builder already owns the value, so the source is merged into it.
                    consecutive5XxBuilder_.mergeFrom(value);
                }
                // Marks field 1 present on every path, so buildPartial copies it.
                bitField0 |= 1;
                onChanged();
            }

            // Same merge-or-replace rule for the interval Duration, with bit 2.
            if (source.hasInterval()) {
                Duration value = source.getInterval();
                if (intervalBuilder_ == null) {
                    if ((bitField0 & 2) != 0 && interval_ != null && interval_ != Duration.getDefaultInstance()) {
                        bitField0 |= 2;
                        onChanged();
                        getIntervalFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        interval_ = value;
                    }
                } else {
                    intervalBuilder_.mergeFrom(value);
                }
                bitField0 |= 2;
                onChanged();
            }

            // Same rule for base ejection time, with bit 4.
            if (source.hasBaseEjectionTime()) {
                Duration value = source.getBaseEjectionTime();
                if (baseEjectionTimeBuilder_ == null) {
                    if ((bitField0 & 4) != 0 && baseEjectionTime_ != null && baseEjectionTime_ != Duration.getDefaultInstance()) {
                        bitField0 |= 4;
                        onChanged();
                        getBaseEjectionTimeFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        baseEjectionTime_ = value;
                    }
                } else {
                    baseEjectionTimeBuilder_.mergeFrom(value);
                }
                bitField0 |= 4;
                onChanged();
            }

            // Same rule for field 4, with bit 8.
            if (source.hasMaxEjectionPercent()) {
                UInt32Value value = source.getMaxEjectionPercent();
                if (maxEjectionPercentBuilder_ == null) {
                    if ((bitField0 & 8) != 0 && maxEjectionPercent_ != null && maxEjectionPercent_ != UInt32Value.getDefaultInstance()) {
                        bitField0 |= 8;
                        onChanged();
                        getMaxEjectionPercentFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        maxEjectionPercent_ = value;
                    }
                } else {
                    maxEjectionPercentBuilder_.mergeFrom(value);
                }
                bitField0 |= 8;
                onChanged();
            }

            // Same rule for field 5, with bit 16.
            if (source.hasEnforcingConsecutive5Xx()) {
                UInt32Value value = source.getEnforcingConsecutive5Xx();
                if (enforcingConsecutive5XxBuilder_ == null) {
                    if ((bitField0 & 16) != 0 && enforcingConsecutive5Xx_ != null && enforcingConsecutive5Xx_ != UInt32Value.getDefaultInstance()) {
                        bitField0 |= 16;
                        onChanged();
                        getEnforcingConsecutive5XxFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        enforcingConsecutive5Xx_ = value;
                    }
                } else {
                    enforcingConsecutive5XxBuilder_.mergeFrom(value);
                }
                bitField0 |= 16;
                onChanged();
            }

            // Same rule for field 6, with bit 32.
            if (source.hasEnforcingSuccessRate()) {
                UInt32Value value = source.getEnforcingSuccessRate();
                if (enforcingSuccessRateBuilder_ == null) {
                    if ((bitField0 & 32) != 0 && enforcingSuccessRate_ != null && enforcingSuccessRate_ != UInt32Value.getDefaultInstance()) {
                        bitField0 |= 32;
                        onChanged();
                        getEnforcingSuccessRateFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        enforcingSuccessRate_ = value;
                    }
                } else {
                    enforcingSuccessRateBuilder_.mergeFrom(value);
                }
                bitField0 |= 32;
                onChanged();
            }

            // Same rule for field 7, with bit 64.
            if (source.hasSuccessRateMinimumHosts()) {
                UInt32Value value = source.getSuccessRateMinimumHosts();
                if (successRateMinimumHostsBuilder_ == null) {
                    if ((bitField0 & 64) != 0 && successRateMinimumHosts_ != null && successRateMinimumHosts_ != UInt32Value.getDefaultInstance()) {
                        bitField0 |= 64;
                        onChanged();
                        getSuccessRateMinimumHostsFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        successRateMinimumHosts_ = value;
                    }
                } else {
                    successRateMinimumHostsBuilder_.mergeFrom(value);
                }
                bitField0 |= 64;
                onChanged();
            }

            // Same rule for field 8, with bit 128.
            if (source.hasSuccessRateRequestVolume()) {
                UInt32Value value = source.getSuccessRateRequestVolume();
                if (successRateRequestVolumeBuilder_ == null) {
                    if ((bitField0 & 128) != 0 && successRateRequestVolume_ != null && successRateRequestVolume_ != UInt32Value.getDefaultInstance()) {
                        bitField0 |= 128;
                        onChanged();
                        getSuccessRateRequestVolumeFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        successRateRequestVolume_ = value;
                    }
                } else {
                    successRateRequestVolumeBuilder_.mergeFrom(value);
                }
                bitField0 |= 128;
                onChanged();
            }

            // Same rule for field 9, with bit 256.
            if (source.hasSuccessRateStdevFactor()) {
                UInt32Value value = source.getSuccessRateStdevFactor();
                if (successRateStdevFactorBuilder_ == null) {
                    if ((bitField0 & 256) != 0 && successRateStdevFactor_ != null && successRateStdevFactor_ != UInt32Value.getDefaultInstance()) {
                        bitField0 |= 256;
                        onChanged();
                        getSuccessRateStdevFactorFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        successRateStdevFactor_ = value;
                    }
                } else {
                    successRateStdevFactorBuilder_.mergeFrom(value);
                }
                bitField0 |= 256;
                onChanged();
            }

            // Same rule for field 10, with bit 512.
            if (source.hasConsecutiveGatewayFailure()) {
                UInt32Value value = source.getConsecutiveGatewayFailure();
                if (consecutiveGatewayFailureBuilder_ == null) {
                    if ((bitField0 & 512) != 0 && consecutiveGatewayFailure_ != null && consecutiveGatewayFailure_ != UInt32Value.getDefaultInstance()) {
                        bitField0 |= 512;
                        onChanged();
                        getConsecutiveGatewayFailureFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        consecutiveGatewayFailure_ = value;
                    }
                } else {
                    consecutiveGatewayFailureBuilder_.mergeFrom(value);
                }
                bitField0 |= 512;
                onChanged();
            }

            // Same rule for field 11, with bit 1024.
            if (source.hasEnforcingConsecutiveGatewayFailure()) {
                UInt32Value value = source.getEnforcingConsecutiveGatewayFailure();
                if (enforcingConsecutiveGatewayFailureBuilder_ == null) {
                    if ((bitField0 & 1024) != 0 && enforcingConsecutiveGatewayFailure_ != null && enforcingConsecutiveGatewayFailure_ != UInt32Value.getDefaultInstance()) {
                        bitField0 |= 1024;
                        onChanged();
                        getEnforcingConsecutiveGatewayFailureFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        enforcingConsecutiveGatewayFailure_ = value;
                    }
                } else {
                    enforcingConsecutiveGatewayFailureBuilder_.mergeFrom(value);
                }
                bitField0 |= 1024;
                onChanged();
            }

            // Only a true source value is copied, so a source holding false never resets a true
            // already in this builder.
            if (source.getSplitExternalLocalOriginErrors()) {
                splitExternalLocalOriginErrors_ = source.getSplitExternalLocalOriginErrors();
                bitField0 |= 2048;
                onChanged();
            }

            // Same merge-or-replace rule for field 13, with bit 4096.
            if (source.hasConsecutiveLocalOriginFailure()) {
                UInt32Value value = source.getConsecutiveLocalOriginFailure();
                if (consecutiveLocalOriginFailureBuilder_ == null) {
                    if ((bitField0 & 4096) != 0 && consecutiveLocalOriginFailure_ != null && consecutiveLocalOriginFailure_ != UInt32Value.getDefaultInstance()) {
                        bitField0 |= 4096;
                        onChanged();
                        getConsecutiveLocalOriginFailureFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        consecutiveLocalOriginFailure_ = value;
                    }
                } else {
                    consecutiveLocalOriginFailureBuilder_.mergeFrom(value);
                }
                bitField0 |= 4096;
                onChanged();
            }

            // Same rule for field 14, with bit 8192.
            if (source.hasEnforcingConsecutiveLocalOriginFailure()) {
                UInt32Value value = source.getEnforcingConsecutiveLocalOriginFailure();
                if (enforcingConsecutiveLocalOriginFailureBuilder_ == null) {
                    if ((bitField0 & 8192) != 0 && enforcingConsecutiveLocalOriginFailure_ != null && enforcingConsecutiveLocalOriginFailure_ != UInt32Value.getDefaultInstance()) {
                        bitField0 |= 8192;
                        onChanged();
                        getEnforcingConsecutiveLocalOriginFailureFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        enforcingConsecutiveLocalOriginFailure_ = value;
                    }
                } else {
                    enforcingConsecutiveLocalOriginFailureBuilder_.mergeFrom(value);
                }

                bitField0 |= 8192;
                onChanged();
            }

            // Same rule for field 15, with bit 16384.
            if (source.hasEnforcingLocalOriginSuccessRate()) {
                UInt32Value value = source.getEnforcingLocalOriginSuccessRate();
                if (enforcingLocalOriginSuccessRateBuilder_ == null) {
                    if ((bitField0 & 16384) != 0 && enforcingLocalOriginSuccessRate_ != null && enforcingLocalOriginSuccessRate_ != UInt32Value.getDefaultInstance()) {
                        bitField0 |= 16384;
                        onChanged();
                        getEnforcingLocalOriginSuccessRateFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        enforcingLocalOriginSuccessRate_ = value;
                    }
                } else {
                    enforcingLocalOriginSuccessRateBuilder_.mergeFrom(value);
                }
                bitField0 |= 16384;
                onChanged();
            }

            // Same rule for field 16, with bit 32768.
            if (source.hasFailurePercentageThreshold()) {
                UInt32Value value = source.getFailurePercentageThreshold();
                if (failurePercentageThresholdBuilder_ == null) {
                    if ((bitField0 & 32768) != 0 && failurePercentageThreshold_ != null && failurePercentageThreshold_ != UInt32Value.getDefaultInstance()) {
                        bitField0 |= 32768;
                        onChanged();
                        getFailurePercentageThresholdFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        failurePercentageThreshold_ = value;
                    }
                } else {
                    failurePercentageThresholdBuilder_.mergeFrom(value);
                }
                bitField0 |= 32768;
                onChanged();
            }

            // Same rule for field 17, with bit 65536.
            if (source.hasEnforcingFailurePercentage()) {
                UInt32Value value = source.getEnforcingFailurePercentage();
                if (enforcingFailurePercentageBuilder_ == null) {
                    if ((bitField0 & 65536) != 0 && enforcingFailurePercentage_ != null && enforcingFailurePercentage_ != UInt32Value.getDefaultInstance()) {
                        bitField0 |= 65536;
                        onChanged();
                        getEnforcingFailurePercentageFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        enforcingFailurePercentage_ = value;
                    }
                } else {
                    enforcingFailurePercentageBuilder_.mergeFrom(value);
                }
                bitField0 |= 65536;
                onChanged();
            }

            // Same rule for field 18, with bit 131072.
            if (source.hasEnforcingFailurePercentageLocalOrigin()) {
                UInt32Value value = source.getEnforcingFailurePercentageLocalOrigin();
                if (enforcingFailurePercentageLocalOriginBuilder_ == null) {
                    if ((bitField0 & 131072) != 0 && enforcingFailurePercentageLocalOrigin_ != null && enforcingFailurePercentageLocalOrigin_ != UInt32Value.getDefaultInstance()) {
                        bitField0 |= 131072;
                        onChanged();
                        getEnforcingFailurePercentageLocalOriginFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        enforcingFailurePercentageLocalOrigin_ = value;
                    }
                } else {
                    enforcingFailurePercentageLocalOriginBuilder_.mergeFrom(value);
                }
                bitField0 |= 131072;
                onChanged();
            }

            // Same rule for field 19, with bit 262144.
            if (source.hasFailurePercentageMinimumHosts()) {
                UInt32Value value = source.getFailurePercentageMinimumHosts();
                if (failurePercentageMinimumHostsBuilder_ == null) {
                    if ((bitField0 & 262144) != 0 && failurePercentageMinimumHosts_ != null && failurePercentageMinimumHosts_ != UInt32Value.getDefaultInstance()) {
                        bitField0 |= 262144;
                        onChanged();
                        getFailurePercentageMinimumHostsFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        failurePercentageMinimumHosts_ = value;
                    }
                } else {
                    failurePercentageMinimumHostsBuilder_.mergeFrom(value);
                }
                bitField0 |= 262144;
                onChanged();
            }

            // Same rule for field 20, with bit 524288.
            if (source.hasFailurePercentageRequestVolume()) {
                UInt32Value value = source.getFailurePercentageRequestVolume();
                if (failurePercentageRequestVolumeBuilder_ == null) {
                    if ((bitField0 & 524288) != 0 && failurePercentageRequestVolume_ != null && failurePercentageRequestVolume_ != UInt32Value.getDefaultInstance()) {
                        bitField0 |= 524288;
                        onChanged();
                        getFailurePercentageRequestVolumeFieldBuilder().getBuilder().mergeFrom(value);
                    } else {
                        failurePercentageRequestVolume_ = value;
                    }
                } else {
                    failurePercentageRequestVolumeBuilder_.mergeFrom(value);
                }
                bitField0 |= 524288;
                onChanged();
            }

            // Unknown fields from source are added to those already held here.
            mergeUnknownFieldSet(source.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * Thin wrapper over the superclass merge; mergeFromOutlierDetection uses it to combine
         * unknown fields.
         */
        public final OutlierDetectionBuilder mergeUnknownFieldSet(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        /**
         * Creates a message from the builder's current state without any validation. The builder
         * stays usable afterwards, since its bits and values are left in place.
         */
        @Override
        public OutlierDetection buildPartial() {
            // The constructor brings over the unknown fields; known fields start null or false and
            // are filled below.
            OutlierDetection result = new OutlierDetection(this);
            // A snapshot of the presence bits. Fields with clear bits stay null on the result, so
            // their has* methods return false.
            var cursor = bitField0;
            // With no bits set, every field check is skipped and the result has only unknown
            // fields.
            if (cursor != 0) {
                if ((cursor & 1) != 0) {
                    // Prefers the nested builder when one exists, because creating it nulled the
                    // plain field. Otherwise the plain value is shared as is.
                    result.consecutive5Xx_ = consecutive5XxBuilder_ == null ? consecutive5Xx_ : consecutive5XxBuilder_.build();
                }

                if ((cursor & 2) != 0) {
                    result.interval_ = intervalBuilder_ == null ? interval_ : intervalBuilder_.build();
                }

                if ((cursor & 4) != 0) {
                    result.baseEjectionTime_ = baseEjectionTimeBuilder_ == null ? baseEjectionTime_ : baseEjectionTimeBuilder_.build();
                }

                if ((cursor & 8) != 0) {
                    result.maxEjectionPercent_ = maxEjectionPercentBuilder_ == null ? maxEjectionPercent_ : maxEjectionPercentBuilder_.build();
                }

                if ((cursor & 16) != 0) {
                    result.enforcingConsecutive5Xx_ = enforcingConsecutive5XxBuilder_ == null ? enforcingConsecutive5Xx_ : enforcingConsecutive5XxBuilder_.build();
                }

                if ((cursor & 32) != 0) {
                    result.enforcingSuccessRate_ = enforcingSuccessRateBuilder_ == null ? enforcingSuccessRate_ : enforcingSuccessRateBuilder_.build();
                }

                if ((cursor & 64) != 0) {
                    result.successRateMinimumHosts_ = successRateMinimumHostsBuilder_ == null ? successRateMinimumHosts_ : successRateMinimumHostsBuilder_.build();
                }

                if ((cursor & 128) != 0) {
                    result.successRateRequestVolume_ = successRateRequestVolumeBuilder_ == null ? successRateRequestVolume_ : successRateRequestVolumeBuilder_.build();
                }

                if ((cursor & 256) != 0) {
                    result.successRateStdevFactor_ = successRateStdevFactorBuilder_ == null ? successRateStdevFactor_ : successRateStdevFactorBuilder_.build();
                }

                if ((cursor & 512) != 0) {
                    result.consecutiveGatewayFailure_ = consecutiveGatewayFailureBuilder_ == null ? consecutiveGatewayFailure_ : consecutiveGatewayFailureBuilder_.build();
                }

                if ((cursor & 1024) != 0) {
                    result.enforcingConsecutiveGatewayFailure_ = enforcingConsecutiveGatewayFailureBuilder_ == null ? enforcingConsecutiveGatewayFailure_ : enforcingConsecutiveGatewayFailureBuilder_.build();
                }

                if ((cursor & 2048) != 0) {
                    // Copied only when bit 2048 is set; otherwise the constructor's false stands.
                    result.splitExternalLocalOriginErrors_ = splitExternalLocalOriginErrors_;
                }

                if ((cursor & 4096) != 0) {
                    result.consecutiveLocalOriginFailure_ = consecutiveLocalOriginFailureBuilder_ == null ? consecutiveLocalOriginFailure_ : consecutiveLocalOriginFailureBuilder_.build();
                }

                if ((cursor & 8192) != 0) {
                    result.enforcingConsecutiveLocalOriginFailure_ = enforcingConsecutiveLocalOriginFailureBuilder_ == null ? enforcingConsecutiveLocalOriginFailure_ : enforcingConsecutiveLocalOriginFailureBuilder_.build();
                }

                if ((cursor & 16384) != 0) {
                    result.enforcingLocalOriginSuccessRate_ = enforcingLocalOriginSuccessRateBuilder_ == null ? enforcingLocalOriginSuccessRate_ : enforcingLocalOriginSuccessRateBuilder_.build();
                }

                if ((cursor & 32768) != 0) {
                    result.failurePercentageThreshold_ = failurePercentageThresholdBuilder_ == null ? failurePercentageThreshold_ : failurePercentageThresholdBuilder_.build();
                }

                if ((cursor & 65536) != 0) {
                    result.enforcingFailurePercentage_ = enforcingFailurePercentageBuilder_ == null ? enforcingFailurePercentage_ : enforcingFailurePercentageBuilder_.build();
                }

                if ((cursor & 131072) != 0) {
                    result.enforcingFailurePercentageLocalOrigin_ = enforcingFailurePercentageLocalOriginBuilder_ == null ? enforcingFailurePercentageLocalOrigin_ : enforcingFailurePercentageLocalOriginBuilder_.build();
                }

                if ((cursor & 262144) != 0) {
                    result.failurePercentageMinimumHosts_ = failurePercentageMinimumHostsBuilder_ == null ? failurePercentageMinimumHosts_ : failurePercentageMinimumHostsBuilder_.build();
                }

                if ((cursor & 524288) != 0) {
                    result.failurePercentageRequestVolume_ = failurePercentageRequestVolumeBuilder_ == null ? failurePercentageRequestVolume_ : failurePercentageRequestVolumeBuilder_.build();
                }
            }

            // Tells the superclass a message was built, so later edits are tracked as new changes.
            onBuilt();
            return result;
        }

        /**
         * The type's default instance, the same object the message class returns.
         */
        @Override
        public Message getDefaultInstanceForType() {
            return OutlierDetection.getDefaultInstance();
        }

        /**
         * Same-type messages take the typed merge. Other messages go through the reflective merge
         * in the superclass.
         */
        @Override
        public OutlierDetection.OutlierDetectionBuilder mergeFrom(Message message) {
            if (message instanceof OutlierDetection) return mergeFromOutlierDetection((OutlierDetection) message);
            // The reflective merge works from the descriptor, so it applies only fields the two
            // types share.
            super.mergeFrom(message);
            return this;
        }

        /**
         * Adds to the unknown fields already held rather than replacing them.
         */
        @Override
        public OutlierDetection.OutlierDetectionBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        /**
         * Replaces the held unknown fields completely, unlike the merge above.
         */
        @Override
        public OutlierDetection.OutlierDetectionBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        /**
         * No field is required, so a builder in any state can be built.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }
    }
}
