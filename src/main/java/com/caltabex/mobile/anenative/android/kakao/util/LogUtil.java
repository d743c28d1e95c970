/*
 * A lazily created, process-wide logger that drops messages below a settable Android log level;
 * the one-argument methods log under TAG and the two-argument ones under the given tag.
 */
package com.caltabex.mobile.anenative.android.kakao.util;

import android.util.Log;

public class LogUtil {
	public static final String TAG = "toz";
	
	/**
	 * volatile lets the double-checked locking in getInstance publish the instance fully built to
	 * other threads.
	 */
	private static volatile LogUtil instance = null;
	
	/**
	 * 3 is Log.DEBUG, so by default verbose messages are dropped and debug and above are written.
	 */
	private int logLevel = 3;
	
	public static LogUtil getInstance() {
		if (instance == null) {
			synchronized (LogUtil.class) {
				if (instance == null) instance = new LogUtil();
			}
		}
		
		return instance;
	}
	
	private LogUtil() {}
	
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
	
	public void v(String tag, String msg) {
		if (isLoggable(Log.VERBOSE)) Log.v(tag, msg);
	}
	
	public void d(String tag, String msg) {
		if (isLoggable(Log.DEBUG)) Log.d(tag, msg);
	}
	
	public void i(String tag, String msg) {
		if (isLoggable(Log.INFO)) Log.i(tag, msg);
	}
	
	public void w(String tag, String msg) {
		if (isLoggable(Log.WARN)) Log.w(tag, msg);
	}
	
	public void e(String tag, String msg) {
		if (isLoggable(Log.ERROR)) Log.e(tag, msg);
	}
	
	/**
	 * Example: after setLogLevel(Log.WARN), which is 5, d at 3 is dropped while w at 5 and e at 6
	 * pass.
	 */
	public boolean isLoggable(int level) {
		return (logLevel <= level);
	}
}
