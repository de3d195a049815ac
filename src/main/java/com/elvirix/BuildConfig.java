package com.elvirix;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
