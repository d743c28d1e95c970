/*
 * Reports whether a Kontagent session is running as an isRunning status event with code 1 and data
 * {"is_running":0 or 1}, or with code 0 and the error message on failure.
 */
package com.caltabex.mobile.anenative.android.kontagent.function;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.kontagent.Kontagent;
import com.caltabex.mobile.anenative.android.kontagent.KontagentExtension;
import com.caltabex.mobile.anenative.android.kontagent.util.LogUtil;

import org.json.JSONObject;

/**
 * 
 * kontagent 연결 되어있는지 확인 하는 function
 * 
 */
public class IsRunningFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			LogUtil.getInstance().i(LogUtil.TAG, "Kontagent.isRunning");
			
			Kontagent kontagent = Kontagent.getInstance();
			// The value is 1 only when the SDK instance and its session both exist and the session
			// is started; any missing link gives 0 rather than an exception.
			int isRunning = (kontagent == null || kontagent.getSession() == null || kontagent.getSession().isStarted() == false ? 0 : 1);
			
			JSONObject json = new JSONObject();
			json.put("is_running", isRunning);
			
			KontagentExtension.dispatchStatusEvent(context, KontagentExtension.IS_RUNNING, 1, "isRunning result", json);
			
		} catch (Exception e) {
			try {
				KontagentExtension.dispatchStatusEvent(context, KontagentExtension.IS_RUNNING, 0, e.getMessage(), null);
			} catch (Exception je) {
				// Stack traces print only when the shared level is DEBUG or below, as it is by
				// default and after a test-mode init.
				if (LogUtil.getInstance().isLoggable(Log.DEBUG)) je.printStackTrace();
			}
			if (LogUtil.getInstance().isLoggable(Log.DEBUG)) e.printStackTrace();
		}
		
		return null;
	}
}
