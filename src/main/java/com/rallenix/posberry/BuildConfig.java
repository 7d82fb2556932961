package com.rallenix.posberry;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  // Field from build type: release
  public static final String BUILD_TYPE = "release";

  public static final String APPLICATION_ID = "com.rallenix.posberry";

  public static final boolean ENABLE_AI_VOICE = false;

  public static final boolean ENABLE_BLUETOOTH = true;

  public static final boolean ENABLE_CAMERA = true;

  public static final boolean ENABLE_USB = true;

  public static final boolean ENABLE_WEBVIEW = true;

  public static final int VERSION_CODE = 228;

  public static final String VERSION_NAME = "3.22.80.0.1";

  public static final boolean IS_MP_POINT_BUILD = false;

  public static final String NEWLAND_SDK_VERSION = "N/A";

  // Field from product flavor: app_1
  public static final String FLAVOR = "app_1";
}
