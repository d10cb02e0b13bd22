// Stand-in for AMap search SDK: the answer to a walk route search.
package com.amap.api.services.route;

public class WalkRouteResult extends RouteResult {
}
