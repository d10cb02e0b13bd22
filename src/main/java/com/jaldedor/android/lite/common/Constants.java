package com.jaldedor.android.lite.common;

import android.os.Environment;

import java.io.File;

public class Constants {

  public static final String CLOSE_HTTPS_PROXY = "close_http_proxy";
  public static final String TAB_NAV_HOT = "NAV_HOT";

  /**
   * This is built once, when the class loads. It ends with a separator, so a file name can be
   * appended directly, e.g. "<storage>/jaldedor/media/clip.mp4".
   */
  public static String JALDEDOR_MEDIA_PATH =
      Environment.getExternalStorageDirectory().getAbsolutePath()
          + File.separator + "jaldedor"
          + File.separator + "media"
          + File.separator;
}
