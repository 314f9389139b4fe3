package app.writer;

import app.common.BillingRequest;

public abstract class ValueWriter {

    public static abstract class Sink<C> {
        public abstract void put(C c, String str, String str2);
    }

    /**
     * Subclasses write string pairs for the request into the target c through the sink.
     */
    public abstract <C> void write(BillingRequest billingRequest, C c, Sink<C> sink);
}
