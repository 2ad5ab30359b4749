package com.torteren.phonelocker;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.torteren.phonelocker";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.0";
  public static final String WEBAppUpdateURL = "https://backend.vendor.example/api/app_update/";
  public static final String NOTIFICATION_KEY = "NotificationsPhonelocker";
  public static final String APK_URL = "https://backend.vendor.example/emm/app_updates/";
  public static final String APP_URL = "https://keygen.vendor.example/";
  public static final int ORG_ID = 12;
  public static final int TYPE_ID = 1;
}
