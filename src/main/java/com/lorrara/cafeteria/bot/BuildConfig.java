package com.lorrara.cafeteria.bot;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorrara.cafeteria.bot";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productRockchipvm";
  public static final int VERSION_CODE = 1810001;
  public static final String VERSION_NAME = "0.18.1";
  public static final String FLAVOR_env = "product";
  public static final String FLAVOR_model = "rockchipvm";
}
