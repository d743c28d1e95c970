package com.caltabex.mobile.anenative.android.kakao.function;

import android.content.SharedPreferences;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.kakao.KakaoClient;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

/**
 * Clears the stored access and refresh tokens and the in-memory tokens of the Kakao instance,
 * then reports status 0, 0. Any failure is dispatched instead of thrown.
 */
public class ClearTokenFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			LogUtil.getInstance().d("kakaoClearToken");
			
			SharedPreferences pref = KakaoManager.getPref(context.getActivity());
			KakaoManager.putPreEncryptfString(pref, KakaoClient.ACCESS_TOKEN, null);
			KakaoManager.putPreEncryptfString(pref, KakaoClient.REFRESH_TOKEN, null);

			// Both stores are cleared so that neither can still hand back a token after this call.
			KakaoManager.getKakao(context.getActivity()).setTokens(null, null);
			
			KakaoManager.dispatchKakaoStatus("kakaoClearToken", 0, 0, null);
		} catch (Exception e) {
			KakaoManager.dispatchException("kakaoClearToken", e);
		}
		
		return null;
	}

}
