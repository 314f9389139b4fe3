/*
 * Chooses one ContextManager when the class loads and routes currentContext to it. It uses the
 * OpenTelemetry shim's manager when that class can be loaded, and otherwise falls back to
 * DefaultContextManager.
 */
package otel.context;

import java.util.ServiceConfigurationError;
import java.util.logging.Level;
import java.util.logging.Logger;

import io.opencensus.trace.ContextHandle;
import io.opencensus.trace.ContextManager;

public class ContextManagerProvider {
    public static final Logger logger =Logger.getLogger(ContextManagerProvider.class.getName());
    public static final ContextManager manager;

    public static ContextHandle currentContext() {
        return manager.currentContext();
    }

    static  {
        ContextManager contextManager = null;
        ClassLoader loader = ContextManager.class.getClassLoader();

        try {
            // Loaded by name through ContextManager's class loader, so the shim is an optional
            // dependency; passing true also runs its static initialization.
            Class<?> rawClass = Class.forName("io.opentelemetry.opencensusshim.OpenTelemetryContextManager", true, loader);
            contextManager = createInstance(rawClass, ContextManager.class);
        } catch (ClassNotFoundException e) {
            // Only a missing class falls back; if the constructor fails, the
            // ServiceConfigurationError propagates out of this static block.
            logger.log(Level.FINE, "Couldn't load full implementation for OpenTelemetry context manager, now loading original implementation.", e);
            contextManager = new DefaultContextManager();
        }

        manager = contextManager;
    }

    private static <T> T createInstance(Class<?> rawClass, Class<T> superclass) {
        try {
            // Needs a public no-argument constructor; asSubclass throws for a class that isn't a
            // ContextManager, and that error is rethrown as ServiceConfigurationError too.
            return rawClass.asSubclass(superclass).getConstructor().newInstance();
        } catch (Exception e) {
            throw new ServiceConfigurationError("Provider " + rawClass.getName() + " could not be instantiated.", e);
        }
    }
}
