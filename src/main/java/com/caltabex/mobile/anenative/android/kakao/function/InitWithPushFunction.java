/*
 * Builds a Bundle of client settings from the four string arguments, hands it to KakaoManager.init
 * and then reports kakaoInitWithPush with status 0, 0. The success status is sent only after init
 * returns, so an init failure is reported as an exception instead.
 */
package com.caltabex.mobile.anenative.android.kakao.function;

import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.kakao.KakaoClient;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

/**
 * Like the plain init, but takes a fourth argument, the GCM sender id, and stores no device id.
 */
public class InitWithPushFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			LogUtil.getInstance().d("toz", "kakaoInitWithPush");
			
			Bundle ci = new Bundle();
			
			String clientId = args[0].getAsString();
			String clientSecret = args[1].getAsString();
			String redirectUri = args[2].getAsString();
			// With fewer than four arguments this index throws before init is called, so none of
			// the settings are applied and the catch reports the failure.
			String senderId = args[3].getAsString();
			
			ci.putString(KakaoClient.CLIENT_ID, clientId);
			ci.putString(KakaoClient.CLIENT_SECRET, clientSecret);
			ci.putString(KakaoClient.REDIRECT_URI, redirectUri);
			ci.putString(KakaoClient.SENDER_ID, senderId);
			
			KakaoManager.init(context.getActivity(), ci);
			
			KakaoManager.dispatchKakaoStatus("kakaoInitWithPush", 0, 0, null);
		} catch (Exception e) {
			KakaoManager.dispatchException("kakaoInitWithPush", e);
		}
		
		return null;
	}
	
}
