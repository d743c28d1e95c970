/*
 * Posts an achievement URL, given as the first argument, through FacebookWrapper.postAchievement
 * and reports the outcome as an fbPostAchievement event. It uses the same dialog listener type as
 * the feed and request functions. The event code is fixed inside each anonymous listener, and that
 * code is what tells the results apart on the ActionScript side.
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

public class FbPostAcheivementFunction implements FREFunction {
    
	public FbPostAcheivementFunction() {
        super();
    }

	public FREObject call(FREContext context, FREObject[] args) {
		
		try{
			
			Log.d("toz", "[Native] call FbPostAcheivementFunction");
			String url;
			
			// The listener is set before args[0] is read. A missing or non-string argument
			// therefore leaves this listener set but sends only the error event below.
			FacebookWrapper.setOnPostDialogExecuteListener(new FacebookWrapperListener.OnPostDialogExecuteListener() {
				
				@Override
				public void onSuccess(int resultState, String resultStateMsg) {
					Log.i("toz", "[postAcheivement] resultState = " + resultState + ", resultStateMsg = "+resultStateMsg);
					// Success and failure both forward the wrapper's state pair. Only the flag and
					// msg distinguish them.
					StzFacebookContext.dispatchFacebookStatusEvent(StzFacebookExtension.FB_POST_ACHEIVEMENT, true,	"success", resultState, resultStateMsg);
				}
				
				@Override
				public void onFail(int resultState, String resultStateMsg) {
					Log.i("toz", "[postAcheivement] resultState = " + resultState + ", resultStateMsg = "+resultStateMsg);
					StzFacebookContext.dispatchFacebookStatusEvent(StzFacebookExtension.FB_POST_ACHEIVEMENT, false,	"fail", resultState, resultStateMsg);
				}
			});
			
			// The string is passed to the wrapper unchanged. No URL format is checked here.
			url = args[0].getAsString();
			FacebookWrapper fb = FacebookWrapper.getFacebookWrapper(context.getActivity());
	    	fb.postAchievement(url);
			
		}catch(Exception e){
			Log.d("toz", "[ERROR][Native] call ( FbPostAcheivementFunction )  , desc [ "+ e.toString() +" ]");
			// resultState -1 marks an exception raised in this function rather than a
			// wrapper-reported state.
			StzFacebookContext.dispatchFacebookStatusEvent(StzFacebookExtension.FB_POST_ACHEIVEMENT, false, "error", -1, e.toString());
		}
		return null;
	}
	
}
