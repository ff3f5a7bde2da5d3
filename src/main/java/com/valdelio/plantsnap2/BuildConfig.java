package com.valdelio.plantsnap2;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.valdelio.plantsnap";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "premium";
  public static final int VERSION_CODE = 66;
  public static final String VERSION_NAME = "2.00.12";
  public static final boolean IS_PREMIUM = true;
}
