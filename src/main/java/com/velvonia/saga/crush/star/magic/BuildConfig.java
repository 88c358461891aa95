package com.velvonia.saga.crush.star.magic;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
