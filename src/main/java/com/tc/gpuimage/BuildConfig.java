package com.tc.gpuimage;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tc.gpuimage";
  public static final String BUILD_TYPE = "release";
}
