/*
 * Opens the "feed" dialog through FacebookWrapper using six string arguments in this order: name,
 * caption, description, picture, link and an optional recipient. The parameters go into a Bundle,
 * and the outcome arrives through the shared dialog listener as an fbPostFeed event. Fewer than
 * six arguments, or a non-string one, throws, and the catch sends "error" with resultState -1.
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

public class FbPostFeedFunction implements FREFunction {
    
	public FbPostFeedFunction() {
        super();
    }

	public FREObject call(FREContext context, FREObject[] args) {
		
		try{
			
			Log.d("toz", "[Native] call FbPostFeedFunction");
			
			// The listener is set before the arguments are read, so it is in place even if
			// argument reading then fails.
			FacebookWrapper.setOnPostDialogExecuteListener(new FacebookWrapperListener.OnPostDialogExecuteListener() {
				
				@Override
				public void onSuccess(int resultState, String resultStateMsg) {
					Log.i("toz", "[postFeed] resultState = " + resultState + ", resultStateMsg = "+resultStateMsg);
					StzFacebookContext.dispatchFacebookStatusEvent(StzFacebookExtension.FB_POST_FEED, true,	"success", resultState, resultStateMsg);
				}
				
				@Override
				public void onFail(int resultState, String resultStateMsg) {
					Log.i("toz", "[postFeed] resultState = " + resultState + ", resultStateMsg = "+resultStateMsg);
					StzFacebookContext.dispatchFacebookStatusEvent(StzFacebookExtension.FB_POST_FEED, false,	"fail", resultState, resultStateMsg);
				}
			});
			
			Bundle feedBundle = new Bundle();
			
			String name;
			String caption;
			String description;
			String picture;
			String link;
			String to;
			
			name = args[0].getAsString();
			caption = args[1].getAsString();
			description = args[2].getAsString();
			picture = args[3].getAsString();
			link = args[4].getAsString();
			
			// The sixth argument is always read. It must exist even when no recipient is wanted.
			to = args[5].getAsString();
			
			// "to" is added only when it is non-null and non-empty. For example, "" leaves the key
			// out of the bundle entirely.
			if(to != null && !to.equals("")){
				feedBundle.putString("to", to);
			}
			// The other five keys are always added, even when their value is null.
			feedBundle.putString("name", name);
			feedBundle.putString("caption", caption);
			feedBundle.putString("description", description);
			feedBundle.putString("picture", picture);
			feedBundle.putString("link", link);
			
			FacebookWrapper fb = FacebookWrapper.getFacebookWrapper(context.getActivity());
	    	// "feed" selects the dialog type. The bundle keys above are the parameters that dialog
	    	// receives.
	    	fb.showDialogWithoutNotificationBar("feed", feedBundle);
			
		}catch(Exception e){
			Log.d("toz", "[ERROR][Native] call ( FbPostFeedFunction )  , desc [ "+ e.toString() +" ]");
			StzFacebookContext.dispatchFacebookStatusEvent(StzFacebookExtension.FB_POST_FEED, false, "error", -1, e.toString());
		}
		return null;
	}
	
}
