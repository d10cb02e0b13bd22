// Stand-in for AMap search SDK: the answer to a ride route search.
package com.amap.api.services.route;

public class RideRouteResult extends RouteResult {
}
