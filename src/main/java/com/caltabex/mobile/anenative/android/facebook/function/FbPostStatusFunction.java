/*
 * Updates the user's Facebook status with a text from ActionScript and reports the result as
 * "fbPostStatus" status events. The listener is set on FacebookWrapper before updateUserStatus is
 * called on the wrapper for the context's activity. Success and failure callbacks become
 * true/"success" and false/"fail" events, and any exception in setup becomes false/"error" with
 * state -1.
 */
package com.caltabex.mobile.anenative.android.facebook.function;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.facebook.FacebookWrapper;
import com.caltabex.mobile.anenative.android.facebook.FacebookWrapperListener;
import com.caltabex.mobile.anenative.android.facebook.StzFacebookContext;

public class FbPostStatusFunction implements FREFunction
{

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			Log.d("toz", "[Native] call FbPostStatusFunction");
			// Must be in place before updateUserStatus so its callback is handled by these
			// methods.
			FacebookWrapper.setOnPostDialogExecuteListener(new FacebookWrapperListener.OnPostDialogExecuteListener() {
				@Override
				public void onSuccess(int resultState, String resultStateMsg) {
					Log.i("toz", "[postStatus] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
					StzFacebookContext.dispatchFacebookStatusEvent("fbPostStatus", true, "success", resultState, resultStateMsg);
				}

				@Override
				public void onFail(int resultState, String resultStateMsg) {
					Log.i("toz", "[postStatus] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
					StzFacebookContext.dispatchFacebookStatusEvent("fbPostStatus", false, "fail", resultState, resultStateMsg);
				}
			});

			// Only the first argument is read; a missing or non-string one throws and leads to the
			// "error" event.
			String status = args[0].getAsString();

			FacebookWrapper facebookWrapper = FacebookWrapper.getFacebookWrapper(context.getActivity());
			facebookWrapper.updateUserStatus(status);

		} catch (Exception e) {
			Log.d("toz", "[ERROR][Native] call ( FbPostStatusFunction )  , desc [ " + e.toString() + " ]");

			StzFacebookContext.dispatchFacebookStatusEvent("fbPostStatus", false, "error", -1, e.toString());
		}
		// Returns null; the caller waits for the status event instead.
		return null;
	}
}
