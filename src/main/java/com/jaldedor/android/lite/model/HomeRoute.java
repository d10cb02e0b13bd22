/*
 * A plain bean with three string properties. @Keep stops shrinking tools from removing or renaming
 * the class and its members, so they keep their names after a build.
 */
package com.jaldedor.android.lite.model;

import android.support.annotation.Keep;

@Keep
public class HomeRoute {

  private String routeUrl;
  private String shopId;
  private String groupStationCode;

  public String getRouteUrl() {
    return routeUrl;
  }

  public void setRouteUrl(String routeUrl) {
    this.routeUrl = routeUrl;
  }

  public String getGroupStationCode() {
    return groupStationCode;
  }

  public void setGroupStationCode(String groupStationCode) {
    this.groupStationCode = groupStationCode;
  }

  public String getShopId() {
    return shopId;
  }

  public void setShopId(String shopId) {
    this.shopId = shopId;
  }
}
