/*
 * Sets the launcher badge to the first argument by broadcasting the same BADGE_COUNT_UPDATE intent
 * that GCMIntentService.resetAppBadge sends, then reports GCM_RESET_BADGE success. Unlike
 * removeAllSavedMessage, this leaves the stacked messages in place.
 */
package com.caltabex.mobile.gcm;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GcmResetBadge implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
	  	try{
	  		// A missing or non-integer argument throws here, before anything is broadcast; the
	  		// catch only prints the trace, so no event is dispatched. Negative counts are not
	  		// filtered out.
	  		int appBadge = args[0].getAsInt();
			Activity androidActivity = context.getActivity();
			String packageName = androidActivity.getPackageName();
			String clsName = packageName + ".MainApp";
			
			Log.d("toz", "==== show app badge - pn : " + packageName + ", cn : " + clsName);
			Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE").putExtra("badge_count", appBadge).putExtra("badge_count_package_name", packageName).putExtra("badge_count_class_name", clsName);
            context.getActivity().sendBroadcast(intent);
            
            context.dispatchStatusEventAsync(Extension.GCM_RESET_BADGE, 
					"{\"result\":{\"code\":"+1+", \"msg\":\"" + "Success" +"\", \"data\":{}}}");
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
}
