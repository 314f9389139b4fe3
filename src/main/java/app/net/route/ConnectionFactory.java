package app.net.route;

import net.Host;
import net.NetException;
import net.Request;

import proto.ProtoDescriptors;

public interface ConnectionFactory {
    /**
     * Callers must handle or propagate a NetException thrown during resolution.
     */
    Route resolveRoute(Host target, Request route, ProtoDescriptors params) throws NetException;
}
