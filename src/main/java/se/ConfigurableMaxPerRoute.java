/*
 * A per-route limit policy: routes found in the concurrent map get their own value, and all other
 * routes get defaultMax.
 */
package se;

import org.apache.http.util.Args;

import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.conn.routing.HttpRoute;

@Deprecated
public final class ConfigurableMaxPerRoute implements MaxPerRoutePolicy {
    public volatile int defaultMax;
    public final ConcurrentHashMap<HttpRoute, Integer> routeMaxMap = new ConcurrentHashMap<>();

    /**
     * Args.positive rejects a zero or negative default with an IllegalArgumentException.
     */
    public ConfigurableMaxPerRoute(int i) {
        Args.positive(i, "Default max per route");
        this.defaultMax = i;
    }

    @Override // se.MaxPerRoutePolicy
    public int getMaxForRoute(HttpRoute httpRoute) {
        Args.notNull(httpRoute, "HTTP route");
        Integer num = this.routeMaxMap.get(httpRoute);
        // A null route is rejected above; for example, an unmapped route with defaultMax 5 returns
        // 5.
        return num != null ? num.intValue() : this.defaultMax;
    }

    public String toString() {
        return this.routeMaxMap.toString();
    }
}
