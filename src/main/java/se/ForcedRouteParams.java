/*
 * Reads the forced route from HttpParams and treats a fixed placeholder route as if none were set.
 */
package se;

import org.apache.http.HttpHost;

import org.apache.http.util.Args;

import java.util.Collections;
import java.util.List;

import org.apache.http.params.HttpParams;

import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.RouteInfo;

@Deprecated
public class ForcedRouteParams {
    /**
     * A direct, plain, non-secure route to UNSPECIFIED_HOST with no proxy, built once at class
     * load and used only as a marker.
     */
    public static final HttpRoute defaultRoute;
    public static final HttpHost UNSPECIFIED_HOST = new HttpHost("127.0.0.255", 0, "no-host");

    static {
        List<HttpHost> listEmptyList = Collections.emptyList();
        RouteInfo.TunnelType tunnelType = RouteInfo.TunnelType.PLAIN;
        RouteInfo.LayerType layerType = RouteInfo.LayerType.PLAIN;
        defaultRoute = new HttpRoute(UNSPECIFIED_HOST, null, listEmptyList.toArray(new HttpHost[0]), false, tunnelType, layerType);
    }

    public static HttpRoute getForcedRoute(HttpParams httpParams) {
        Args.notNull(httpParams, "Parameters");
        HttpRoute httpRoute = (HttpRoute) httpParams.getParameter("http.route.forced-route");
        // Returns the stored route, which is null when the parameter is absent; a route equal to
        // defaultRoute also yields null, so callers see both cases as no forced route.
        if (httpRoute == null || !defaultRoute.equals(httpRoute)) {
            return httpRoute;
        }
        return null;
    }
}
