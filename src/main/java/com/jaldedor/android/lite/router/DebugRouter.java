/*
 * Route paths under the "/Debug/" prefix for one service and two activities; for example,
 * URL_DEBUG_HELPER is "/Debug/DebugHelper".
 */
package com.jaldedor.android.lite.router;

import com.jaldedor.android.lite.router.internal.BaseRouter;

public class DebugRouter extends BaseRouter {

  private static final String BASE_URL = "/Debug/";

  public static final String Debug_SERVICE = BASE_URL + "debug_service";//service

  //activity

  public static final String URL_APP_LIFECYCLE = BASE_URL + "ApplicationLifecycle";
  public static final String URL_DEBUG_HELPER = BASE_URL + "DebugHelper";

}
