/*
 * Holds a single activity route, URL_MAIN, which resolves to "/Eagle/main".
 */
package com.jaldedor.android.lite.router;

import com.jaldedor.android.lite.router.internal.BaseRouter;

public class LambRouter extends BaseRouter {

  private static final String BASE_URL = "/Eagle/";

  //activity
  public static final String URL_MAIN = BASE_URL + "main";
}
