/*
 * Holds a default MaxPerRoutePolicy that returns 2 for every route, whatever route is passed.
 */
package se;

import org.apache.http.conn.routing.HttpRoute;

@Deprecated
public final class MaxPerRouteDefaults {
    public static final MaxPerRoutePolicy DEFAULT = new MaxPerRoutePolicy() { // from class: se.MaxPerRouteDefaults.1
        @Override // se.MaxPerRoutePolicy
        public int getMaxForRoute(HttpRoute httpRoute) {
            return 2;
        }
    };
}
