/*
 * Stops the Kontagent session and confirms it to ActionScript with a stopSession status event
 * carrying code 1 and data {"result":1}. If anything throws, the event carries code 0 and the
 * exception message instead.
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

public class StopSessionFunction implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			LogUtil.getInstance().i(LogUtil.TAG, "Kontagent.stopSession");
			
			Kontagent.stopSession();
			
			JSONObject json = new JSONObject();
			json.put("result", 1);
			
			// This confirmation sets it apart from PauseSessionFunction, which makes the same SDK
			// call without reporting.
			KontagentExtension.dispatchStatusEvent(context, KontagentExtension.STOP_SESSION, 1, "stopSession result", json);
			
		} catch (Exception e) {
			// If reporting the failure also throws, that second error is only printed, and only at
			// DEBUG or below.
			try {
				KontagentExtension.dispatchStatusEvent(context, KontagentExtension.STOP_SESSION, 0, e.getMessage(), null);
			} catch (Exception je) {
				if (LogUtil.getInstance().isLoggable(Log.DEBUG)) je.printStackTrace();
			}
			if (LogUtil.getInstance().isLoggable(Log.DEBUG)) e.printStackTrace();
		}
		
		return null;
	}
	
}
