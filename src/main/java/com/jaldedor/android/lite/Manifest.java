package com.jaldedor.android.lite;

public final class Manifest {
  public static final class permission {
    /**
     * The permission name starts with the application id, com.jaldedor.android.lite.
     */
    public static final String MIPUSH_RECEIVE = "com.jaldedor.android.lite.permission.MIPUSH_RECEIVE";
  }
}
