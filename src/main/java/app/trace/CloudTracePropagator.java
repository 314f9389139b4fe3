package app.trace;

import com.google.common.base.Preconditions;
import com.google.common.primitives.UnsignedLongs;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import io.opencensus.trace.SpanContext;
import io.opencensus.trace.SpanId;
import io.opencensus.trace.Tracestate;

import app.writer.ValueWriter;

public final class CloudTracePropagator extends ValueWriter {
  private static final String TRACE_CONTEXT_KEY = "X-Cloud-Trace-Context";

  /**
   * The only header name this writer sets.
   */
  public static final List<String> FIELDS =
      Collections.singletonList(TRACE_CONTEXT_KEY);

  static {
    Tracestate.builder();
  }

  /**
   * Serializes a span context into the header value
   * {@code <trace id>/<span id>;o=<option>}, where the span id is written as
   * an unsigned decimal number and the option is 1 when the span is sampled.
   */
  @Override
  public <C> void write(
      SpanContext spanContext, C carrier, Sink<C> setter) {
    // All three arguments are checked before any text is built, so a null fails before the setter
    // is called.
    Preconditions.checkNotNull(spanContext, "spanContext");
    Preconditions.checkNotNull(setter, "setter");
    Preconditions.checkNotNull(carrier, "carrier");
    StringBuilder builder =
        new StringBuilder().append(spanContext.getTraceId().toLowerBase16()).append('/');
    SpanId spanId = spanContext.getSpanId();
    // Span id as big-endian bytes, read back as one long.
    ByteBuffer buffer = ByteBuffer.allocate(8);
    byte[] bytes = new byte[8];
    long value = ByteBuffer.wrap(spanId.getBytes()).getLong();
    // bytes[0] gets the top 8 bits and bytes[7] the lowest. ByteBuffer reads big-endian by
    // default, so getLong(0) returns the same bits. Printed unsigned, a span id of -1 becomes
    // 18446744073709551615.
    bytes[7] = (byte) (value & 0xffL);
    bytes[6] = (byte) (value >> 8 & 0xffL);
    bytes[5] = (byte) (value >> 16 & 0xffL);
    bytes[4] = (byte) (value >> 24 & 0xffL);
    bytes[3] = (byte) (value >> 32 & 0xffL);
    bytes[2] = (byte) (value >> 40 & 0xffL);
    bytes[1] = (byte) (value >> 48 & 0xffL);
    bytes[0] = (byte) (value >> 56 & 0xffL);
    buffer.put(bytes);
    // Example value: "<trace hex>/42;o=1" for span id 42 when the span is sampled.
    setter.put(
        carrier,
        TRACE_CONTEXT_KEY,
        builder
            .append(UnsignedLongs.toString(buffer.getLong(0)))
            .append(";o=")
            .append(spanContext.getTraceOptions().isSampled() ? "1" : "0")
            .toString());
  }
}
