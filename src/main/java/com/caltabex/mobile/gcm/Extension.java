/*
 * Plugs the GCM code into an AIR native extension. createContext returns a new ExtensionContext on
 * each call, and freContext is a static slot that GcmRegisterFunction fills so GCMIntentService
 * can send events back to the AIR side.
 */
package com.caltabex.mobile.gcm;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class Extension implements FREExtension {

	public static  final String TAG             = "GCMIntentService";
	public static  final String GCM_REGISTER          = "gcmRegister";
	public static  final String GCM_REGISTER_COMPLETE = "gcmRegisterComplete";
	public static  final String GCM_UNREGISTER        = "gcmUnregister";
	public static  final String GCM_RESET_BADGE       = "gcmResetBadge";


	public static FREContext freContext;
	
	@Override
	public void initialize() {
	}
	
	@Override
	public FREContext createContext(String paramString) {
		return new ExtensionContext();
	}
	
	@Override
	public void dispose() {
	}
	

}
