package otel.context;

import context.Context;

/**
 * Carries a Context as one value through the ContextManager methods.
 */
public class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
