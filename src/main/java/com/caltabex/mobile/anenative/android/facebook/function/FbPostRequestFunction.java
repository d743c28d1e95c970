/*
 * Sends a Facebook app request through the "apprequests" dialog and reports the result as
 * "fbPostRequest" status events. A listener is set on FacebookWrapper first. Four string arguments
 * (title, message, description, recipient) are then packed into a Bundle and shown in a dialog via
 * the wrapper for the current activity. Callbacks map to true/"success" or false/"fail"; a thrown
 * exception maps to false/"error" with state -1.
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

public class FbPostRequestFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			Log.d("toz", "[Native] call FbPostRequestFunction");
			// Set before the dialog opens so the dialog's result reaches these handlers.
			FacebookWrapper.setOnPostDialogExecuteListener(new FacebookWrapperListener.OnPostDialogExecuteListener() {
				@Override
				public void onSuccess(int resultState, String resultStateMsg) {
					Log.i("toz", "[postRequest] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
					StzFacebookContext.dispatchFacebookStatusEvent("fbPostRequest", true, "success", resultState, resultStateMsg);
				}

				@Override
				public void onFail(int resultState, String resultStateMsg) {
					Log.i("toz", "[postRequest] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
					StzFacebookContext.dispatchFacebookStatusEvent("fbPostRequest", false, "fail", resultState, resultStateMsg);
				}
			});

			Bundle param = new Bundle();

			// The Bundle is filled only after all four arguments read cleanly; a failed read skips
			// the dialog entirely.
			String title = args[0].getAsString();
			String msg = args[1].getAsString();
			String desc = args[2].getAsString();
			// Needs at least four arguments. With three, args[3] throws and the catch sends the
			// "error" event, so no dialog is shown.
			String to = args[3].getAsString();

			param.putString("title", title);
			param.putString("message", msg);
			param.putString("description", desc);
			param.putString("to", to);
			// Always sent as "1"; the caller cannot change it through the arguments.
			param.putString("frictionless", "1");

			FacebookWrapper facebookWrapper = FacebookWrapper.getFacebookWrapper(context.getActivity());
			facebookWrapper.showDialogWithoutNotificationBar("apprequests", param);
		} catch (Exception e) {
			Log.d("toz", "[ERROR][Native] call ( FbPostRequestFunction )  , desc [ " + e.toString() + " ]");

			StzFacebookContext.dispatchFacebookStatusEvent("fbPostRequest", false, "error", -1, e.toString());
		}

		// No return value; callers learn the outcome from the status event.
		return null;
	}

}
