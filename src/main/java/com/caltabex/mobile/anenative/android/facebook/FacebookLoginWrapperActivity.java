/*
 * Short-lived activity that runs one Facebook login and reports how it ended. onCreate registers a
 * login listener on FacebookWrapper and only then calls logIn. Each listener path dispatches an
 * "fbLogIn" status event through StzFacebookContext and finishes the activity. Activity results
 * arriving here are passed to the wrapper obtained for this activity.
 */
package com.caltabex.mobile.anenative.android.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class FacebookLoginWrapperActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The setter is static and is called before logIn, so the outcome goes to this listener;
		// it replaces any login listener registered earlier.
		FacebookWrapper.setOnPostLoginExecuteListener(new FacebookWrapperListener.OnPostLoginExecuteListener() {
			@Override
			public void onLogIn(int resultState, String resultStateMsg) {
				Log.i(Constants.TAG, "[LogIn] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
				// The success event carries true and "success", and the failure path sends false
				// and "fail"; both pass the wrapper's state and message on unchanged.
				StzFacebookContext.dispatchFacebookStatusEvent("fbLogIn", true, "success", resultState, resultStateMsg);
				// Both paths finish the activity, so it closes as soon as a login result arrives,
				// whichever way it went.
				FacebookLoginWrapperActivity.this.finish();
			}
			
			@Override
			public void onLogInFail(int resultState, String resultStateMsg) {
				Log.i(Constants.TAG, "[LogInFail] resultState = " + resultState + ", resultStateMsg = " + resultStateMsg);
				StzFacebookContext.dispatchFacebookStatusEvent("fbLogIn", false, "fail", resultState, resultStateMsg);
				FacebookLoginWrapperActivity.this.finish();
			}
		});
		FacebookWrapper.getFacebookWrapper(FacebookLoginWrapperActivity.this).logIn();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(Constants.TAG,"--------FacebookLoginWrapperActivity:onActivityResult code = " + requestCode + "-----------------");
		
		// The request and result codes are forwarded unchanged to the same wrapper that started
		// logIn.
		FacebookWrapper.getFacebookWrapper(FacebookLoginWrapperActivity.this).onActivityResult(requestCode, resultCode, data);
	}
	
}
