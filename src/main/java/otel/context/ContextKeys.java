/*
 * Holds the single gRPC context key under which the current OpenCensus span is stored.
 */
package otel.context;

import io.grpc.Context;

import io.opencensus.trace.Span;

@Deprecated
public final class ContextKeys {
    public static final Context.Key<Span> SPAN_KEY;

    static {
        SPAN_KEY = Context.key("opencensus-trace-span-key");
    }
}
