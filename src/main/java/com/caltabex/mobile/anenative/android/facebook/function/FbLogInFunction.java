/*
 * Starts the login flow by launching FacebookLoginWrapperActivity from the AIR activity. This
 * function sends an fbLogIn event only when starting that activity throws, using "error" and
 * resultState -1. It always returns null.
 */
package com.caltabex.mobile.anenative.android.facebook.function;

import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.facebook.FacebookLoginWrapperActivity;
import com.caltabex.mobile.anenative.android.facebook.StzFacebookContext;
import com.caltabex.mobile.anenative.android.facebook.StzFacebookExtension;

public class FbLogInFunction implements FREFunction {
    
	public FbLogInFunction() {
        super();
    }

	public FREObject call(FREContext context, FREObject[] args) {
		
		try{
			
			Log.d("toz", "[Native] call FbLogInFunction");
			
			// The intent targets the login activity class within the application's package. It is
			// then started from the AIR activity so it opens in that activity's task.
			Intent i = new Intent(context.getActivity().getApplicationContext(), FacebookLoginWrapperActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, if the login activity is already in the task, the
			// activities above it are closed instead of another copy being stacked on top.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.getActivity().startActivity(i);
			
		}catch(Exception e){
			Log.d("toz", "[ERROR][Native] call ( FbLogInFunction )  , desc [ "+ e.toString() +" ]");
			StzFacebookContext.dispatchFacebookStatusEvent(StzFacebookExtension.FB_LOG_IN, false, "error", -1, e.toString());
		}
		return null;
	}
	
}
