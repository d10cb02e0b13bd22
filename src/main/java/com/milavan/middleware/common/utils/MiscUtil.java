/*
 * Derives a tag string from an object's runtime simple class name; getClassNameUT and generateTag
 * rewrite a known trailing word, while getClassName returns the name unchanged.
 */
package com.milavan.middleware.common.utils;

public class MiscUtil {  
  
  private static final String TAG = "miscUtil";
  //Class names ending in one of these suffixes get the matching reversed suffix instead.
  private final static String[] FORBIDEN_SUFFIX = {"view", "activity", "page", "null", "layout"};
  /**
   * Paired by index with FORBIDEN_SUFFIX, so both arrays must keep the same length and order.
   */
  private final static String[] REPLACE_SUFFIX = {"Weiv", "Ytivitca", "Egap", "Llun", "Tuoyal"};
  public static String getClassName(final Object object){
    return object.getClass().getSimpleName();
  }

  public static String getClassNameUT(final Object object) {
    //Simple name only, without the package name.
    String className = object.getClass().getSimpleName();
    int position = -1;
    for (int i =0; i < FORBIDEN_SUFFIX.length; i++) {
      // The match ignores case, and the first suffix in array order wins: "MainActivity" becomes
      // "MainYtivitca", and "HomeView" becomes "HomeWeiv".
      if (className.toLowerCase().endsWith(FORBIDEN_SUFFIX[i])) {
        position = i;
        break;
      }
    }

    StringBuilder name = new StringBuilder();
    if (-1 != position) {
      name.append(className.substring(0, className.length() - FORBIDEN_SUFFIX[position].length()))
          .append(REPLACE_SUFFIX[position]);
    }
    else {
      name.append(className);
    }
    return name.toString();
  }

  public static String generateTag(final Object object){
      return getClassNameUT(object);
  }
}
