/*
 * Serves as the extension entry point that the AIR runtime instantiates. It hands out a new
 * StzFacebookContext for each createContext call. It also defines the names shared by the
 * context's function map and the status event codes the handlers dispatch.
 */
package com.caltabex.mobile.anenative.android.facebook;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class StzFacebookExtension implements FREExtension{

	/**
	 * Log tag. The handler classes write the same literal directly instead of using this constant.
	 */
	public static final String TAG = "toz";
	
	/**
	 * Each name is both a key in StzFacebookContext.getFunctions and the code of the event the
	 * matching handler sends. Renaming one changes the ActionScript contract on both sides.
	 */
	public static final String FB_INIT = "fbInit";
	public static final String FB_ACTIVE_APP = "activeApp";
	public static final String FB_LOG_IN = "fbLogIn";
	public static final String FB_LOG_OUT = "fbLogOut";
	public static final String FB_FETCH_USER_AND_FRIENDS = "fbFetchUserAndFriends";
	public static final String FB_POST_ACHEIVEMENT = "fbPostAcheivement"; 
	public static final String FB_POST_SCORE = "fbPostScore";
	public static final String FB_POST_OG = "fbPostOpenGraph";
	public static final String FB_POST_REQUEST = "fbPostRequest";
	public static final String FB_POST_MULTI_REQUEST = "fbPostMultiRequest";
	public static final String FB_POST_STATUS = "fbPostStatus";
	public static final String FB_POST_FEED = "fbPostFeed";
	
	
	
	/**
	 * The context type argument is ignored. Each call creates a new context, and that context
	 * becomes the static dispatch target.
	 */
	public FREContext createContext(String arg0) {
		Log.d(TAG, "Google Extension created!!");
		return new StzFacebookContext();
	}

	public void dispose() {
		Log.d(TAG, "Facebook Extension disposed!!");
	}

	public void initialize() {
		Log.d(TAG, "Facebook Extension initialized!!");
	}

}
