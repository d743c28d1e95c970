/*
 * Stops the Kontagent SDK's heartbeat timer at ActionScript's request, returning nothing and
 * sending no status event.
 */
package com.caltabex.mobile.anenative.android.kontagent.function;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.kontagent.Kontagent;
import com.caltabex.mobile.anenative.android.kontagent.util.LogUtil;

/**
 * 
 * kontagent heartbeat 타이머 중지 하는 function
 * 
 */
public class StopHeartbeatTimerFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			LogUtil.getInstance().d("Kontagent.stopHeartbeatTimer");
			
			Kontagent.stopHeartbeatTimer();
			
		} catch (Exception e) {
			// Failures are swallowed; stack traces appear only while the shared log level is DEBUG
			// or below.
			if (LogUtil.getInstance().isLoggable(Log.DEBUG)) e.printStackTrace();
		}
		
		return null;
	}
}
