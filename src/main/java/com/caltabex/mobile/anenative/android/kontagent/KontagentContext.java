/*
 * The AIR native extension context: getFunctions binds each callable name from KontagentExtension
 * to a new FREFunction object, and calls from ActionScript are looked up by these names. The
 * context keeps no state of its own. Session teardown is done by KontagentExtension.dispose and
 * StopSessionFunction, not here.
 */
package com.caltabex.mobile.anenative.android.kontagent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.caltabex.mobile.anenative.android.kontagent.function.InitFunction;
import com.caltabex.mobile.anenative.android.kontagent.function.IsRunningFunction;
import com.caltabex.mobile.anenative.android.kontagent.function.PauseSessionFunction;
import com.caltabex.mobile.anenative.android.kontagent.function.ResumeSessionFunction;
import com.caltabex.mobile.anenative.android.kontagent.function.SendFunction;
import com.caltabex.mobile.anenative.android.kontagent.function.StartHeartbeatTimerFunction;
import com.caltabex.mobile.anenative.android.kontagent.function.StopHeartbeatTimerFunction;
import com.caltabex.mobile.anenative.android.kontagent.function.StopSessionFunction;
import com.caltabex.mobile.anenative.android.kontagent.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class KontagentContext extends FREContext {
	
	/**
	 * Nothing to release here, since the functions hold no resources and the Kontagent session is
	 * stopped in KontagentExtension.dispose.
	 */
	@Override
	public void dispose() {
	}
	
	@Override
	public Map<String, FREFunction> getFunctions() {
		LogUtil.getInstance().d(LogUtil.TAG, "KontagentContext.getFunctions");
		
		// A new map and new function objects are built on each call; the function classes have no
		// fields, so separate instances behave alike.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		
		functions.put(KontagentExtension.INIT, new InitFunction());
		functions.put(KontagentExtension.SEND, new SendFunction());
		functions.put(KontagentExtension.IS_RUNNING, new IsRunningFunction());
		functions.put(KontagentExtension.STOP_SESSION, new StopSessionFunction());
		functions.put(KontagentExtension.PAUSE_SESSION, new PauseSessionFunction());
		functions.put(KontagentExtension.RESUME_SESSION, new ResumeSessionFunction());
		functions.put(KontagentExtension.START_HEARTBEAT_TIMER, new StartHeartbeatTimerFunction());
		functions.put(KontagentExtension.STOP_HEARTBEAT_TIMER, new StopHeartbeatTimerFunction());
		
		return functions;
	}
	
}
