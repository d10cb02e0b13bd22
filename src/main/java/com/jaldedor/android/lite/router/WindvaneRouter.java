/*
 * Defines the keys and paths for the web container under "/windvane/", together with launchers.
 * Every launchWebActivity overload ends in the four-argument version, which passes the title, the
 * url and the no-back flag as extras. The overloads differ in their defaults: the one-url form
 * passes title "" with noBackPage false, and the boolean form passes a null title.
 */
package com.jaldedor.android.lite.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.jaldedor.android.lite.router.internal.BaseRouter;

public class WindvaneRouter extends BaseRouter {

  public final static String KEY_WINDVANE_URL = "windvane_url";
  public final static String KEY_WINDVANE_TITLE = "windvane_title";
  public final static String KEY_WINDVANE_NO_BACK_PAGE = "windvane_no_back_page";

  public static final  int INPUT_FILE_REQUEST_CODE =4369;

  private static final String BASE_URL = "/windvane/";

  //service
  public static final String URL_SERVICE = BASE_URL + "wvService";

  //activity
  public static final String URL_ACTIVITY = BASE_URL + "wvActivity";
  public static final String URL_BEE_MANAGEMENT_ACTIVITY = BASE_URL + "beeManagementActivity";

  //fragment
  public static final String URL_FRAGMENT = BASE_URL + "wvFragment";

  public static final String PROXY_APP_LIFECYCLE_URL = BASE_URL + "ApplicationLifecycle";

  public static void launchWebActivity(Context context, String url) {
    launchWebActivity(context, url, "");
  }

  public static void launchWebActivity(Context context, String url, boolean noBackPage) {
    // A null title is stored as a null string extra here, not as the empty title used by the
    // url-only overload.
    launchWebActivity(context, url, null, noBackPage);
  }

  public static void launchWebActivity(Context context, String url, String title) {
    launchWebActivity(context, url, title, false);
  }

  public static void launchWebActivity(Context context, String url, String title, boolean noBackPage) {
    checkContextNonNull(context);

    getRouterBuilder(context, URL_ACTIVITY)
        .withString(KEY_WINDVANE_TITLE, title)
        .withString(KEY_WINDVANE_URL, url)
        .withBoolean(KEY_WINDVANE_NO_BACK_PAGE, noBackPage)
        .navigation(context, new NavCallback() {
          @Override
          public void onArrival(Postcard postcard) {}

          @Override
          public void onInterrupt(Postcard postcard) {}
        });
  }

  /**
   * Navigates to any caller-supplied path without adding extras.
   */
  public static void launchAppActivity(Context context, String path) {
    checkContextNonNull(context);

    getRouterBuilder(context, path)
        .navigation(context);
  }

  /**
   * Passes only the url extra under KEY_WINDVANE_URL, with no title or no-back flag.
   */
  public static void launchBeeManagementActivity(Context context, String url) {
    checkContextNonNull(context);

    getRouterBuilder(context, URL_BEE_MANAGEMENT_ACTIVITY)
        .withString(KEY_WINDVANE_URL, url)
        .navigation(context);
  }
}
