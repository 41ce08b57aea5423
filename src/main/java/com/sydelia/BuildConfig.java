package com.sydelia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sydelia";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0.89";
  public static final int VERSION_CODE = 238;
}
