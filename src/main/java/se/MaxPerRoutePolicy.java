/*
 * Maps each HttpRoute to its own integer limit.
 */
package se;

import org.apache.http.conn.routing.HttpRoute;

@Deprecated
public interface MaxPerRoutePolicy {
    int getMaxForRoute(HttpRoute httpRoute);
}
