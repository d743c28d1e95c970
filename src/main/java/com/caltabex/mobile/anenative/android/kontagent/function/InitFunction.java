/*
 * Starts the Kontagent session from three ActionScript arguments: an API key, a test flag and an
 * integer app version. It also sets the shared log level to match, with debug output and test mode
 * for a test build, and warnings only and production mode otherwise. Nothing is reported on
 * success; a failure sends an init status event with code 0 and the exception message.
 */
package com.caltabex.mobile.anenative.android.kontagent.function;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.kontagent.Kontagent;
import com.caltabex.mobile.anenative.android.kontagent.KontagentExtension;
import com.caltabex.mobile.anenative.android.kontagent.util.LogUtil;

public class InitFunction implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			LogUtil.getInstance().i(LogUtil.TAG, "Kontagent.init");
			
			String apiKey = args[0].getAsString();
			boolean isTest = args[1].getAsBool();
			String appVersion = String.valueOf(args[2].getAsInt());
			
			if (isTest) {
				// The level is set before startSession, so the gate already matches the mode for
				// the rest of this call and for every later function.
				LogUtil.getInstance().setLogLevel(Log.DEBUG);
				// Log.d here bypasses LogUtil, so this line is written whatever the level.
				Log.d(LogUtil.TAG, "kontagent is test");
				Kontagent.enableDebug();
				Kontagent.startSession(apiKey, context.getActivity(), "test", appVersion);
			} else {
				LogUtil.getInstance().setLogLevel(Log.WARN);
				Log.d(LogUtil.TAG, "kontagent is not test");
				Kontagent.disableDebug();
				Kontagent.startSession(apiKey, context.getActivity(), "production", appVersion);
			}
			
			LogUtil.getInstance().i(LogUtil.TAG, "Init kontagent apiVersion=" + Kontagent.API_VERSION + ", isTest=" + isTest);
			
		} catch (Exception e) {
			try {
				KontagentExtension.dispatchStatusEvent(context, KontagentExtension.INIT, 0, e.getMessage(), null);
			} catch (Exception je) {
				je.printStackTrace();
			}
			e.printStackTrace();
		}
		
		return null;
	}
}
