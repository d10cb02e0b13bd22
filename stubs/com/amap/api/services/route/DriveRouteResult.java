// Stand-in for AMap search SDK: the answer to a drive route search.
package com.amap.api.services.route;

public class DriveRouteResult extends RouteResult {
}
