package com.caltabex.mobile.anenative.android.kakao;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
