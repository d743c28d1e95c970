/*
 * Marks the device as registered on the server in GCMRegistrar's stored state, using the calling
 * context's activity; returns nothing to the AIR side.
 */
package com.caltabex.mobile.gcm;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gcm.GCMRegistrar;

public class GcmRegisterCompleteFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
	
		
		GCMRegistrar.setRegisteredOnServer(context.getActivity(), true);
		return null;
	}

	
}
