// Stand-in for the Kakao SDK's Logger (not served here): writes to the Android log.
package com.kakao.api;

import android.util.Log;

public class Logger {

	private static final Logger instance = new Logger();

	public static Logger getInstance() {
		return instance;
	}

	public void i(String msg) {
		Log.i("Kakao", msg);
	}

	public void e(String msg) {
		Log.e("Kakao", msg);
	}
}
