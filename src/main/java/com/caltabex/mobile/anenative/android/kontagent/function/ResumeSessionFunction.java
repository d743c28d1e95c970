/*
 * Restarts the current Kontagent session by stopping it and starting it again in place.
 */
package com.caltabex.mobile.anenative.android.kontagent.function;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.kontagent.Kontagent;
import com.kontagent.session.ISession;
import com.caltabex.mobile.anenative.android.kontagent.util.LogUtil;

/**
 * 
 * kontagent 다시 연결 하는 function
 * 
 */
public class ResumeSessionFunction implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			LogUtil.getInstance().e(LogUtil.TAG, "Kontagent.resumeSession");
			
			// If getInstance or getSession returns null, the next calls throw
			// NullPointerException, which is caught below, so the call does nothing and reports no
			// event.
			ISession session = Kontagent.getInstance().getSession();
			
			session.stop();
			session.start();
			
		} catch (Exception e) {
			if (LogUtil.getInstance().isLoggable(Log.DEBUG)) e.printStackTrace();
		}
		
		return null;
	}
}
