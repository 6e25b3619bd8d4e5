package com.bj.lexueying.alliance;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.bj.lexueying.alliance";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "lexueying";
  public static final int VERSION_CODE = 1350;
  public static final String VERSION_NAME = "1.3.5";
}
