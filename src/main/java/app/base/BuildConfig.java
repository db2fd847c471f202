package app.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.lib.base";
  @Deprecated
  public static final String APPLICATION_ID_LEGACY = "com.example.lib.base";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  // Fields from build type: release
  public static final String API_BASE_URL = "https://mobile.example/api";
}
