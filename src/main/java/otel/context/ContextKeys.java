package otel.context;

import context.Context;

import java.util.logging.Logger;

import trace.Span;

@Deprecated
public final class ContextKeys {
    public static final Context.Key<Span> SPAN_KEY;

    static {
        Logger logger = Context.logger;
        // One shared key instance; getValue and withValue must both use it.
        SPAN_KEY = new Context.Key<>("opencensus-trace-span-key");
    }
}
