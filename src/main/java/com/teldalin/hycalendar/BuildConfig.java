package com.teldalin.hycalendar;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.teldalin.mjcalendar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sc_tengxun";
  public static final int VERSION_CODE = 3700;
  public static final String VERSION_NAME = "3.7.0";
}
