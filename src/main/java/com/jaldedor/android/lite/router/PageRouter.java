/*
 * Gathers page route paths, intent extra keys and request codes, along with static launchers. Each
 * launcher checks its context or activity, builds a route with BaseRouter.getRouterBuilder, adds
 * extras or flags and then navigates. Services sit under "/mainapp/" or "/bizapp/", and every
 * activity path here uses "/bizapp/".
 */
package com.jaldedor.android.lite.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.jaldedor.android.lite.router.internal.BaseRouter;

public class PageRouter extends BaseRouter {

  public static final String EXTRA_SCAN_ONLY_PICK = "scanOnlyPick";
  public static final String RESULT_SCAN_PICK = "resultScanPick";

  private static final String BASE_URL = "/mainapp/";

  private static final String BASE_BIZ_URL = "/bizapp/";

  public static final String MAIN_SITE_ALL_STATION_MODEL = "main_all_station_model";

  public static final String  MAIN_STATION_SELECT_ITEM_MODEL ="main_station_select_item_model";
  public static final String  MAIN_STATION_SELECT_NODE_CODE ="main_station_select_node_code";



  public static final String MAIN_SITE_STATION_COME_FROM = "main_station_come_from";
  public static final int MAIN_SITE_STATION_FROM_HOME = 1;
  public static final int MAIN_SITE_STATION_FROM_MINE = 2;
  public static final int MAIN_SITE_STATION_FROM_VERIFY = 3;

  public static final String MAIN_SITE_STATION_LIST = "main_station_List";
  public static final int REQUEST_CODE_STATION_SELECT = 4097;

  public final static String ACTION_FINISH_SPLASH_ACTIVITY = "com.jaldedor.android.finishsplash";
  public final static String STATION_NAV_STATUS = "stationStatus";
  public final static String STATION_CAN_VIEW_DETAIL = "stationCanViewDetail";

  //service
  public static final String APP_SERVICE = BASE_URL + "app_service";
  public static final String BIZ_APP_SERVICE = BASE_BIZ_URL + "app_service";

  //activity
  public static final String URL_MAIN = BASE_BIZ_URL + "main";
  public static final String URL_BIZ_SERVICE = BASE_BIZ_URL + "bizService";
  public static final String URL_SCAN = BASE_BIZ_URL + "scan";
  public static final String URL_SPLASH = BASE_BIZ_URL + "splash";
  public static final String URL_GUIDE = BASE_BIZ_URL + "guide";
  public static final String  URL_SITE_SELECT = BASE_BIZ_URL + "SiteSelect";

  public static final String PROXY_APP_LIFECYCLE_URL = BASE_BIZ_URL + "ApplicationLifecycle";

  public static final String PROXY_MAIN_LIFECYCLE_URL = BASE_BIZ_URL + "MainLifecycle";

  public static final String CREATE_STATION =  BASE_BIZ_URL + "createStation";

  /**
   * withFlags replaces the intent flags with the caller's value, while the other launchers use
   * addFlags, which adds to them.
   */
  public static void launchSplashActivity(@NonNull Context context, int flags) {
    checkContextNonNull(context);

    getRouterBuilder(context, URL_SPLASH)
        .withFlags(flags)
        .navigation(context);
  }

  public static void launchGuideActivity(@NonNull Context context) {
    checkContextNonNull(context);

    getRouterBuilder(context, URL_GUIDE)
        .navigation(context);
  }

  /**
   * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing main activity in the task
   * instead of stacking a second copy. LoginCenter calls this after the tb login while the splash
   * screen is on top.
   */
  public static void launchMainActivity(@NonNull Activity activity) {
    checkActivityNonNull(activity);

    getRouterBuilder(activity, URL_MAIN)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        .navigation(activity);
  }

  /**
   * Navigating with a requestCode sends the scan result back to the calling activity. The
   * scanOnlyPick flag travels as the EXTRA_SCAN_ONLY_PICK extra.
   */
  public static void launchScanActivity(@NonNull Activity activity, boolean scanOnlyPick, int requestCode) {
    checkActivityNonNull(activity);

    getRouterBuilder(activity, URL_SCAN)
        .withBoolean(EXTRA_SCAN_ONLY_PICK, scanOnlyPick)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        .navigation(activity, requestCode);
  }
}
