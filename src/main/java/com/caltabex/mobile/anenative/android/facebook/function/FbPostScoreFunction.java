/*
 * Posts an integer score to Facebook and reports the result as "fbPostScore" status events. The
 * result listener is placed on FacebookWrapper before the score is read and passed to postScore on
 * the wrapper for the context's activity. Wrapper callbacks become true/"success" or false/"fail"
 * events. An exception anywhere in setup becomes a false/"error" event with state -1.
 */
package com.caltabex.mobile.anenative.android.facebook.function;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.facebook.FacebookWrapper;
import com.caltabex.mobile.anenative.android.facebook.FacebookWrapperListener;
import com.caltabex.mobile.anenative.android.facebook.StzFacebookContext;

public class FbPostScoreFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			Log.d("toz", "[Native] call FbPostScoreFunction");
			// Registered ahead of postScore so the wrapper's later callback lands here.
			FacebookWrapper.setOnPostDialogExecuteListener(new FacebookWrapperListener.OnPostDialogExecuteListener() {
				@Override
				public void onSuccess(int resultState, String resultStateMsg) {
					Log.i("toz", "[postScore] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
					StzFacebookContext.dispatchFacebookStatusEvent("fbPostScore", true, "success", resultState, resultStateMsg);
				}

				@Override
				public void onFail(int resultState, String resultStateMsg) {
					Log.i("toz", "[postScore] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
					StzFacebookContext.dispatchFacebookStatusEvent("fbPostScore", false, "fail", resultState, resultStateMsg);
				}
			});

			// The first argument must convert to an int; otherwise getAsInt throws and the catch
			// reports "error" with state -1 instead of posting.
			int score = args[0].getAsInt();
			FacebookWrapper facebookWrapper = FacebookWrapper.getFacebookWrapper(context.getActivity());
			facebookWrapper.postScore(score);
		} catch (Exception e) {
			Log.d("toz", "[ERROR][Native] call ( FbPostScoreFunction )  , desc [ " + e.toString() + " ]");
			
			StzFacebookContext.dispatchFacebookStatusEvent("fbPostScore", false, "error", -1, e.toString());
		}
		// Always returns null; the score result travels only as an event.
		return null;
	}
}
