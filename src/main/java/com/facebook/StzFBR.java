/*
 * setContext writes one static field shared by the whole process, and each call replaces the
 * previous Context.
 */
package com.facebook;

import android.content.Context;

/**
 * Holds the application context that the Facebook code of this project looks its resources up in,
 * set before the SDK is used.
 */
public class StzFBR {

	private static Context context;

	public static void setContext(Context context) {
		StzFBR.context = context;
	}
}
