package com.jaldedor.android.lite;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jaldedor.android.lite";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "2.1.1";
  // Fields from build type: release
  public static final boolean ENABLE_CRASH_REPORTER = true;
  public static final boolean LOG_DEBUG = false;
}
