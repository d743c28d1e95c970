package com.caltabex.mobile.anenative.android.kontagent.util;

import android.util.Log;

/**
 * Singleton holding the minimum level below which messages are dropped. The default is Log.WARN,
 * so verbose, debug and info output stays silent until setLogLevel lowers it.
 */
public class LogUtil {
	public static final String TAG = "toz";
	private static LogUtil instance;

	private int	logLevel = Log.WARN;
	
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

    /**
     * Takes android.util.Log priority constants; for example, Log.DEBUG (3) enables d, i, w and e
     * but not v.
     */
    public void setLogLevel(int level) { this.logLevel = level; }
	
	public void v(final String log) {
		v(TAG, log);
	}

    public void d(final String log) {
        d(TAG, log);
    }

    public void i(final String log) {
        i(TAG, log);
    }

    public void w(final String log) {
        w(TAG, log);
    }
    
    // Always logged, regardless of the log level
    public void e(final String log) {
    	Log.e(TAG, log);
    }

    public void v(final String tag, final String log) {
        if(isLoggable(Log.VERBOSE)) {
            Log.v(tag, log);
        }
    }
    
    public void d(final String tag, final String log) {
        if(isLoggable(Log.DEBUG)) {
        	Log.d(tag, log);
        }
    }
    
    public void i(final String tag, final String log) {
        if(isLoggable(Log.INFO)) {
        	Log.i(tag, log);
        }
    }
    
    public void w(final String tag, final String log) {
        if(isLoggable(Log.WARN)) {
        	Log.w(tag, log);
        }        
    }
    
    public void e(final String tag, final String log) {
    	if(isLoggable(Log.ERROR)) {
            Log.e(tag, log);
    	}
    }
    
    /**
     * A message passes when its priority is at or above the configured level, so WARN (5) passes
     * WARN and ERROR (6).
     */
    public boolean isLoggable(int logLv) { return logLevel <= logLv; }
}
