package com.norvadex.infogempa;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.norvadex.infogempa";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "2.1";
  public static final String GP_URI = "https://play.google.com/store/apps/details?id=com.norvadex.infogempa";
  public static final String NORVADEX_URI = "http://api.example/api/";
  public static final String API_GEMPA = "gempa";
}
