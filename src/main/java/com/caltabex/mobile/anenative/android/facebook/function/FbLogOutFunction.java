/*
 * Logs the user out through FacebookWrapper and reports the outcome as an fbLogOut event. A
 * listener is set through the wrapper's static setter before logOut is called. Its onLogOut
 * callback sends "success" and its onLogOutFail callback sends "fail", both with the wrapper's
 * state pair. An exception in this call sends "error" with resultState -1.
 */
package com.caltabex.mobile.anenative.android.facebook.function;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.facebook.FacebookWrapper;
import com.caltabex.mobile.anenative.android.facebook.FacebookWrapperListener;
import com.caltabex.mobile.anenative.android.facebook.StzFacebookContext;
import com.caltabex.mobile.anenative.android.facebook.StzFacebookExtension;

public class FbLogOutFunction implements FREFunction {
    
	public FbLogOutFunction() {
        super();
    }

	public FREObject call(FREContext context, FREObject[] args) {
		
		try{
			
			Log.d("toz", "[Native] call FbLogOutFunction");
			
			FacebookWrapper.setOnPostLogoutExecuteListener(new FacebookWrapperListener.OnPostLogoutExecuteListener() {
				
				@Override
				public void onLogOut(int resultState, String resultStateMsg) {
					Log.i("toz", "[LogIn] resultState = " + resultState + ", resultStateMsg = "+resultStateMsg);
					// Both callbacks pass the wrapper's resultState and message through unchanged.
					// Only the success flag and msg differ.
					StzFacebookContext.dispatchFacebookStatusEvent(StzFacebookExtension.FB_LOG_OUT, true,	"success", resultState, resultStateMsg);
					
				}

				@Override
				public void onLogOutFail(int resultState, String resultStateMsg) {
					Log.i("toz", "[LogInFail] resultState = " + resultState + ", resultStateMsg = "+resultStateMsg);
					StzFacebookContext.dispatchFacebookStatusEvent(StzFacebookExtension.FB_LOG_OUT, false,	"fail", resultState, resultStateMsg);
				}
			});
			
			// The listener must already be set at this point, because logOut reports only through
			// it.
			FacebookWrapper fb = FacebookWrapper.getFacebookWrapper(context.getActivity());
	    	fb.logOut();
			
		}catch(Exception e){
			Log.d("toz", "[ERROR][Native] call ( FbLogOutFunction )  , desc [ "+ e.toString() +" ]");
			StzFacebookContext.dispatchFacebookStatusEvent(StzFacebookExtension.FB_LOG_OUT, false, "error", -1, e.toString());
		}
		return null;
	}
	
}
