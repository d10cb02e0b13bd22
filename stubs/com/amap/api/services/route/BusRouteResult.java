// Stand-in for AMap search SDK: the answer to a bus route search.
package com.amap.api.services.route;

public class BusRouteResult extends RouteResult {
}
