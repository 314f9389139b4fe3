package otel.context;

import androidx.lifecycle.i0_2;

import java.util.logging.Level;
import java.util.logging.Logger;

import trace.ContextManager;

public class ContextManagerProvider {
    public static final Logger logger =Logger.getLogger(ContextManagerProvider.class.getName());
    /**
     * Set once in the static block below and never reassigned afterwards.
     */
    public static final ContextManager manager;

    public static ContextHolder currentContext() {
        return manager.currentContext();
    }

    static  {
        ContextManager contextManager = null;
        ClassLoader loader = ContextManager.class.getClassLoader();

        try {
            // Only ClassNotFoundException falls back to DefaultContextManager; any other failure
            // here aborts class initialization.
            Class<?> rawClass = Class.forName("io.opentelemetry.opencensusshim.OpenTelemetryContextManager", true, loader);
            contextManager = (ContextManager)i0_2.h(rawClass, ContextManager.class);
        } catch (ClassNotFoundException e) {
            logger.log(Level.FINE, "Couldn't load full implementation for OpenTelemetry context manager, now loading original implementation.", e);
            contextManager = new DefaultContextManager();
        }

        manager = contextManager;
    }
}
