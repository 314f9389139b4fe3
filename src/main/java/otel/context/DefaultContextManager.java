package otel.context;

import io.grpc.Context;

import java.util.Objects;

import io.opencensus.internal.Utils;
import io.opencensus.trace.BlankSpan;
import io.opencensus.trace.ContextHandle;
import io.opencensus.trace.ContextManager;
import io.opencensus.trace.Span;

/**
 * Keeps the current span in a Context under ContextKeys.SPAN_KEY.
 */
public class DefaultContextManager implements ContextManager {


    @Override
    public Span getValue(ContextHandle contextHolder) {
        Context context = ((ContextHolder) contextHolder).context;
        Context.Key<Span> key = ContextKeys.SPAN_KEY;
        Utils.checkNotNull(context, "context");
        Objects.requireNonNull(key);
        // Look up the span stored under the span key, falling back to the blank span
        Span span = key.get(context);
        // Never returns null: a missing span reads as BlankSpan.INSTANCE.
        return span == null ? BlankSpan.INSTANCE : span;
    }

    @Override
    public ContextHandle currentContext() {
        // Each call wraps Context.current() in a new holder.
        return new ContextHolder(Context.current());
    }

    @Override
    public ContextHandle withValue(ContextHandle contextHolder, Span span) {
        Context context = ((ContextHolder) contextHolder).context;
        Utils.checkNotNull(context, "context");
        Context.Key<Span> key = ContextKeys.SPAN_KEY;
        // Derive a child context whose entries also map the span key to the span
        // The result is a new Context whose parent is the given one.
        return new ContextHolder(context.withValue(key, span));
    }
}
