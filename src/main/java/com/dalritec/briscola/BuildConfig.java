package com.dalritec.briscola;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalritec.droidbriscolafree";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "briscolafree";
  public static final int VERSION_CODE = 64;
  public static final String VERSION_NAME = "5.1.0";
}
