/*
 * Opens the "apprequests" dialog through FacebookWrapper with a title, message, description and
 * suggestions, taken from four string arguments in that order. The parameters go into a Bundle
 * with "frictionless" fixed to "1". The outcome arrives through the shared dialog listener as an
 * fbPostMultiRequest event. A missing or non-string argument throws, and the catch sends "error"
 * with resultState -1.
 */
package com.caltabex.mobile.anenative.android.facebook.function;

import android.os.Bundle;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.facebook.FacebookWrapper;
import com.caltabex.mobile.anenative.android.facebook.FacebookWrapperListener;
import com.caltabex.mobile.anenative.android.facebook.StzFacebookContext;
import com.caltabex.mobile.anenative.android.facebook.StzFacebookExtension;

public class FbPostMultiRequestFunction implements FREFunction {
    
	public FbPostMultiRequestFunction() {
        super();
    }

	public FREObject call(FREContext context, FREObject[] args) {
		
		try{
			
			Log.d("toz", "[Native] call FbMultiPostRequestFunction");
			
			// The listener is set first, so the wrapper's callback finds this function's event
			// code and not one set by an earlier call.
			FacebookWrapper.setOnPostDialogExecuteListener(new FacebookWrapperListener.OnPostDialogExecuteListener() {
				
				@Override
				public void onSuccess(int resultState, String resultStateMsg) {
					Log.i("toz", "[postMultiRequest] resultState = " + resultState + ", resultStateMsg = "+resultStateMsg);
					// Both callbacks forward the wrapper's resultState and message unchanged.
					StzFacebookContext.dispatchFacebookStatusEvent(StzFacebookExtension.FB_POST_MULTI_REQUEST, true,	"success", resultState, resultStateMsg);
				}
				
				@Override
				public void onFail(int resultState, String resultStateMsg) {
					Log.i("toz", "[postMultiRequest] resultState = " + resultState + ", resultStateMsg = "+resultStateMsg);
					StzFacebookContext.dispatchFacebookStatusEvent(StzFacebookExtension.FB_POST_MULTI_REQUEST, false,	"fail", resultState, resultStateMsg);
				}
			});
			
			Bundle requestBundle = new Bundle();
			
			String title;
			String message;
			String description;
			String suggestions;
			
			title = args[0].getAsString();
			message = args[1].getAsString();
			description = args[2].getAsString();
			// Suggestions arrive as one string and are passed on as given. Their format is not
			// parsed or checked here.
			suggestions = args[3].getAsString();
			
			requestBundle.putString("title", title);
			requestBundle.putString("message", message);
			requestBundle.putString("description", description);
			requestBundle.putString("suggestions", suggestions);
			// Fixed for every call. ActionScript has no argument that can change it.
			requestBundle.putString("frictionless", "1");
			
			FacebookWrapper fb = FacebookWrapper.getFacebookWrapper(context.getActivity());
	    	// "apprequests" selects the dialog type. The bundle keys above are its parameters.
	    	fb.showDialogWithoutNotificationBar("apprequests", requestBundle);
			
		}catch(Exception e){
			Log.d("toz", "[ERROR][Native] call ( FbPostMultiRequestFunction )  , desc [ "+ e.toString() +" ]");
			// resultState -1 marks an exception raised in this function, such as fewer than four
			// arguments.
			StzFacebookContext.dispatchFacebookStatusEvent(StzFacebookExtension.FB_POST_MULTI_REQUEST, false, "error", -1, e.toString());
		}
		return null;
	}
	
}
