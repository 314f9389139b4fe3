package se;

import ge.HttpHost;

import i0.ArgChecks;

import java.util.Collections;
import java.util.List;

import jf.HttpParams;

import app.net.route.HttpRoute;
import app.net.route.RouteInfo;

@Deprecated
public class ForcedRouteParams {
    public static final HttpRoute defaultRoute;
    /**
     * Placeholder host used only to build the marker route below.
     */
    public static final HttpHost UNSPECIFIED_HOST = new HttpHost("127.0.0.255", 0, "no-host");

    static {
        List<HttpHost> listEmptyList = Collections.emptyList();
        RouteInfo.TunnelType tunnelType = RouteInfo.TunnelType.PLAIN;
        RouteInfo.LayerType layerType = RouteInfo.LayerType.PLAIN;
        // Marker route meaning "no forced route"; a parameter equal to it counts as unset.
        defaultRoute = new HttpRoute(UNSPECIFIED_HOST, null, listEmptyList, false, tunnelType, layerType);
    }

    public static HttpRoute getForcedRoute(HttpParams httpParams) {
        ArgChecks.notNull(httpParams, "Parameters");
        HttpRoute httpRoute = (HttpRoute) httpParams.getParameter("http.route.forced-route");
        // Returns the stored route unless it equals the marker route, in which case null is
        // returned, as for an absent parameter.
        if (httpRoute == null || !defaultRoute.equals(httpRoute)) {
            return httpRoute;
        }
        return null;
    }
}
