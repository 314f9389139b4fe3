/*
 * Wraps a gRPC Context as an OpenCensus ContextHandle; attach returns a handle to the previously
 * current context, and detach must receive that handle to restore it.
 */
package otel.context;

import io.grpc.Context;

import io.opencensus.trace.ContextHandle;

public class ContextHolder implements ContextHandle {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    @Override
    public ContextHandle attach() {
        return new ContextHolder(context.attach());
    }

    @Override
    public void detach(ContextHandle contextHandle) {
        context.detach(((ContextHolder) contextHandle).context);
    }
}
