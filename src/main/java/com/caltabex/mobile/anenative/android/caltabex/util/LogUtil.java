/*
 * Provides the extension's one shared logger, forwarding to android.util.Log under a fixed or
 * caller-given tag. Messages below a settable minimum level are dropped.
 */
package com.caltabex.mobile.anenative.android.caltabex.util;

import android.util.Log;

public class LogUtil {
	
	public static final String TAG = "toz";
	private static LogUtil instance;
	/**
	 * Starts at WARN, so verbose, debug and info messages are dropped until setLogLevel lowers the
	 * minimum.
	 */
	private int logLevel = Log.WARN;
	
	private LogUtil() {
		
	}
	
	public static LogUtil getInstance() {
		if (instance == null) {
			synchronized (LogUtil.class) {
				instance = new LogUtil();
			}
		}
		return instance;
	}

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}
	
	public void v(String msg) {
		v(TAG, msg);
	}
	
	public void d(String msg) {
		d(TAG, msg);
	}
	
	public void i(String msg) {
		i(TAG, msg);
	}
	
	public void w(String msg) {
		w(TAG, msg);
	}
	
	public void e(String msg) {
		e(TAG, msg);
	}

	public void v(String TAG, String msg) {
		if (isLoggable(Log.VERBOSE)) {
			Log.v(TAG, msg);
		}
	}
	
	public void d(String TAG, String msg) {
		if (isLoggable(Log.DEBUG)) {
			Log.d(TAG, msg);
		}
	}
	
	public void i(String TAG, String msg) {
		if (isLoggable(Log.INFO)) {
			Log.i(TAG, msg);
		}
	}
	
	public void w(String TAG, String msg) {
		if (isLoggable(Log.WARN)) {
			Log.w(TAG, msg);
		}
	}
	
	public void e(String TAG, String msg) {
		if (isLoggable(Log.ERROR)) {
			Log.e(TAG, msg);
		}
	}

	/**
	 * Logs when the minimum is at or below the requested level, since Log level constants rise
	 * from VERBOSE to ERROR. With WARN set, isLoggable(Log.ERROR) is true and
	 * isLoggable(Log.DEBUG) is false.
	 */
	public boolean isLoggable(int logLevel) {
		if (this.logLevel <= logLevel) {
			return true;
		}
		return false;
	}
}
