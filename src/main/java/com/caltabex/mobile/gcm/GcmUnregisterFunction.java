/*
 * Asks GCMRegistrar to unregister the device and clears its registered-on-server flag;
 * GCMIntentService.onUnregistered, which only logs, receives the result later.
 */
package com.caltabex.mobile.gcm;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gcm.GCMRegistrar;

public class GcmUnregisterFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
	
		GCMRegistrar.unregister(context.getActivity());
		GCMRegistrar.setRegisteredOnServer(context.getActivity(), false);
		return null;
	}

	
}
