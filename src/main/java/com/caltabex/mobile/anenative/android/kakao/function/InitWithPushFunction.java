package com.caltabex.mobile.anenative.android.kakao.function;

import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

/**
 * Like the plain init, but takes a fourth argument stored as "ci7" and stores no device id.
 */
public class InitWithPushFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			LogUtil.getInstance().d("toz", "kakaoInitWithPush");
			
			Bundle ci = new Bundle();
			
			String ci3 = args[0].getAsString();
			String ci4 = args[1].getAsString();
			String ci5 = args[2].getAsString();
			String ci7 = args[3].getAsString();
			
			ci.putString("ci3", ci3);
			ci.putString("ci4", ci4);
			ci.putString("ci5", ci5);
			ci.putString("ci7", ci7);
			
			KakaoManager.init(context.getActivity(), ci);
			
			KakaoManager.dispatchKakaoStatus("kakaoInitWithPush", 0, 0, null);
		} catch (Exception e) {
			KakaoManager.dispatchException("kakaoInitWithPush", e);
		}
		
		return null;
	}
	
}
