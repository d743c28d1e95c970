/*
 * Builds the table that maps each GCM call name, taken from Extension's constants, to the function
 * object that handles it.
 */
package com.caltabex.mobile.gcm;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Exposes the GCM functions under the names defined in Extension.
 */
public class ExtensionContext extends FREContext {

	@Override
	public void dispose() {
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// A new map and new function instances are created on every call, so nothing is shared
		// between the maps handed out.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put(Extension.GCM_REGISTER, new GcmRegisterFunction());
		functionMap.put(Extension.GCM_REGISTER_COMPLETE, new GcmRegisterCompleteFunction());
		functionMap.put(Extension.GCM_UNREGISTER, new GcmUnregisterFunction());
		functionMap.put(Extension.GCM_RESET_BADGE, new GcmResetBadge());
		return functionMap;
	}
}
