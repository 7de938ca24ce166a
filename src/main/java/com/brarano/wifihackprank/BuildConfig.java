package com.brarano.wifihackprank;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean(null);
}
