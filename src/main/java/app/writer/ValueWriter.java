/*
 * Writes a span context into a carrier of any type C by handing string pairs to the Sink's put.
 */
package app.writer;

import io.opencensus.trace.SpanContext;

public abstract class ValueWriter {

    public static abstract class Sink<C> {
        public abstract void put(C c, String str, String str2);
    }

    public abstract <C> void write(SpanContext billingRequest, C c, Sink<C> sink);
}
