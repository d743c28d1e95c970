/*
 * Starts KakaoActivity over the AIR activity and returns immediately, so no login result is
 * dispatched here; the only report this function makes is an exception when the activity cannot be
 * started.
 */
package com.caltabex.mobile.anenative.android.kakao.function;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.kakao.KakaoActivity;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

public class LoginFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			LogUtil.getInstance().d("kakaoLogin");
			
			Activity activity = context.getActivity();
			Intent intent = new Intent(activity, KakaoActivity.class);
			activity.startActivity(intent);
		} catch (Exception e) {
			KakaoManager.dispatchException("kakaoLogin", e);
		}

		return null;
	}
	
}
