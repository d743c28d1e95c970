/*
 * Starts a Facebook Open Graph post from an AIR extension call and reports the outcome as status
 * events tagged "fbPostOpenGraph". A result listener goes on FacebookWrapper first. The title and
 * message arguments then go to the wrapper bound to the context's activity. Wrapper callbacks
 * become true/"success" or false/"fail" events, and any exception during setup becomes a
 * false/"error" event with state -1.
 */
package com.caltabex.mobile.anenative.android.facebook.function;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.facebook.FacebookWrapper;
import com.caltabex.mobile.anenative.android.facebook.FacebookWrapperListener;
import com.caltabex.mobile.anenative.android.facebook.StzFacebookContext;

public class FbPostOGFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			Log.d("toz", "[Native] call FbPostOGFunction");
			// Installed before postOG runs, so a result the wrapper reports for this post reaches
			// these handlers.
			FacebookWrapper.setOnPostDialogExecuteListener(new FacebookWrapperListener.OnPostDialogExecuteListener() {
				@Override
				public void onSuccess(int resultState, String resultStateMsg) {
					Log.i("toz", "[postOG] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
					StzFacebookContext.dispatchFacebookStatusEvent("fbPostOpenGraph", true, "success", resultState, resultStateMsg);
				}

				@Override
				public void onFail(int resultState, String resultStateMsg) {
					Log.i("toz", "[postOG] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
					StzFacebookContext.dispatchFacebookStatusEvent("fbPostOpenGraph", false, "fail", resultState, resultStateMsg);
				}
			});

			// Expects at least two string arguments. A missing one or a non-string value throws
			// here, ending in the "error" event below with no post made.
			String title = args[0].getAsString();
			String msg = args[1].getAsString();

			FacebookWrapper facebookWrapper = FacebookWrapper.getFacebookWrapper(context.getActivity());
			facebookWrapper.postOG(title, msg);
		} catch (Exception e) {
			Log.d("toz", "[ERROR][Native] call ( FbPostOGFunction )  , desc [ " + e.toString() + " ]");

			StzFacebookContext.dispatchFacebookStatusEvent("fbPostOpenGraph", false, "error", -1, e.toString());
		}
		// Nothing is returned to ActionScript; the outcome arrives only as a status event.
		return null;
	}
}
