/*
 * Starts registration and stores the calling context for GCMIntentService. If GCMRegistrar already
 * holds an id, it is dispatched at once as a GCM_REGISTER success event; otherwise registration is
 * requested and the result arrives later through onRegistered or onError.
 */
package com.caltabex.mobile.gcm;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gcm.GCMRegistrar;

public class GcmRegisterFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// This must run before any GCM callback arrives, or those callbacks find freContext null.
		Extension.freContext = context;
		Log.i("GCMIntentService","=== GcmRegisterFunction!! ");
		final String regId = GCMRegistrar.getRegistrationId(context.getActivity());
		
		if (regId.equals("")) {
  			Log.i("GCMIntentService","=== GcmRegisterFunction : not registered");
  			
		 	GCMRegistrar.register(context.getActivity(), GCMIntentService.SENDER_ID);
          
		} else {
			context.dispatchStatusEventAsync(Extension.GCM_REGISTER, 
					"{\"result\":{\"code\":"+1+", \"msg\":\"" + "Success" +"\", \"data\":{\"registration_id\":\"" + regId + "\"}}}");
          
           
        }
		return null;
	}
	
}
