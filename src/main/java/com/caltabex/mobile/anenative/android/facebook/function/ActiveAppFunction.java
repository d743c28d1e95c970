/*
 * Reports an app activation to the Facebook app events logger, using the app id given as the first
 * argument. The function always returns null and never dispatches a status event.
 */
package com.caltabex.mobile.anenative.android.facebook.function;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.AppEventsLogger;

public class ActiveAppFunction implements FREFunction {
    
	public ActiveAppFunction() {
        super();
    }

	public FREObject call(FREContext context, FREObject[] args) {
		FREObject rFREObj = null;
		
		String appId;
		
		Log.d("toz", "[Native] call ActiveAppFunction");
        
		try {
			// A missing or non-string argument throws here. The exception is only logged, so
			// ActionScript gets no failure event.
			appId = args[0].getAsString();
			AppEventsLogger.activateApp(context.getActivity().getApplicationContext(), appId);
			
        } catch (Exception e) {
        	Log.d("toz", "[ERROR][Native] call ( ActiveAppFunction )  , desc [ "+ e.toString() +" ]");
        }
        return rFREObj;
    }
	
}
