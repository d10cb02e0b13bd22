/*
 * Reads string resources, and whole text files from assets or raw resources, into a String;
 * missing context or bad input gives null.
 */
package com.milavan.middleware.common.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ResourceUtils {
  public static String getResString(final Context context, int resId) {
    String res = null;
    // Resource ids are positive, so 0 or a negative id returns null without a lookup.
    if (null != context && 0 < resId) {
      res = context.getResources().getString(resId);
    }
    return res;
  }
  
  public static String geFileFromAssets(final Context context, String fileName){
    if (context == null || StringUtils.isEmpty(fileName)){
      return null;
    }

    StringBuilder s = new StringBuilder("");
    // try-with-resources closes both readers; text is decoded with the platform default charset.
    try (InputStreamReader in = new InputStreamReader(context.getResources().getAssets().open(fileName));
        BufferedReader br = new BufferedReader(in)) {
      String line;
      while ((line = br.readLine()) != null){
        // readLine strips line terminators and nothing is added back, so "a\nb" comes out as "ab".
        s.append(line);
      }
      return s.toString();
    } catch (IOException e){
      e.printStackTrace();
      return null;
    }
  }
  
  public static String geFileFromRaw(final Context context, int resId) {
    if (context == null){
      return null;
    }
    StringBuilder s = new StringBuilder();
    // An unknown id makes openRawResource throw Resources.NotFoundException, which is not an
    // IOException and so is not caught here.
    try (InputStreamReader in = new InputStreamReader(context.getResources().openRawResource(resId));
        BufferedReader br = new BufferedReader(in)) {
      String line;
      while ((line = br.readLine()) != null){
        s.append(line);
      }
      return s.toString();
    } catch (IOException e){
      e.printStackTrace();
      return null;
    }
  }
}
