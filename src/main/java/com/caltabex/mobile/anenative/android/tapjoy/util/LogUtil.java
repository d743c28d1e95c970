package com.caltabex.mobile.anenative.android.tapjoy.util;

import android.util.Log;

import com.caltabex.mobile.anenative.android.tapjoy.TapjoyExtension;
import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;

/**
 * Process-wide log gate, as in the other extensions. While TapjoyExtension.isNativeLogEnabled is
 * set, each line that passes it also goes to ActionScript as a TJ_LOG_EVENT.
 */
public class LogUtil {

	public static final String TAG = TapjoyExtension.TAG;

	private static LogUtil instance = null;

	/**
	 * 3 is Log.DEBUG, so VERBOSE output stays off.
	 */
	private int logLevel = Log.DEBUG;

	public static LogUtil getInstance() {
		if (instance == null) {
			synchronized (LogUtil.class) {
				instance = new LogUtil();
			}
		}
		return instance;
	}

	private LogUtil() {}

	public void d(String msg) {
		d(TAG, msg);
	}

	public void i(String msg) {
		if (isLoggable(Log.INFO)) {
			Log.i(TAG, msg);
			toActionScript(msg);
		}
	}

	public void e(String msg) {
		if (isLoggable(Log.ERROR)) {
			Log.e(TAG, msg);
			toActionScript(msg);
		}
	}

	public void d(String tag, String msg) {
		if (isLoggable(Log.DEBUG)) {
			Log.d(tag, msg);
			toActionScript(msg);
		}
	}

	public boolean isLoggable(int level) {
		return (logLevel <= level);
	}

	private void toActionScript(String msg) {
		if (TapjoyExtension.isNativeLogEnabled) {
			TapjoyManager.dispatchTapjoyLog(TapjoyExtension.TJ_LOG_EVENT, msg);
		}
	}
}
