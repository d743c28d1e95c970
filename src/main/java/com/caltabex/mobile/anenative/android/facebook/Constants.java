/*
 * Holds the log tag shared by this package's Log calls and a mutable integer setting.
 */
package com.caltabex.mobile.anenative.android.facebook;

public class Constants {
	public static final String TAG = "toz";
	public static int STZFB_DEBUG = 0;
}
