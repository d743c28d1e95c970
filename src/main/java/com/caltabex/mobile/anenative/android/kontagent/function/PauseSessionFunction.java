/*
 * Stops the Kontagent session through the same SDK call as StopSessionFunction, but sends no
 * status event, so ActionScript gets no confirmation.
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
 * kontagent 연결 끊기 function
 * 
 */
public class PauseSessionFunction implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			// Logged through e, which passes the gate at both the DEBUG and WARN levels that
			// InitFunction sets.
			LogUtil.getInstance().e(LogUtil.TAG, "Kontagent.pauseSession");
			
			Kontagent.stopSession();
			
		} catch (Exception e) {
			if (LogUtil.getInstance().isLoggable(Log.DEBUG)) e.printStackTrace();
		}
		
		return null;
	}
}
