package com.rennoTra;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
