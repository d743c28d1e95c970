/*
 * Sets up the Facebook environment from ActionScript arguments: an app id, a debug flag as an int,
 * and two optional arrays of default and publishing permissions. It gives StzFBR the application
 * context, initialises FacebookWrapper, and activates app events. It then immediately dispatches
 * fbInit success with resultState 1. Any exception instead yields an fbInit "error" event with
 * resultState -1.
 */
package com.caltabex.mobile.anenative.android.facebook.function;

import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.AppEventsLogger;
import com.facebook.StzFBR;
import com.caltabex.mobile.anenative.android.facebook.FacebookWrapper;
import com.caltabex.mobile.anenative.android.facebook.StzFacebookContext;
import com.caltabex.mobile.anenative.android.facebook.StzFacebookExtension;

import java.util.ArrayList;
import java.util.List;

public class FbInitFunction implements FREFunction {
    
	public FbInitFunction() {
        super();
    }

	public FREObject call(FREContext context, FREObject[] args) {
		
		try{
			
			String appId;
			int isDebug;
			List<String> defaultPermissions;
			List<String> publishingPermissions;
			
			appId = args[0].getAsString();
			isDebug = args[1].getAsInt();
			
			// Missing trailing arguments become empty lists. With only two arguments, both
			// permission lists are empty. A non-array third or fourth argument fails the cast and
			// sends the error event.
			if (args.length > 2) {
				defaultPermissions = getListOfStringFromFREArray((FREArray) args[2]);
			}else{
				defaultPermissions =  new ArrayList<String>();
			}
			
			if (args.length > 3) {
				publishingPermissions = getListOfStringFromFREArray((FREArray) args[3]);
			}else{
				publishingPermissions = new ArrayList<String>();
			}
			
			
			Log.d("toz", "[Native] call FbInitFunction");
			StzFBR.setContext(context.getActivity().getApplicationContext());
			FacebookWrapper.initFacebookEnv(appId, isDebug, defaultPermissions, publishingPermissions);
			AppEventsLogger.activateApp(context.getActivity().getApplicationContext(), appId);
			
			// Success is reported as soon as the calls above return, with resultState 1 and an
			// empty message.
			StzFacebookContext.dispatchFacebookStatusEvent(StzFacebookExtension.FB_INIT, true, "success", 1, "");
		}catch(Exception e){
			Log.d("toz", "[ERROR][Native] call ( FbInitFunction )  , desc [ "+ e.toString() +" ]");
			StzFacebookContext.dispatchFacebookStatusEvent(StzFacebookExtension.FB_INIT, false, "error", -1, e.toString());
		}
		return null;
	}
	
	/**
	 * Converts an ActionScript array into strings in order. An element whose read fails is
	 * skipped. An element that is not a string adds null, because getStringFromFREObject swallows
	 * its own error. If getLength fails, the method returns null rather than a partial list.
	 */
	protected List<String> getListOfStringFromFREArray(FREArray freArray) {
		List<String> rList = new ArrayList<String>();
		try {
			for (int i = 0; i < freArray.getLength(); i++) {
				try {
					rList.add(getStringFromFREObject(freArray.getObjectAt(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			rList = null;
		}
		return rList;
	}
	
	/**
	 * Returns null instead of throwing when the object cannot be read as a string.
	 */
	protected String getStringFromFREObject(FREObject freObj) {
		String value = null;
		try {
			value = freObj.getAsString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
}
